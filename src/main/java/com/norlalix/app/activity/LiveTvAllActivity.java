/*
 * Hosts the TV list: a fragment built with the argument 3 is placed in the frame layout under a
 * header that shows the live logo, and the back button closes the screen.
 */
package com.norlalix.app.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;

import com.norlalix.app.activityfragement.LiveTvFragement;
import com.rennevan.soft.norlalix.R;

/**
 * 获取tv列表
 */
public class LiveTvAllActivity extends CommonActivity implements
		View.OnClickListener {
	private ImageButton mBackBtn;
	private ImageView mMindTv;
	private ImageButton mRightBtn;

	public static void launch(Context pContext) {
		Intent mIntent = new Intent(pContext, LiveTvAllActivity.class);
		pContext.startActivity(mIntent);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.livetvall_layout);
	}

	@Override
	protected void initView() {
		mBackBtn = (ImageButton) findViewById(R.id.include_left_btn);
		mMindTv = (ImageView) findViewById(R.id.include_mid_iv);
		mMindTv.setImageResource(R.drawable.logo_live);
		mRightBtn = (ImageButton) findViewById(R.id.include_right_btn);
		mRightBtn.setImageResource(R.drawable.crown);
		// INVISIBLE rather than GONE, so the right button still takes its space in the header.
		mRightBtn.setVisibility(View.INVISIBLE);
	}

	@Override
	protected void initData() {
		replace(R.id.frame_layout, new LiveTvFragement(3));
	}

	@Override
	protected void initListener() {
		mBackBtn.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Only mBackBtn is registered in initListener, and its click closes the screen.
		switch (v.getId()) {
		case R.id.include_left_btn:
			finish();
			break;
		}
	}
}
