/*
 * Shows the members of one circle, given by the cid extra, in two auto-height grids: one for the
 * list_start users and one for the list_person users from ApiCireclePersonGroup. onCreate wires
 * the views, shows a loading layout and calls getData. Its callback fills both adapters, puts the
 * total member count in the title and picks the loading, empty or data layout. The star section
 * and its divider are hidden when that list is empty, and tapping the empty layout reloads.
 */
package com.norlalix.app.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bazzarstar.apps.net.ApiBase;
import com.bazzarstar.apps.net.ApiListener;
import com.bazzarstar.apps.util.SharedPreferencesUtil;
import com.norlalix.app.adapter.CircleGroupGridAdapter;
import com.norlalix.app.api.ApiCireclePersonGroup;
import com.norlalix.app.model.User;
import com.norlalix.app.utils.Clog;
import com.norlalix.app.view.ZishiyingHeightGridview;
import com.rennevan.soft.norlalix.R;

import java.util.ArrayList;

public class CireClePersonActivity extends Activity {

	private ZishiyingHeightGridview mGridview_person, mGridview_star;
	private CircleGroupGridAdapter mGridAdapter_preson, mGridAdapter_start;
	private String uid, cid;
	private LinearLayout data_layout, start_layout;
	private RelativeLayout loading_layout, nodata_layout;
	private View mid_line;
	private ImageButton mBackBtn;
	private TextView mCommentTittle;

	/**
	 * Opens the member screen for the circle whose id is passed as the "cid" extra.
	 */
	public static void launch(Context pContext, String pCid) {
		Intent mIntent = new Intent(pContext, CireClePersonActivity.class);
		mIntent.putExtra("cid", pCid);
		pContext.startActivity(mIntent);

	}

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_circleperson);
		uid = SharedPreferencesUtil.getStringValue(this, "uid");
		cid = getIntent().getStringExtra("cid");
		mBackBtn = (ImageButton) findViewById(R.id.include_left_btn);
		mBackBtn.setOnClickListener(clickListener);
		mCommentTittle = (TextView) findViewById(R.id.include_mid_tv);
		mCommentTittle.setText("群成员");
		start_layout = (LinearLayout) findViewById(R.id.star_layout);
		mid_line = findViewById(R.id.line_mid);
		mGridview_star = (ZishiyingHeightGridview) findViewById(R.id.mingren_griview);
		mGridAdapter_start = new CircleGroupGridAdapter(this);
		mGridview_star.setAdapter(mGridAdapter_start);
		mGridview_person = (ZishiyingHeightGridview) findViewById(R.id.person_griview);
		mGridAdapter_preson = new CircleGroupGridAdapter(this);
		mGridview_person.setAdapter(mGridAdapter_preson);

		nodata_layout = (RelativeLayout) findViewById(R.id.no_data_layout_re);
		nodata_layout.setOnClickListener(clickListener);
		loading_layout = (RelativeLayout) findViewById(R.id.loading_relayout);
		data_layout = (LinearLayout) findViewById(R.id.data_layout);
		// Only the loading layout is visible until getData's callback picks the empty or data
		// layout.
		loading_layout.setVisibility(View.VISIBLE);
		nodata_layout.setVisibility(View.GONE);
		data_layout.setVisibility(View.GONE);
		getData();

	}

	View.OnClickListener clickListener = new View.OnClickListener() {

		@Override
		public void onClick(View arg0) {
			// Logs every clicked view id before dispatching on it.
			Clog.e("执行", "执行" + arg0.getId());
			switch (arg0.getId()) {
			case R.id.include_left_btn:
				finish();
				break;
			case R.id.no_data_layout_re:
				Clog.e("执行", "执行");
				loading_layout.setVisibility(View.VISIBLE);
				nodata_layout.setVisibility(View.GONE);
				data_layout.setVisibility(View.GONE);
				getData();
				break;

			}
		}
	};

	private void getData() {
		new ApiCireclePersonGroup(uid, cid).get(this, new ApiListener() {

			@Override
			public void success(ApiBase api) {
				ApiCireclePersonGroup mGroup = (ApiCireclePersonGroup) api;
				ArrayList<User> m_star_list = mGroup.list_start;
				mGridAdapter_start.changeData(m_star_list);
				// An empty star list hides both its section and the divider line, so the person
				// grid stands alone.
				if (m_star_list.size() == 0) {
					mid_line.setVisibility(View.GONE);
					start_layout.setVisibility(View.GONE);
				} else {
					mid_line.setVisibility(View.VISIBLE);
					start_layout.setVisibility(View.VISIBLE);
				}
				ArrayList<User> m_person_list = mGroup.list_person;
				mGridAdapter_preson.changeData(m_person_list);
				// The title shows the sum of both lists; for example, 2 star users and 5 others
				// append a count of 7.
				mCommentTittle.setText("群成员"
						+ "(共"
						+ (m_star_list.size() + m_person_list.size())
						+ "人)");
				int size = m_star_list.size() + m_person_list.size();
				// The empty state is chosen only when both lists are empty.
				if (size == 0) {
					loading_layout.setVisibility(View.GONE);
					nodata_layout.setVisibility(View.VISIBLE);
					data_layout.setVisibility(View.GONE);
				} else {
					loading_layout.setVisibility(View.GONE);
					nodata_layout.setVisibility(View.GONE);
					data_layout.setVisibility(View.VISIBLE);
				}

			}

			@Override
			public void failure(ApiBase api) {
				// Any failure shows the empty layout, whose tap calls getData again, while the
				// adapters keep whatever they last held.
				loading_layout.setVisibility(View.GONE);
				nodata_layout.setVisibility(View.VISIBLE);
				data_layout.setVisibility(View.GONE);
			}
		});
	}
}
