/*
 * Screen that fetches the about-page title and text from ApiAbout for the stored uid and shows
 * them in two text views. onCreate binds the views, shows only the loading panel and then calls
 * getData. The API callback switches set_layout to the scroll content on success, or to the
 * no-data panel on failure. Tapping the no-data panel returns to the loading state and requests
 * again, and the left header button closes the screen.
 */
package com.norlalix.app.activity;

import android.content.Context;
import android.content.Intent;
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
import com.bazzarstar.apps.util.ScreenUtil;
import com.bazzarstar.apps.util.SharedPreferencesUtil;
import com.norlalix.app.api.ApiAbout;
import com.norlalix.app.model.AboutBean;
import com.norlalix.app.utils.ReboundScrollView;
import com.rennevan.soft.norlalix.R;

public class AboutActivity extends BaseActivity implements View.OnClickListener {
	private ImageButton include_left_btn;
	private TextView include_mid_tv;

	private RelativeLayout no_data_layout;
	private RelativeLayout loading_layout;
	private RelativeLayout data_layout;
	private ReboundScrollView scroll;

	private ImageView iv_top_url;
	private String uid;
	private int screenWidth;
	private TextView tittle, content;

	/**
	 * Starts this activity from any Context with an explicit Intent that carries no extras.
	 */
	public static void launch(Context context) {
		Intent i = new Intent();
		i.setClass(context, AboutActivity.class);
		context.startActivity(i);
	}

	@Override
	public Fragment getContentFragment() {
		return null;
	}

	@Override
	public void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		setContentView(R.layout.activity_about_item);
		// uid is read before getData, which passes it to ApiAbout.
		uid = SharedPreferencesUtil.getStringValue(mContext, "uid");

		include_left_btn = (ImageButton) findViewById(R.id.include_left_btn);
		include_mid_tv = (TextView) findViewById(R.id.include_mid_tv);
		data_layout = (RelativeLayout) findViewById(R.id.data_layout);
		no_data_layout = (RelativeLayout) findViewById(R.id.no_data_layout_re);
		no_data_layout.setOnClickListener(this);
		loading_layout = (RelativeLayout) findViewById(R.id.loading_relayout);
		scroll = (ReboundScrollView) findViewById(R.id.scroll);
		// Passing 0, the value of View.VISIBLE, shows the loading panel and hides the content and
		// no-data panels until the request returns.
		set_layout(0, View.GONE, View.GONE);

		include_mid_tv.setText("关于");
		include_left_btn.setOnClickListener(this);
		screenWidth = ScreenUtil.getScreenWidth(mContext);

		iv_top_url = (ImageView) findViewById(R.id.iv_top_url);
		tittle = (TextView) findViewById(R.id.tittle);
		content = (TextView) findViewById(R.id.content);

		// getData must run after the views above are bound, because its callbacks write to tittle,
		// content and the three panels.
		getData();
	}

	private void getData() {
		new ApiAbout(uid).get(AboutActivity.this, new ApiListener() {

			@Override
			public void success(ApiBase api) {
				// The cast relies on the listener receiving the ApiAbout instance that made the
				// request, whose mBean holds the parsed result.
				ApiAbout about = (ApiAbout) api;
				AboutBean mBean = about.mBean;
				set_layout(View.GONE, View.VISIBLE, View.GONE);
				// 文字
				tittle.setText(mBean.getTittle());
				content.setText(mBean.getText());
			}

			@Override
			public void failure(ApiBase api) {
				set_layout(View.GONE, View.GONE, View.VISIBLE);
			}
		});
	}

	// loading_layout scroll no_data_layout
	private void set_layout(int loadingvis, int datavis, int nodatavis) {
		// The arguments are in the order loading, data, no-data, and the data value is applied to
		// the scroll view rather than to data_layout.
		loading_layout.setVisibility(loadingvis);
		scroll.setVisibility(datavis);
		no_data_layout.setVisibility(nodatavis);
	}

	@Override
	public void onClick(View arg0) {
		switch (arg0.getId()) {
		case R.id.include_left_btn:
			finish();
			break;
		// Retry shows the loading panel again before issuing a new request, and the callbacks then
		// pick the final panel.
		case R.id.no_data_layout_re:
			set_layout(View.VISIBLE, View.GONE, View.GONE);
			getData();
			break;
		}
	}
}
