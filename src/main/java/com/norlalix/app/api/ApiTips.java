package com.norlalix.app.api;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.SuperscriptSpan;
import android.view.View;

import com.bazzarstar.apps.util.SharedPreferencesUtil;
import com.norlalix.app.activity.HomeMsgActivity2;
import com.norlalix.app.activity.MainTabActivity;
import com.rennevan.soft.norlalix.R;

import org.json.JSONObject;

/**
 * Polls the unread notice count and updates the tab badge. parse touches views, so Android
 * requires it to run on the UI thread.
 */
public class ApiTips extends SApi {
	
	private Context mContext;
	public ApiTips(Context pContext) {
		mContext = pContext;
		addParam("mod", "Message");
		addParam("act", "tips");
		String uid = SharedPreferencesUtil.getStringValue(pContext, "uid");
		addParam("uid", uid);
		String pDtime = SharedPreferencesUtil.getStringValue(pContext, "start_shownotice");
		// With no stored start time, the server gets "0" rather than an empty dtime.
		if("".equals(pDtime)){
			addParam("dtime",0+"");
		}else{
			addParam("dtime",pDtime);
		}
	}

	@Override
	protected void parse(JSONObject jsonObject) {

		int num = jsonObject.optInt("info");
		int acts_num = jsonObject.optInt("acts");
		// The raw count is stored even when the badge caps it at 99.
		SharedPreferencesUtil.setValue(mContext, "notice_num", num);
		
		if(num == 0 ){
			MainTabActivity.mRedDot.setVisibility(View.GONE);
		}else{
			MainTabActivity.mRedDot.setVisibility(View.VISIBLE);
			// 1 to 10 get the round background and 11 to 99 the wide one. Above 99 the badge shows
			// "99+".
			if(num <= 99){
				MainTabActivity.mRedDot.setText(""+num);
				if(num>10){
					MainTabActivity.mRedDot.setBackgroundResource(R.drawable.corner_msg);
				}else{
					MainTabActivity.mRedDot.setBackgroundResource(R.drawable.corner_msg_yuan);
				}
			}else{
				MainTabActivity.mRedDot.setText("99");
				SpannableString mSpannableString = new SpannableString("99+");
				// The span covers indexes 2 to 3, so only the "+" is raised.
				mSpannableString.setSpan(new SuperscriptSpan(), 2, 3,
						Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				MainTabActivity.mRedDot.setText(mSpannableString);
				MainTabActivity.mRedDot.setBackgroundResource(R.drawable.corner_msg);
			}
			
		}
		
		try{
			if( acts_num == 0 || HomeMsgActivity2.red_dot == null ){
				HomeMsgActivity2.red_dot.setVisibility(View.INVISIBLE);
			}else{
				HomeMsgActivity2.red_dot.setVisibility(View.VISIBLE);
			}
    	}catch(Exception e){
    		e.printStackTrace();
    	}
		
	}

}
