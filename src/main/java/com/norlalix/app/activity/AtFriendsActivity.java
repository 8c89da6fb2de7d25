/*
 * Shows the user's friend list loaded from the server, lets the user tick friends, and then acts
 * on the ticked friends according to the integer "type" passed in the launching intent. onCreate
 * reads the stored uid, name and avatar plus the intent extras. initView wires the search box, the
 * list, the letter sidebar and the title buttons, and getData loads the list and builds a
 * letter-to-position map. Search, item clicks and the finish button share mAtFriends_list,
 * mSearchFriend_list and the issearch flag. Check marks are written back to the full list, which
 * the finish button reads: type 0 returns names, type 1 merges into a member list, type 2 opens a
 * group chat and type 3 posts an invite.
 */
package com.norlalix.app.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bazzarstar.apps.net.ApiBase;
import com.bazzarstar.apps.net.ApiListener;
import com.bazzarstar.apps.util.SharedPreferencesUtil;
import com.bazzarstar.apps.util.Util;
import com.norlalix.app.adapter.AtFriendAdapter;
import com.norlalix.app.api.ApiAtFrind;
import com.norlalix.app.api.ApiCircleInvite;
import com.norlalix.app.model.AtFriend;
import com.norlalix.app.model.UserInfoBean;
import com.norlalix.app.view.Dialog;
import com.norlalix.app.view.MyToast;
import com.rennevan.soft.norlalix.R;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 发@的好友列表
 * 
 * **/
public class AtFriendsActivity extends Activity
{
	/**
	 * Request code for the type-0 launcher; the type-1 launcher uses 123 instead, so callers must
	 * match the right code in onActivityResult.
	 */
	public static final int AT_FRIENDS_REQUEST_CODE=999;
	private ListView listView;
	private TextView tv_show;
	/**
	 * 27 entries; getIndexView divides the layout height by this length, so each letter's row
	 * height and its touch mapping depend on this order.
	 */
	private String[] indexStr = { "#", "A", "B", "C", "D", "E", "F", "G", "H",
			"I", "J", "K", "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U",
			"V", "W", "X", "Y", "Z" };// 需要切换的词表 26个字母 + 1个其他
	private int height;// 每个字母字符的高度
	private LinearLayout layoutIndex;// 字母表控件
	/**
	 * Ensures the sidebar is built only on the first focus change, since later focus changes would
	 * add the letters again.
	 */
	private boolean flag = false;
	private ArrayList<AtFriend> mAtFriends_list = new ArrayList<AtFriend>();
	private AtFriendAdapter adapter;
	/**
	 * Letter to position in mAtFriends_list, rebuilt on each successful load; it is null until
	 * then, so the touch handler checks for null.
	 */
	private HashMap<String, Integer> selector;
	private EditText et_searchtopic;
	private ArrayList<AtFriend> mSearchFriend_list;
	/**
	 * True while the search box holds non-blank text; it tells the click handlers that the click
	 * position indexes mSearchFriend_list rather than the full list.
	 */
	private boolean issearch = false;
	/**
	 * 0 picks names to @, 1 adds members to an existing chat, 2 starts a new group chat, 3 invites
	 * friends using cid.
	 */
	private int mType;
	private ImageButton cacel_btn;
	private TextView mCommenttitle;
	private Button finish_btn;
	private ArrayList<String> mname;
	/**
	 * In type 1 this holds the uids of existing members; their rows ignore clicks and stay
	 * checked.
	 */
	private ArrayList<String> mCheck_list = new ArrayList<String>();// 已选择的好友
	/**
	 * Existing chat members, set only in type 1; the finish button appends newly picked friends
	 * whose uid is not yet present.
	 */
	private ArrayList<UserInfoBean> mChatInfo_list;
	private ProgressBar load_pro;
	private RelativeLayout nodata_layout;
	private LinearLayout bottom_layout;
	private String uid,uname,avatar;
	/**
	 * Stays empty unless type 3 supplies "cid"; it is sent with every ApiAtFrind request.
	 */
	private String cid = "";
	
	/**
	 * Type-0 launcher; the result Intent carries the picked names under "key".
	 */
	public static void launch(Activity context)
	{
		Intent intent = new Intent();
		intent.setClass(context, AtFriendsActivity.class);
		intent.putExtra("type", 0);
		context.startActivityForResult(intent,AT_FRIENDS_REQUEST_CODE);
	}
	
