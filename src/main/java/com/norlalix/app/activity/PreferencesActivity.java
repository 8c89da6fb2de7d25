/*
 * Lets the user tick content categories on first launch or after registration, then saves them and
 * moves on. On the enter button, each checked box adds its group id to a comma-separated string in
 * the fixed order 1, 3, 2, 4, 13, 5, the string is stored under the "preferences" key, and
 * PromoteActivity is opened.
 */
package com.norlalix.app.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;

import com.bazzarstar.apps.ui.activity.BaseActivity;
import com.bazzarstar.apps.util.SharedPreferencesUtil;
import com.norlalix.app.utils.Clog;
import com.rennevan.soft.norlalix.R;

/**
 * 注册或者第一次打开app选择喜欢的东西 
 * 1:商家  2.潮流榜  3.超模  4.摄影师   5.造型师 13.设计师
 */
public class PreferencesActivity extends BaseActivity {
	
	public static final String TAG = "PreferencesActivity";
	private Button mEnterBtn;
	/**
	 * Rebuilt from scratch on every enter click, so unchecking a box drops its id on the next
	 * save.
	 */
	private String groups;
	private CheckBox mStart_cb, mSuperModel_cb, mTrends_cb, mPhotoGrapher_cb, mStylist_cb 
	,mdesigner_ch;
	public static void launch(Context pContext){
		Intent mIntent = new Intent(pContext, PreferencesActivity.class);
		pContext.startActivity(mIntent);
	}
	/**
	 * No content fragment is supplied; the screen uses the layout set in onCreate.
	 */
	@Override
	public Fragment getContentFragment() {
		return null;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_preferences);
		
		mEnterBtn = (Button)findViewById(R.id.enter_btn);
		mEnterBtn.setOnClickListener(clickListener);
		mStart_cb = (CheckBox)findViewById(R.id.cb_start);
		mSuperModel_cb = (CheckBox)findViewById(R.id.cb_supermodel);
		mTrends_cb = (CheckBox)findViewById(R.id.cb_trends);
		mPhotoGrapher_cb = (CheckBox)findViewById(R.id.cb_photographers);
		mdesigner_ch = (CheckBox)findViewById(R.id.cb_designer);
		mStylist_cb = (CheckBox)findViewById(R.id.cb_stylist);
	}
	
	
	View.OnClickListener clickListener = new View.OnClickListener() {
		
		@Override
		public void onClick(View view) {
			switch (view.getId()) {
			case R.id.enter_btn:
				// Reset first so each check below can tell whether a comma is needed before
				// appending.
				groups = "";
				
				// Because groups was just emptied, only the checkbox state decides this case.
				if(mStart_cb.isChecked() && "".equals(groups)){
					groups = "1";  //商家
				}
				if(mSuperModel_cb.isChecked()){
					if("".equals(groups)){
						groups = "3";
					}else{
					groups =groups+",3";
					}
				}
				if(mTrends_cb.isChecked()){
					if("".equals(groups)){
						groups = "2"; //潮流
					}else{
					groups =groups+",2";
					}
				}
				if(mPhotoGrapher_cb.isChecked()){
					if("".equals(groups)){
						groups = "4";
					}else{
					groups =groups+",4";
					}
				}
				if(mdesigner_ch.isChecked()){
					if("".equals(groups)){
						groups = "13";
					}else{
					groups =groups+",13";
					}
				}
				if(mStylist_cb.isChecked()){
					if("".equals(groups)){
						groups = "5";
					}else{
					groups =groups+",5";
					}
				}
				
				Clog.e("偏好设置", "偏好设置"+groups);
				// E.g. with only the supermodel and designer boxes ticked the saved value is
				// "3,13"; with none ticked an empty string is saved.
				SharedPreferencesUtil.setValue(PreferencesActivity.this, "preferences", groups);
				// This activity is not finished, so going back from PromoteActivity returns here.
				PromoteActivity.launch(mContext);
				break;

			default:
				break;
			}
		}
	};
}
