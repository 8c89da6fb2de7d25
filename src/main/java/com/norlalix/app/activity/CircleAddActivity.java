/*
 * Shows one circle, fetched by the id passed in the intent, and lets the user commit an add
 * request for it. onCreate reads uid from preferences and cid from the intent, then starts the
 * detail fetch. After that it builds a pull-to-zoom list whose header holds a picture and an
 * inflated view with the name, counts and a back button. A successful fetch fills that header and
 * the adapter. The commit button sends the add request and, on success, replaces this screen with
 * the circle detail screen.
 */
package com.norlalix.app.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.bazzarstar.apps.cache.ImageUtil;
import com.bazzarstar.apps.net.ApiBase;
import com.bazzarstar.apps.net.ApiListener;
import com.bazzarstar.apps.util.SharedPreferencesUtil;
import com.norlalix.app.adapter.CircleAddAdapter;
import com.norlalix.app.api.ApiCirecleAdd;
import com.norlalix.app.api.ApiCirecleAddDetail;
import com.norlalix.app.model.CircleAddDetail;
import com.norlalix.app.utils.DensityUtil;
import com.norlalix.app.view.PullToZoomListView;
import com.rennevan.soft.norlalix.R;

public class CircleAddActivity extends Activity {

	String tempFilePath = "";
	private String uid;
	private String cid;
	private PullToZoomListView mListView;
	private CircleAddAdapter mAdapter;
	private ImageButton mBack;
	private TextView mCircleName;
	private TextView mCirclefollownum;
	private TextView mCircleTalknum;
	private Button commit_btn;
	String circlename, circleintro, citcleTypeId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_circleadd);
		uid = SharedPreferencesUtil.getStringValue(this, "uid");
		cid = getIntent().getStringExtra("cid");
		// The fetch starts before the header views and the adapter are assigned below. Its success
		// callback uses them, so it has to run after onCreate returns.
		getData();
		commit_btn = (Button) findViewById(R.id.commit_btn);
		commit_btn.setOnClickListener(clickListener);

		mListView = (PullToZoomListView) findViewById(R.id.listView01);
		mAdapter = new CircleAddAdapter(this);
		// The header shows this cropped drawable until a successful fetch loads the circle logo
		// into the same view.
		mListView.getHeaderView().setScaleType(ImageView.ScaleType.CENTER_CROP);
		mListView.getHeaderView().setImageResource(R.drawable.loading_creatcircle);
		mListView.setmHeaderHeight(DensityUtil.dip2px(this, 250.0F));
		View mHeaderView = getLayoutInflater().inflate(
				R.layout.layout_circle_add_head, null);
		mCircleName = (TextView) mHeaderView.findViewById(R.id.tv_cra_circle);
		mCirclefollownum = (TextView) mHeaderView
				.findViewById(R.id.tv_follow_num);
		mCircleTalknum = (TextView) mHeaderView.findViewById(R.id.tv_follow_talk);
		mBack = (ImageButton) mHeaderView.findViewById(R.id.circle_back);
		mBack.setOnClickListener(clickListener);
		// The inflated view goes into the header container before setHeaderView is called.
		mListView.getHeaderContainer().addView(mHeaderView);
		mListView.setHeaderView();
		mListView.setAdapter(mAdapter);
		mListView.setPullRefreshEnable(true);
		mListView.setPullListViewListener(new PullToZoomListView.PullListViewListener() {
			@Override
			public void onRefresh() {

			}

			@Override
			public void onLoadMore() {

			}

		});
	}

	private void getData() {
		ApiCirecleAddDetail mApiCirecleDetail = new ApiCirecleAddDetail(uid, cid);
		// On failure nothing changes, so the header keeps the drawable and its text fields stay
		// unset.
		mApiCirecleDetail.get(this, new ApiListener() {

			@Override
			public void success(ApiBase api) {
				ApiCirecleAddDetail mApiCirecleDetail = (ApiCirecleAddDetail) api;
				// Only the first entry fills the header, and the whole list goes to the adapter.
				// An empty list leaves the header as it is.
				if (mApiCirecleDetail.circleDetails_list.isEmpty()) {
					return;
				}
				CircleAddDetail mCircleDetail = mApiCirecleDetail.circleDetails_list
						.get(0);
				mCircleName.setText(mCircleDetail.getCname());
				mCirclefollownum.setText(mCircleDetail.getFollower());
				mCircleTalknum.setText(mCircleDetail.getTopic());
				ImageUtil.displayImage(mCircleDetail.getLogo(),
						mListView.getHeaderView());
				// The adapter gets the full list, including the entry already shown in the header.
				mAdapter.changeData(mApiCirecleDetail.circleDetails_list);
			}

			@Override
			public void failure(ApiBase api) {

			}
		});
	}

	View.OnClickListener clickListener = new View.OnClickListener() {
		@Override
		public void onClick(View arg0) {
			switch (arg0.getId()) {
			case R.id.commit_btn:
				commit_creat();
				break;
			// No break is needed because this is the last case.
			case R.id.circle_back:
				finish();
			}
		}
	};

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	private void commit_creat() {
		ApiCirecleAdd mApiCirecleAdd = new ApiCirecleAdd(uid, cid);
		mApiCirecleAdd.get(this, new ApiListener() {

			@Override
			public void success(ApiBase api) {
				// This screen closes before the detail screen starts, so going back from the
				// detail screen does not return here. The detail screen receives the same cid and
				// an empty string.
				finish();
				CircleDetailActivity.launch(CircleAddActivity.this, cid,"");
			}

			@Override
			public void failure(ApiBase api) {

			}
		});
	}

}