	/**
	 * Uses startActivity, so no result returns; this suits types 2 and 3, which act on the
	 * selection themselves.
	 */
	public static void launch(Context context,int pType)
	{
		Intent intent = new Intent(context,AtFriendsActivity.class);
		intent.putExtra("type", pType);
		context.startActivity(intent);
	}
	
	public static void launch(Context context,int pType,String cid)
	{
		Intent intent = new Intent(context,AtFriendsActivity.class);
		intent.putExtra("type", pType);
		intent.putExtra("cid", cid);
		context.startActivity(intent);
	}
	
	/**
	 * Type-1 launcher; the result Intent carries the merged member list under "chatinfo".
	 */
	public static void launch(Activity context,ArrayList<String> pCheck_uid,ArrayList<UserInfoBean> pInfoBeans)
	{
		Intent intent = new Intent();
		intent.setClass(context, AtFriendsActivity.class);
		intent.putExtra("type", 1);
		intent.putStringArrayListExtra("check_uid", pCheck_uid);
		Bundle mBundle = new Bundle();
		mBundle.putSerializable("info_list", pInfoBeans);
		intent.putExtras(mBundle);
		context.startActivityForResult(intent, 123);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_atfriends);
		uid = SharedPreferencesUtil.getStringValue(this, "uid");
		uname = SharedPreferencesUtil.getStringValue(this, "uname");
		avatar = SharedPreferencesUtil.getStringValue(this, "avatar_small");
		// A missing extra defaults to 1, which then reads the type-1 extras.
		mType = getIntent().getIntExtra("type", 1);
		if(mType == 1)
		{
			mCheck_list = getIntent().getStringArrayListExtra("check_uid");
			mChatInfo_list = (ArrayList<UserInfoBean>) getIntent().getSerializableExtra("info_list");
		}
		if(mType == 3)
		{
			cid = getIntent().getStringExtra("cid");
		}
		// initView must run first because the getData callback uses the adapter and the loading
		// views.
		initView();
		getData();
	}
	
	private void initView()
	{
		et_searchtopic = (EditText) findViewById(R.id.et_searchtopic);
		et_searchtopic.addTextChangedListener(mTextWatcher);
		layoutIndex = (LinearLayout) findViewById(R.id.layout);
		layoutIndex.setBackgroundColor(Color.parseColor("#00ffffff"));
		listView = (ListView) findViewById(R.id.listView);
		tv_show = (TextView) findViewById(R.id.tv);
		tv_show.setVisibility(View.GONE);
		adapter = new AtFriendAdapter(this);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(itemClickListener);
		cacel_btn = (ImageButton) findViewById(R.id.include_left_btn);
		mCommenttitle = (TextView) findViewById(R.id.include_mid_tv);
		if(mType == 0)
			mCommenttitle.setText("选择要@的人");
		else if(mType == 1 || mType == 2)
			mCommenttitle.setText("发起群聊");
		else if(mType == 3)
			mCommenttitle.setText("邀请好友");
		cacel_btn.setOnClickListener(clickListener);
		finish_btn = (Button) findViewById(R.id.include_right_btn);
		finish_btn.setText("完成");
		finish_btn.setOnClickListener(clickListener);
		load_pro = (ProgressBar) findViewById(R.id.load_pro);
		nodata_layout = (RelativeLayout) findViewById(R.id.no_data_layout_re);
		nodata_layout.setOnClickListener(clickListener);
		bottom_layout = (LinearLayout) findViewById(R.id.at_friendbottom_layout);
		load_pro.setVisibility(View.VISIBLE);
	}
	
	public void showDialog()
	{
		Dialog.showRadioDialog(this, "至少选择2人才可以群聊", "确定", "", "", new Dialog.DialogClickListener()
		{
			@Override
			public void confirm()
			{

			}

			@Override
			public void cancel()
			{

			}
		});
	}

	TextWatcher mTextWatcher = new TextWatcher()
	{
		@Override
		public void onTextChanged(CharSequence arg0, int arg1, int arg2,
				int arg3)
		{
			// Reads the box rather than arg0, trimmed, so whitespace-only input counts as empty
			// and restores the full list and the sidebar.
			String text = et_searchtopic.getText().toString().trim();
			if (!"".equalsIgnoreCase(text))
			{
				mSearchFriend_list = new ArrayList<AtFriend>();
				for (int i = 0; i < mAtFriends_list.size(); i++)
				{
					// Case-sensitive substring match on the name; the sidebar is hidden while
					// filtering because selector positions index the full list, not the filtered
					// one.
					if (mAtFriends_list.get(i).getName().indexOf(text) != -1)
					{
						mSearchFriend_list.add(mAtFriends_list.get(i));
					}
				}
				issearch = true;
				layoutIndex.setVisibility(View.INVISIBLE);
				adapter.changeData(mSearchFriend_list,mType,mCheck_list);
			} else
			{
				issearch = false;
				layoutIndex.setVisibility(View.VISIBLE);
				adapter.changeData(mAtFriends_list,mType,mCheck_list);
			}
		}

		@Override
		public void beforeTextChanged(CharSequence arg0, int arg1, int arg2,
				int arg3)
		{

		}

		@Override
		public void afterTextChanged(Editable arg0)
		{

		}
	};

	@Override
	public void onWindowFocusChanged(boolean hasFocus)
	{
		if (!flag)
		{
			// Measured height is known only after layout, so it is read here; for example 540 px /
			// 27 gives 20 px per letter.
			height = layoutIndex.getMeasuredHeight() / indexStr.length;// 获取子项所占的高度
			getIndexView();
			flag = true;
		}
	}

	/**
	 * 动态插入TextView到LinearLayout中，生成字母表
	 */
	public void getIndexView()
	{
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT, height);
		for (int i = 0; i < indexStr.length; i++)
		{
			final TextView tv = new TextView(this);
			tv.setTextColor(getResources().getColor(R.color.color_353535));
			tv.setLayoutParams(params);
			tv.setText(indexStr[i]);
			tv.setPadding(10, 0, 10, 0);
			layoutIndex.addView(tv);
			// The listener goes on the whole layout, not on each TextView, so one handler maps any
			// touch y to a letter.
			layoutIndex.setOnTouchListener(new View.OnTouchListener()
			{
				@Override
				public boolean onTouch(View v, MotionEvent event)
				{
					float y = event.getY();// 获取点击的纵坐标
					// With height 20, y = 95 gives index 4, "D". The cast truncates toward zero,
					// so y between -20 and 0 still gives 0, "#"; drags further out fall outside
					// the bounds check and are ignored.
					int index = (int) (y / height);
					if (index > -1 && index < indexStr.length)// 防止越界
					{
						String key = indexStr[index];// 获取字母表中对应的字母
						// Letters with no row in selector neither scroll nor show the overlay
						// letter.
						if (selector != null && selector.containsKey(key))
						{
							int pos = selector.get(key);// 取得对应得索引
							// selector positions count only data rows, so any header views are
							// added to land on the right row.
							if (listView.getHeaderViewsCount() > 0)
							{// 防止ListView有标题栏
								listView.setSelectionFromTop(
										pos + listView.getHeaderViewsCount(), 0);
							} else
							{
								listView.setSelectionFromTop(pos, 0);// 滑动到对应index
							}

							tv_show.setVisibility(View.VISIBLE);
							tv_show.setText(indexStr[index]);
						}
					}
					// Background and overlay react to the press whether or not a letter matched;
					// the overlay hides only on ACTION_UP.
					switch (event.getAction())
					{
					case MotionEvent.ACTION_DOWN:
						layoutIndex.setBackgroundColor(Color
								.parseColor("#ededed"));
						break;
					case MotionEvent.ACTION_UP:// 点击结束
						layoutIndex.setBackgroundColor(Color
								.parseColor("#00ffffff"));
						tv_show.setVisibility(View.GONE);
						break;
					}
					// Consuming the event keeps move and up events arriving at this layout during
					// a drag.
					return true;
				}
			});
		}
	}

	AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener()
	{
		@Override
		public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
				long arg3)
		{
			// The row's ViewHolder gives its checkbox, which is toggled directly and then mirrored
			// into the model.
			AtFriendAdapter.ViewHolder holder = (AtFriendAdapter.ViewHolder) arg1
					.getTag();
			if(mType != 1)
			{
				holder.cb.toggle();
				checkOrUnCheck(arg2, holder);
			}
			else
			{
				String uid ;
				// arg2 indexes whichever list the adapter currently shows, chosen by issearch.
				if(issearch)
					uid = mSearchFriend_list.get(arg2).getUid();
				else
					uid = mAtFriends_list.get(arg2).getUid();
				// 已在群聊中的好友不可更改
				if(!mCheck_list.contains(uid))
				{
					holder.cb.toggle();
					checkOrUnCheck(arg2, holder);
				}
				
			}
			
		}
		
		// In search mode the filtered position differs from the full-list position, so the entry
		// is found by uid among entries whose getType() is 1; otherwise the entry at arg2 is set
		// directly.
		private void checkOrUnCheck(int arg2, AtFriendAdapter.ViewHolder holder)
		{
			if(issearch)
			{
					for(int i=0; i<mAtFriends_list.size(); i++)
					{
						if(mAtFriends_list.get(i).getType() == 1)
						{
							String uid = mSearchFriend_list.get(arg2).getUid();
							String mAtUid = mAtFriends_list.get(i).getUid();
							if(uid.equalsIgnoreCase(mAtUid))
							{
								if(holder.cb.isChecked())
									mAtFriends_list.get(i).setCheck(true);
								else
									mAtFriends_list.get(i).setCheck(false);
							}
						}		
					}
			}
			else
			{
				
				if (holder.cb.isChecked())
					mAtFriends_list.get(arg2).setCheck(true);
				else
					mAtFriends_list.get(arg2).setCheck(false);
			}	
		}
	};
	
	View.OnClickListener clickListener = new View.OnClickListener()
	{
		@Override
		public void onClick(View arg0)
		{
			switch (arg0.getId())
			{
			// Tapping the empty-state layout hides it and the bottom bar, shows the spinner and
			// reloads.
			case R.id.no_data_layout_re:
				load_pro.setVisibility(View.VISIBLE);
				nodata_layout.setVisibility(View.GONE);
				bottom_layout.setVisibility(View.GONE);
				getData();
				break;
			case R.id.include_left_btn:
				// With search text present, the left button only clears the search; a second press
				// closes the screen.
				String text = et_searchtopic.getText().toString().trim();
				if (!"".equalsIgnoreCase(text))
				{
					Util.hideInput(AtFriendsActivity.this, et_searchtopic);
					et_searchtopic.setText("");
				} else
				{
					Util.hideInput(AtFriendsActivity.this, et_searchtopic);
					finish();
				}
				break;
			case R.id.include_right_btn:
				if(mType == 0)
				{
					// Collects display names, not uids, of every checked entry.
					mname = new ArrayList<String>();
					for(int i=0; i<mAtFriends_list.size(); i++)
					{
						if(mAtFriends_list.get(i).GetCheck())
						{
							mname.add(mAtFriends_list.get(i).getName());
						}
					}
					Intent data=new Intent();    
					data.putStringArrayListExtra("key", mname);    
					AtFriendsActivity.this.setResult(RESULT_OK, data); 
					finish();
				}
				else if(mType == 1)
				{
					ArrayList<UserInfoBean> mBeans = new ArrayList<UserInfoBean>();
					for(int i=0; i<mAtFriends_list.size(); i++)
					{
						if(mAtFriends_list.get(i).GetCheck())
						{
							UserInfoBean mBean = new UserInfoBean();
							mBean.uid = mAtFriends_list.get(i).getUid();
							mBean.uname = mAtFriends_list.get(i).getName();
							mBean.avatar_small = mAtFriends_list.get(i).getAvatar();
							mBeans.add(mBean);
						}
					}
					// A picked bean is appended only when its uid matches none in mChatInfo_list,
					// ignoring case, at the last index check. With [A, B] existing and [B, C]
					// picked, B breaks on a match and C is appended. An empty mChatInfo_list
					// receives nothing.
					for(int i=0; i<mBeans.size(); i++)
					{
						for(int j=0; j<mChatInfo_list.size(); j++)
						{
							if(mBeans.get(i).uid.equalsIgnoreCase(mChatInfo_list.get(j).uid))
								break;
							else if(j==mChatInfo_list.size()-1)
							{
								mChatInfo_list.add(mBeans.get(i));
							}
						}
					}
					Bundle mBundle = new Bundle();
					mBundle.putSerializable("chatinfo", mChatInfo_list);
					Intent mIntent = new Intent();
					mIntent.putExtras(mBundle);
					AtFriendsActivity.this.setResult(RESULT_OK, mIntent); 
					finish();
				}
				else if(mType == 2)
				{
					ArrayList<UserInfoBean> mBeans = new ArrayList<UserInfoBean>();
					for(int i=0; i<mAtFriends_list.size(); i++)
					{
						if(mAtFriends_list.get(i).GetCheck())
						{
							UserInfoBean mBean = new UserInfoBean();
							mBean.uid = mAtFriends_list.get(i).getUid();
							mBean.uname = mAtFriends_list.get(i).getName();
							mBean.avatar_small = mAtFriends_list.get(i).getAvatar();
							mBeans.add(mBean);
						}
					}
					// The current user is added from stored preferences, so the count includes
					// self: one friend plus self is 2, below 3, and shows the dialog.
					UserInfoBean mBean = new UserInfoBean();
					mBean.uid = uid;
					mBean.uname = uname;
					mBean.avatar_small = avatar;
					mBeans.add(mBean);
					
					if(mBeans.size()<3)
					{
						showDialog();
					}
					else
					{
						AllTalkMessageActivity.launch(AtFriendsActivity.this, 1, "", mBeans, "");
						finish();
					}
					
				}else if(mType == 3){
					// Builds a comma-separated uid string such as "a,b,c"; the empty check decides
					// whether the first id needs a leading comma.
					String fids = "";
					for(int i=0; i<mAtFriends_list.size(); i++)
					{
						if(mAtFriends_list.get(i).GetCheck())
						{
							if("".equals(fids)){
								fids = mAtFriends_list.get(i).getUid();
							}
							else{
								fids = fids + "," + mAtFriends_list.get(i).getUid();
							}
						}
					}
					if(!"".equals(fids)){
						new ApiCircleInvite(uid,cid,fids).post(AtFriendsActivity.this,
							new ApiListener() {
	
	
							@Override
							public void success(ApiBase api) {
								MyToast.show_middle(AtFriendsActivity.this,"邀请好友成功",Toast.LENGTH_SHORT);
								finish();
							}
	
							// Failure shows nothing and the screen stays open for another try.
							@Override
							public void failure(ApiBase api) {
								
							}
						});
					}
					else
					{
						MyToast.show_middle(AtFriendsActivity.this, "请选择要邀请的好友", Toast.LENGTH_SHORT);
					}
				}
				else
				{
					// Any other type shows the same prompt and does nothing else.
					MyToast.show_middle(AtFriendsActivity.this, "请选择要邀请的好友", Toast.LENGTH_SHORT);
				}
				break;
			default:
				break;
			}
		}
	};
	
	private void getData()
	{
		new ApiAtFrind(uid,mType,cid).get(this,new ApiListener()
				{
					@Override
					public void success(ApiBase api)
					{
						ApiAtFrind atfriends = (ApiAtFrind) api;
						// The server list replaces the current one and search mode is reset,
						// though the box text is left as it was.
						mAtFriends_list = atfriends.list;
						issearch = false;
						// Pre-checks entries whose getType() is 1 and whose uid is among the
						// existing members, so locked rows start checked.
						if(mType == 1)
						{
							for(int i=0;i<mCheck_list.size();i++)
							{
								String check_uid = mCheck_list.get(i);
								for(int j=0; j< mAtFriends_list.size();j++)
								{
									if(mAtFriends_list.get(j).getType() == 1)
									{
										String mAtUid = mAtFriends_list.get(j).getUid();
										if(check_uid.equalsIgnoreCase(mAtUid))
											mAtFriends_list.get(j).setCheck(true);
									}
								}
							}
						}
						adapter.changeData(atfriends.list,mType,mCheck_list);
						selector = new HashMap<String, Integer>();
						// A row matches only when its name equals the letter exactly; if several
						// match, the last position wins.
						for (int j = 0; j < indexStr.length; j++)
						{
							for (int i = 0; i < mAtFriends_list.size(); i++)
							{
								if (mAtFriends_list.get(i).getName()
										.equals(indexStr[j]))
								{
									selector.put(indexStr[j], i);
								}
							}
						}
						// An empty result shows the retry layout instead of the bottom bar.
						if(mAtFriends_list.size() == 0){
							load_pro.setVisibility(View.GONE);
							nodata_layout.setVisibility(View.VISIBLE);
							bottom_layout.setVisibility(View.GONE);
						}else{
							load_pro.setVisibility(View.GONE);
							nodata_layout.setVisibility(View.GONE);
							bottom_layout.setVisibility(View.VISIBLE);
						}
					}
					@Override
					public void failure(ApiBase api)
					{
						// On failure any earlier list stays on screen; with nothing loaded, the
						// retry layout is shown.
						if(mAtFriends_list.size() == 0){
							load_pro.setVisibility(View.GONE);
							nodata_layout.setVisibility(View.VISIBLE);
							bottom_layout.setVisibility(View.GONE);
						}else{
							load_pro.setVisibility(View.GONE);
							nodata_layout.setVisibility(View.GONE);
							bottom_layout.setVisibility(View.VISIBLE);
						}
					}
				});
	}
}
