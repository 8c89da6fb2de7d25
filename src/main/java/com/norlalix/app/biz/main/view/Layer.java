/*
 * Declares a layer's lifecycle hooks: view, data and listener setup, show, dismiss, teardown, plus
 * an orientation check.
 */
package com.norlalix.app.biz.main.view;

import android.view.View;

public interface Layer {

	void initView(View contentView);
	
	void initData();
	
	void initListener();
		
	void show();
	
	void dismiss();
	
	void destory();

    boolean isLandscape();

}
