/*
 * Screen that reads phone numbers from the device contacts, posts them to the server and lists the
 * users the server returns. Pull-to-refresh or a tap on the no-data panel is gated by the
 * read-contacts permission check, and then runs getPhoneContacts to fill phone_contact_list,
 * followed by getData. getData joins the numbers with colons and posts them. On success, local
 * contact names are copied onto the server users by matching phone number. REFRESH_DATA_FINISH
 * then makes mHandler push server_list into the adapter and end the refresh animation.
 * getData_attention_all posts the same number string to ApiContactAttentionAll and reloads through
 * getData when that succeeds.
 */
package com.norlalix.app.activity;

import android.app.Activity;
import android.content.ContentResolver;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bazzarstar.apps.net.ApiBase;
import com.bazzarstar.apps.net.ApiListener;
import com.bazzarstar.apps.util.SharedPreferencesUtil;
import com.norlalix.app.activityfragement.PhoneFragmentHandler;
import com.norlalix.app.adapter.AddContactFriendListAdapter;
import com.norlalix.app.api.ApiContactAttentionAll;
import com.norlalix.app.api.ApiContactFriendList;
import com.norlalix.app.model.StartUsers;
import com.norlalix.app.utils.PermissionsUtils;
import com.norlalix.app.view.MyToast;
import com.norlalix.app.view.SingleLayoutListView;
import com.rennevan.soft.norlalix.R;

import java.util.ArrayList;

public class AddContactFriendListActivity extends Activity implements PhoneFragmentHandler {
	protected static final String TAG = "DiggListActivity";

	/**
	 * Only the name and number columns are queried, and getPhoneContacts reads them by index 0 and
	 * 1, so the order here must stay as it is.
	 */
	private static final String[] PHONES_PROJECTION = new String[] {
			Phone.DISPLAY_NAME, Phone.NUMBER };

	/**
	 * server_list holds the users from the last successful request and is replaced, not merged,
	 * each time; phone_contact_list holds the local contacts that have a number.
	 */
	private ArrayList<StartUsers> server_list = new ArrayList<StartUsers>();// server
																			// side
	private ArrayList<StartUsers> phone_contact_list = new ArrayList<StartUsers>();// phone

	private SingleLayoutListView mListView;
	private AddContactFriendListAdapter mAdapter;

	private ImageButton mBack_btn;
	private TextView mCommTittle;

	private RelativeLayout no_data_layout;
	private ProgressBar load_pro;

	private String uid;

	/**
	 * Message code posted after every outcome of getData, so the handler updates the adapter and
	 * stops the refresh indicator.
	 */
	private static final int REFRESH_DATA_FINISH = 11;// 刷新完成，更新界面

