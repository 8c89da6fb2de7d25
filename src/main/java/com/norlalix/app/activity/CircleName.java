/*
 * Lets the user enter a circle's name and description, prefilled from the launching intent's
 * "circlename" and "circleintro" extras. The back button closes the screen without a result. The
 * done button checks that both fields are non-empty and returns them as RESULT_OK extras under the
 * same two keys. Both buttons first hide the soft keyboard for both fields.
 */
package com.norlalix.app.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.bazzarstar.apps.util.Util;
import com.norlalix.app.view.MyToast;
import com.rennevan.soft.norlalix.R;

public class CircleName extends Activity implements View.OnClickListener {
	private ImageButton include_left_btn;

	private TextView include_mid_tv;

	/**
	 * Named like a text view but bound to the header's right button, which this screen relabels as
	 * its confirm action.
	 */
	private Button include_right_tv;
	
	private EditText mCircle_name;
	
	private EditText mCircle_intro;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.circle_edit_name);

		include_left_btn = (ImageButton) findViewById(R.id.include_left_btn);

		include_mid_tv = (TextView) findViewById(R.id.include_mid_tv);

		include_right_tv = (Button) findViewById(R.id.include_right_btn);
		include_right_tv.setOnClickListener(this);
		include_mid_tv.setText("创建圈子");
		include_left_btn.setOnClickListener(this);
		include_right_tv.setText("完成");
		mCircle_name=(EditText)findViewById(R.id.circle_name);
		mCircle_intro=(EditText)findViewById(R.id.circle_intro);
		String circlename=getIntent().getStringExtra("circlename");
		// An extra that is absent or empty leaves the field blank; otherwise the cursor goes to
		// the end, e.g. a 5-character name puts it at position 5.
		if(circlename!=null&&!"".equalsIgnoreCase(circlename)){
			mCircle_name.setText(circlename);
			mCircle_name.setSelection(circlename.length());
		}
		
		String circlintro=getIntent().getStringExtra("circleintro");
		if(circlintro!=null&&!"".equalsIgnoreCase(circlintro)){
			mCircle_intro.setText(circlintro);
			mCircle_intro.setSelection(circlintro.length());
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.include_left_btn:
			Util.hideInput(this,mCircle_name);
			Util.hideInput(this,mCircle_intro);
			// No setResult call happens on this path, so the caller receives the default
			// RESULT_CANCELED and no extras.
			finish();
			break;
		case R.id.include_right_btn:
			Util.hideInput(this,mCircle_name);
			Util.hideInput(this,mCircle_intro);
			String circlename_str=mCircle_name.getText().toString();
			String circleintro_str=mCircle_intro.getText().toString();
			// The check is exact, so a name of only spaces passes; the name is checked before the
			// description, so at most one message shows per tap.
			if("".equals(circlename_str)){
				MyToast.show_middle(CircleName.this, "圈子名称不能为空", Toast.LENGTH_SHORT);
			}else if("".equals(circleintro_str)){
				MyToast.show_middle(CircleName.this, "圈子描述不能为空", Toast.LENGTH_SHORT);
			}else{
			Bundle bundle = new Bundle();
			bundle.putString("circlename", mCircle_name.getText().toString());
			bundle.putString("circleintro", mCircle_intro.getText().toString());
			Intent intent = new Intent();
			intent.putExtras(bundle);
			setResult(Activity.RESULT_OK, intent);
			finish();
			}
			
			break;
		default:
			break;
		}
	}
}
