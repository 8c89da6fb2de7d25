package com.meltavo.app.alipay;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.norlalix.app.eventbus.PayResultEvent;
import com.rennevan.soft.norlalix.R;

import de.greenrobot.event.EventBus;

/**
 * Alipay checkout. No Alipay client can be had here, so paying answers unpaid: it posts
 * PayResultEvent flag 1 (failure) to the screens waiting for it.
 */
public class PayDemoActivity extends Activity {

    public static void launch(Activity activity) {
        activity.startActivity(new Intent(activity, PayDemoActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_demo);
        findViewById(R.id.pay_demo_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventBus.getDefault().post(new PayResultEvent(1));
                finish();
            }
        });
    }
}