	// 处理刷新，加载。事件
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case REFRESH_DATA_FINISH:
				if (mAdapter != null)
					mAdapter.changeData(server_list);
				// Reached for success, failure and the no-contacts case alike, so the
				// pull-to-refresh header is closed in every one of them.
				mListView.onRefreshComplete();
				break;
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_pull_listview2);
		uid = SharedPreferencesUtil.getStringValue(this, "uid");
		initView();
	}

	private void getPhoneContacts() {
		ContentResolver resolver = getContentResolver();

		/**
		 * @param uri
		 *            最终要查询的URI通过ContactsContract找到
		 * @param projection
		 *            要返回的字段 ，类似SQL语句中的SELECT字段，(null)代表所有
		 * @param where
		 *            查询条件，类似SQL语句中的where字段
		 * @return resolver.query返回的值就是一张表，因此后续都是通过移动游标来查找数据
		 * 
		 */
		Cursor phoneCursor = resolver.query(Phone.CONTENT_URI,
				PHONES_PROJECTION, null, null, null);

		if (phoneCursor != null) {
			// The list is cleared only when the query returns a cursor, so a null cursor leaves
			// the previous contacts in place.
			phone_contact_list.clear();
			while (phoneCursor.moveToNext()) {
				StartUsers mContacts = new StartUsers();

				// 得到联系人名称
				String contactName = phoneCursor.getString(0);
				mContacts.setDisplay_name(contactName);

				// 得到联系人电话
				String phoneNumber = phoneCursor.getString(1);
				mContacts.setPhoneNumber(phoneNumber);

				// Rows with a null or empty number are dropped, so later replace calls on numbers
				// from this list never see null.
				if (!TextUtils.isEmpty(phoneNumber))
					phone_contact_list.add(mContacts);
			}

			// The cursor is closed once all rows are copied; the logging loop below only reads the
			// copied list.
			phoneCursor.close();
			for (int i = 0; i < phone_contact_list.size(); i++) {
				Log.e("名字电话",
						phone_contact_list.get(i).getDisplay_name()
								+ "  "
								+ phone_contact_list.get(i).getPhoneNumber());
			}
		}
	}

	SingleLayoutListView.OnRefreshListener onRefreshListener = new SingleLayoutListView.OnRefreshListener() {
		@Override
		public void onRefresh() {
			// Both steps run only with the read-contacts permission, and getPhoneContacts must
			// come first because getData builds its request from phone_contact_list.
			if (PermissionsUtils
					.isHad_read_contacts_Permission(AddContactFriendListActivity.this)) {
				getPhoneContacts();// 本地电话簿
				getData();
			}
		}
	};

	View.OnClickListener clickListener = new View.OnClickListener() {

		@Override
		public void onClick(View arg0) {
			switch (arg0.getId()) {
			case R.id.include_left_btn:
				finish();
				break;
			case R.id.no_data_layout_re:
				if (PermissionsUtils
						.isHad_read_contacts_Permission(AddContactFriendListActivity.this)) {
					// Only the progress bar stays visible until one of getData's branches sets the
					// final state.
					load_pro.setVisibility(View.VISIBLE);
					no_data_layout.setVisibility(View.GONE);
					mListView.setVisibility(View.GONE);
					getPhoneContacts();// 本地电话簿
					getData();
				}
				break;
			}
		}
	};

	private void initView() {
		mBack_btn = (ImageButton) findViewById(R.id.include_left_btn);
		mBack_btn.setOnClickListener(clickListener);
		mCommTittle = (TextView) findViewById(R.id.include_mid_tv);
		mCommTittle.setText("添加通讯录好友");

		mListView = (SingleLayoutListView) findViewById(com.bazzarstar.apps.R.id.listview);
		mAdapter = new AddContactFriendListAdapter(this);
		// The adapter gets this activity as its PhoneFragmentHandler callback.
		mAdapter.setFragmentHandler(this);
		mListView.setAdapter(mAdapter);

		load_pro = (ProgressBar) findViewById(R.id.load_pro);

		no_data_layout = (RelativeLayout) findViewById(R.id.no_data_layout_re);
		no_data_layout.setOnClickListener(clickListener);

		mListView.setOnRefreshListener(onRefreshListener);
		mListView.setCanLoadMore(false);
		mListView.setCanRefresh(true);
		mListView.setAutoLoadMore(false);
		mListView.setMoveToFirstItemAfterRefresh(true);
		mListView.setDoRefreshOnUIChanged(false);
		// Shows the refresh style on entry, after the refresh listener above has been attached.
		mListView.pull2RefreshManually();// 进入页面显示刷新样式

		// Without the permission, the no-data panel replaces the list, and tapping it repeats the
		// permission check.
		if (PermissionsUtils
				.isHad_read_contacts_Permission(AddContactFriendListActivity.this)) {
			load_pro.setVisibility(View.GONE);
			no_data_layout.setVisibility(View.GONE);
			mListView.setVisibility(View.VISIBLE);
		} else {
			load_pro.setVisibility(View.GONE);
			no_data_layout.setVisibility(View.VISIBLE);
			mListView.setVisibility(View.GONE);
		}
	}

	/**
	 * 联系人好友列表
	 */
	public void getData() {
		// 拼接参数
		String telphone = "";
		// Joins the space-stripped numbers with colons; for example, "138 0000 1111" and "139 2222
		// 3333" give "13800001111:13922223333".
		for (int i = 0; i < phone_contact_list.size(); i++) {
			if ("".equalsIgnoreCase(telphone))
				telphone = phone_contact_list.get(i).getPhoneNumber()
						.replace(" ", "");
			else
				telphone = telphone
						+ ":"
						+ phone_contact_list.get(i).getPhoneNumber()
								.replace(" ", "");
		}
		// An empty string means no contact had a number, so no request is sent, and the handler,
		// the no-data panel and a toast report the empty result.
		if (!"".equals(telphone)) {
			new ApiContactFriendList(uid, telphone).post(
					AddContactFriendListActivity.this, new ApiListener() {

						@Override
						public void success(ApiBase api) {
							ApiContactFriendList mWeiboFriendList = (ApiContactFriendList) api;
							// The returned list replaces server_list outright, and the loops below
							// then copy names onto its entries.
							server_list = mWeiboFriendList.startuserlist;

							// Each local contact is compared with every server user, with spaces
							// removed from the local number and case ignored, and each match takes
							// the local display name.
							for (int i = 0; i < phone_contact_list.size(); i++) {
								StartUsers mPhone_user = phone_contact_list
										.get(i);
								for (int j = 0; j < server_list.size(); j++) {
									StartUsers serverUser = server_list.get(j);
									if (mPhone_user.getPhoneNumber()
											.replace(" ", "")
											.equalsIgnoreCase(
													serverUser.getPhoneNumber())) {
										serverUser.setDisplay_name(mPhone_user
												.getDisplay_name());
										server_list.set(j, serverUser);
									}
								}
							}
							Message refresh = mHandler.obtainMessage(
									REFRESH_DATA_FINISH, server_list);
							mHandler.sendMessage(refresh);
							load_pro.setVisibility(View.GONE);
							no_data_layout.setVisibility(View.GONE);
							mListView.setVisibility(View.VISIBLE);
						}

						@Override
						public void failure(ApiBase api) {
							// On failure, server_list keeps its previous contents, which the
							// adapter receives again while the no-data panel covers the list.
							Message refresh = mHandler.obtainMessage(
									REFRESH_DATA_FINISH, server_list);
							mHandler.sendMessage(refresh);
							load_pro.setVisibility(View.GONE);
							no_data_layout.setVisibility(View.VISIBLE);
							mListView.setVisibility(View.GONE);
						}

					});
		} else {
			Message refresh = mHandler.obtainMessage(REFRESH_DATA_FINISH,
					server_list);
			mHandler.sendMessage(refresh);
			load_pro.setVisibility(View.GONE);
			no_data_layout.setVisibility(View.VISIBLE);
			mListView.setVisibility(View.GONE);
			MyToast.show_middle(AddContactFriendListActivity.this, "您还没有手机联系人",
					Toast.LENGTH_SHORT);
		}
	}

	// 全部添加关注用户
	public void getData_attention_all() {
		// 拼接参数
		String telphone = "";
		// Builds the same colon-separated string as getData, but here it is posted even when
		// empty.
		for (int i = 0; i < phone_contact_list.size(); i++) {
			if ("".equalsIgnoreCase(telphone))
				telphone = phone_contact_list.get(i).getPhoneNumber()
						.replace(" ", "");
			else
				telphone = telphone
						+ ":"
						+ phone_contact_list.get(i).getPhoneNumber()
								.replace(" ", "");
		}

		// A successful post reloads the whole list through getData, and a failure leaves the
		// screen unchanged.
		new ApiContactAttentionAll(uid, telphone).post(
				AddContactFriendListActivity.this, new ApiListener() {

					@Override
					public void success(ApiBase api) {
						getData();
					}

					@Override
					public void failure(ApiBase api) {

					}

				});
	}
}
