/*
 * Sends a report through ApiReport and shows a centred short toast with a success or failure
 * message once the post completes.
 */
package com.norlalix.app.api;

import android.content.Context;
import android.widget.Toast;

import com.bazzarstar.apps.net.ApiBase;
import com.bazzarstar.apps.net.ApiListener;
import com.norlalix.app.view.MyToast;

public class ApiUtils {
	
	/**
	 * mContext is final because the anonymous listener uses it after the post finishes. The other
	 * arguments go to ApiReport unchanged, in the order uid, cid, fid, flag.
	 */
	public static void report(final Context mContext,String uid,String cid,String fid,int flag){
		
		new ApiReport(uid, cid, fid, flag).post(mContext, new ApiListener() {
			@Override
			public void success(ApiBase api) {
				MyToast.show_middle(mContext, "举报成功",Toast.LENGTH_SHORT);
			}
			
			@Override
			public void failure(ApiBase api) {
				MyToast.show_middle(mContext, "举报失败", Toast.LENGTH_SHORT);
			}
		});
	}
}
