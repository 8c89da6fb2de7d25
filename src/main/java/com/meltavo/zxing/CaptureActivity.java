package com.meltavo.zxing;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.rennevan.soft.norlalix.R;

/**
 * QR scanner screen. There is no camera here, so the code's text is typed in (or handed in as the
 * "result" extra) and returned like a scan: RESULT_OK with the text in the "result" extra.
 */
public class CaptureActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_capture);
        final EditText text = (EditText) findViewById(R.id.capture_text);
        text.setText(getIntent().getStringExtra("result"));
        findViewById(R.id.capture_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent data = new Intent();
                data.putExtra("result", text.getText().toString().trim());
                setResult(RESULT_OK, data);
                finish();
            }
        });
    }
}
