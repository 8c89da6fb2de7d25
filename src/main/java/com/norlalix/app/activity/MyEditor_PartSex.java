/*
 * Lets the user pick one of two sex values and save it. onCreate reads the stored "sex" preference
 * to show a mark beside the current choice. Each choice row posts ApiEdit_Info with the code "1"
 * or "2". Only when the server reports success is the same code written to preferences and the
 * screen closed, so the stored value follows what the server accepted.
 */
package com.norlalix.app.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bazzarstar.apps.net.ApiBase;
import com.bazzarstar.apps.net.ApiListener;
import com.bazzarstar.apps.ui.activity.BaseActivity;
import com.bazzarstar.apps.util.SharedPreferencesUtil;
import com.norlalix.app.api.ApiEdit_Info;
import com.rennevan.soft.norlalix.R;

public class  MyEditor_PartSex extends BaseActivity implements View.OnClickListener {

	private ImageButton include_left_btn;
	private TextView include_mid_tv;
	private RelativeLayout gril_layout, boy_layout;
	private ImageView iv_boy, iv_grir;
	private String uid;

	@Override
	public Fragment getContentFragment() {
		return null;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.myeditor_partsex);
		uid = SharedPreferencesUtil.getStringValue(mContext, "uid");
		include_left_btn = (ImageButton) findViewById(R.id.include_left_btn);
		include_mid_tv = (TextView) findViewById(R.id.include_mid_tv);
		gril_layout = (RelativeLayout) findViewById(R.id.nv_layout);
		gril_layout.setOnClickListener(this);
		boy_layout = (RelativeLayout) findViewById(R.id.nan_layout);
		boy_layout.setOnClickListener(this);
		include_mid_tv.setText("修改性别");

		iv_grir = (ImageView) findViewById(R.id.iv_nv);
		iv_boy = (ImageView) findViewById(R.id.iv_nan);

		// "2" shows the mark on the nan row (iv_boy) and "1" on the nv row (iv_grir). The default
		// "0", or any other stored value, leaves both marks hidden, so no choice appears selected.
		String sex = SharedPreferencesUtil.getStringValue(mContext, "sex", "0");
		if (sex.equalsIgnoreCase("2")) {
			iv_boy.setVisibility(View.VISIBLE);
			iv_grir.setVisibility(View.INVISIBLE);
		} else if (sex.equalsIgnoreCase("1")) {
			iv_boy.setVisibility(View.INVISIBLE);
			iv_grir.setVisibility(View.VISIBLE);
		} else {
			iv_boy.setVisibility(View.INVISIBLE);
			iv_grir.setVisibility(View.INVISIBLE);
		}

		include_left_btn.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.include_left_btn:
				finish();
				break;
			case R.id.nv_layout:
				// The nv row sends code "1", the same value onCreate treats as the iv_grir choice.
				// If the request fails, nothing is stored and the screen stays open.
				new ApiEdit_Info(0, uid, "1").post(this, new ApiListener() {

					@Override
					public void success(ApiBase api) {
						SharedPreferencesUtil.setValue(mContext, "sex","1");
						finish();

					}

					@Override
					public void failure(ApiBase api) {

					}
				});

				break;
			case R.id.nan_layout:
				// The nan row sends code "2". The same code is then written to the "sex"
				// preference, so the next visit marks iv_boy.
				new ApiEdit_Info(0, uid, "2").post(this, new ApiListener() {

					@Override
					public void success(ApiBase api) {
						SharedPreferencesUtil.setValue(mContext, "sex", "2");
						finish();

					}

					@Override
					public void failure(ApiBase api) {

					}
				});
				break;
		}

	}
}
