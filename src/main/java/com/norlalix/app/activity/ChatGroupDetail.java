/*
 * Shows a group chat's members in a grid along with the group name, and lets the user rename the
 * group or leave it. launch passes the group id, the name and the serialized member list as extras
 * and starts this screen for result with request code 0, and onCreate reads them back. The rename
 * editor is also started with request code 0, and its result updates the name shown here. Pressing
 * back returns the current name to the caller with RESULT_OK, and leaving the group posts a delete
 * request with the stored uid and mid.
 */
package com.norlalix.app.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bazzarstar.apps.net.ApiBase;
import com.bazzarstar.apps.net.ApiListener;
import com.bazzarstar.apps.ui.activity.BaseActivity;
import com.bazzarstar.apps.util.SharedPreferencesUtil;
import com.norlalix.app.adapter.ChatGroupDetailGridAdapter;
import com.norlalix.app.api.ApiDelGroup;
import com.norlalix.app.model.UserInfoBean;
import com.norlalix.app.view.Dialog;
import com.norlalix.app.view.MyToast;
import com.rennevan.soft.norlalix.R;

import java.util.ArrayList;

public class ChatGroupDetail extends BaseActivity {
	private GridView mPerson_gridview;
	private ChatGroupDetailGridAdapter mGridAdapter;
	private ArrayList<UserInfoBean> mInfoBeans = new ArrayList<UserInfoBean>();
	private Resources mResource;
	private ImageButton mBackBtn;
	private TextView mCommenttitle;
	private Button exit_btn;
	/**
	 * Set to the newest created screen in onCreate and never cleared in this class.
	 */
	public static ChatGroupDetail instances;
	private String mGroupName;
	private TextView group_tv;
	private String mid;
	private String uid;

	private RelativeLayout mChatGroupName_Layout;

	public static void launch(Activity context, String mid,
			ArrayList<UserInfoBean> pInfoBeans, String chat_group_name) {
		Intent intent = new Intent();
		intent.setClass(context, ChatGroupDetail.class);
		intent.putExtra("mid", mid);
		intent.putExtra("group_name", chat_group_name);
		Bundle mBundle = new Bundle();
		mBundle.putSerializable("info_list", pInfoBeans);
		intent.putExtras(mBundle);
		// The caller gets the group name back through its own onActivityResult when this screen
		// closes with the back button.
		context.startActivityForResult(intent, 0);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.chatgroup_detail);
		// Read from shared preferences and sent, with mid, in the delete request.
		uid = SharedPreferencesUtil.getStringValue(mContext, "uid");
		instances = this;
		mResource = getResources();
		mBackBtn = (ImageButton) findViewById(R.id.include_left_btn);
		mBackBtn.setOnClickListener(clickListener);

		mCommenttitle = (TextView) findViewById(R.id.include_mid_tv);
		mCommenttitle.setText(mResource.getString(R.string.group_chat_info));

		mChatGroupName_Layout = (RelativeLayout) findViewById(R.id.chat_group_name_layout);
		group_tv = (TextView) findViewById(R.id.group_name);
		mChatGroupName_Layout.setOnClickListener(clickListener);

		mPerson_gridview = (GridView) findViewById(R.id.person_grid);
		mGroupName = getIntent().getStringExtra("group_name");
		// A null or empty name only sets a hint. getText ignores hints, so the back button then
		// returns an empty name.
		if (mGroupName == null || "".equals(mGroupName)) {
			group_tv.setHint("未命名");
		} else {
			group_tv.setText(mGroupName);
		}
		mid = getIntent().getStringExtra("mid");
		// The cast is unchecked. The adapter shares this list, and its size decides whether
		// leaving needs confirmation.
		mInfoBeans = (ArrayList<UserInfoBean>) getIntent()
				.getSerializableExtra("info_list");
		mGridAdapter = new ChatGroupDetailGridAdapter(ChatGroupDetail.this,
				mInfoBeans);
		mPerson_gridview.setAdapter(mGridAdapter);

		exit_btn = (Button) findViewById(R.id.exit_btn);
		exit_btn.setOnClickListener(clickListener);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Request code 0 here is the rename editor. Its extras carry the new name under
		// "groupname", the same key the back button returns.
		if (requestCode == 0 && resultCode == RESULT_OK) {
			Bundle extras = data.getExtras();
			if (extras != null) {
				mGroupName = extras.getString("groupname");
				group_tv.setText(mGroupName);
			}
		} else if (requestCode == 123 && resultCode == RESULT_OK) {
			// The result is passed on unchanged under result code 666, and this screen closes.
			setResult(666, data);
			finish();
		}
	}

	View.OnClickListener clickListener = new View.OnClickListener() {
		@Override
		public void onClick(View arg0) {
			switch (arg0.getId()) {
			case R.id.include_left_btn:
				// The trimmed text is returned, so " Team " comes back as "Team".
				String groupname = group_tv.getText().toString().trim();
				Bundle bundle = new Bundle();
				bundle.putString("groupname", groupname);

				Intent intent = new Intent();
				intent.putExtras(bundle);
				ChatGroupDetail.this.setResult(RESULT_OK, intent);
				finish();
				break;
			case R.id.chat_group_name_layout:
				Intent mIntent = new Intent(ChatGroupDetail.this,
						MyEditor_Part.class);
				mIntent.putExtra("type", "chat_group_name");
				mIntent.putExtra("group_name", mGroupName);
				mIntent.putExtra("mid", mid);
				startActivityForResult(mIntent, 0);
				break;
			case R.id.exit_btn:
				// With no group id a toast is shown and no request is sent.
				if (mid == null || "".equals(mid)) {
					MyToast.show_middle(ChatGroupDetail.this, "该群尚未创建成功",
							Toast.LENGTH_SHORT);
				} else {
					// Leaving a three-member group dissolves it, so ask first
					if (mInfoBeans.size() == 3) {
						Dialog.showSelectDialog(ChatGroupDetail.this,
								"退出后群组人数不足3人将解散该群,确定是否退出", "", "确认", "取消",
								new Dialog.DialogClickListener() {

									@Override
									public void confirm() {
										exit_group();
									}

									@Override
									public void cancel() {
									}
								});
					} else {
						// Any size other than 3, for example 4, leaves without asking.
						exit_group();
					}
				}
				break;
			}
		}
		// On success this closes both this screen and the chat screen, through its static
		// instance, while that screen is still alive. On failure both screens stay open.
		private void exit_group() {
			// The request is built from the uid and mid stored in onCreate and posted with this
			// activity as its context.
			ApiDelGroup mApiDelGroup = new ApiDelGroup(uid, mid);
			mApiDelGroup.post(ChatGroupDetail.this, new ApiListener() {

				@Override
				public void success(ApiBase api) {
					ChatGroupDetail.this.finish();
					if (AllTalkMessageActivity.instance != null) {
						AllTalkMessageActivity.instance.finish();
					}
				}

				@Override
				public void failure(ApiBase api) {

				}
			});
		}
	};

	@Override
	public Fragment getContentFragment() {
		// This screen supplies no content fragment.
		return null;
	}
}
