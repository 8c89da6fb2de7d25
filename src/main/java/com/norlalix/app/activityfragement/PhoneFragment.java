/*
 * Shows which of the device's address-book contacts are registered users. On activity creation,
 * and again when the empty-state panel is tapped, it checks the contacts permission and reads
 * every phone entry into phone_contact_list. If any were found, it sends their space-stripped
 * numbers, joined by colons, to the contact friend-list API. Returned users get the local contact
 * name copied onto them, then a handler message pushes server_list into the adapter and ends the
 * pull-to-refresh. A follow-status broadcast and the follow-all callback both update or reload
 * that same server_list.
 */
package com.norlalix.app.activityfragement;

import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bazzarstar.apps.broadcast.BZBroadcast;
import com.bazzarstar.apps.net.ApiBase;
import com.bazzarstar.apps.net.ApiListener;
import com.bazzarstar.apps.ui.fragment.BaseFragment;
import com.bazzarstar.apps.util.LogUtil;
import com.bazzarstar.apps.util.SharedPreferencesUtil;
import com.norlalix.app.adapter.AddContactFriendListAdapter;
import com.norlalix.app.api.ApiContactAttentionAll;
import com.norlalix.app.api.ApiContactFriendList;
import com.norlalix.app.model.StartUsers;
import com.norlalix.app.utils.Clog;
import com.norlalix.app.utils.PermissionsUtils;
import com.norlalix.app.view.SingleLayoutListView;
import com.rennevan.soft.norlalix.R;

import java.util.ArrayList;

public class PhoneFragment extends BaseFragment implements PhoneFragmentHandler {

    protected static final String TAG = "PhoneFragment";

    private final static int REFRESH_DATA_FINISH = 11;

    private SingleLayoutListView mListView;
    private AddContactFriendListAdapter mAdapter;
    private String uid;
    private RelativeLayout load_pro;
    private RelativeLayout no_data_layout;
    private TextView nodata_tv;
    private RelativeLayout top_layout;

    /**
     * Users returned by the friend-list API. It starts empty and is replaced wholesale on each
     * successful fetch. The adapter, the handler and the follow broadcast all work on this list.
     */
    private ArrayList<StartUsers> server_list = new ArrayList<StartUsers>();
    /**
     * Contacts read from the device that have a non-empty number, refilled by getPhoneContacts.
     * Their numbers form the query sent to the server and are the key for copying names onto
     * server users.
     */
    private ArrayList<StartUsers> phone_contact_list = new ArrayList<StartUsers>();
    //读取通讯录的姓名和号码
    private static final String[] PHONES_PROJECTION = new String[]{
            Phone.DISPLAY_NAME,
            Phone.NUMBER};
    /**
     * Colon-joined "number|name" pairs built by getPhoneContacts, only ever tested for emptiness
     * to tell whether any contact with a number was found. For contacts A with "12 34" and B with
     * "56" it becomes "1234|A:56|B".
     */
    private String telphone_name = "";

    @Override
    public int getContentView() {
        return R.layout.activity_pull_listview2;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // uid must be read before any fetch, since getData and getData_attention_all send it with
        // each request.
        uid = SharedPreferencesUtil.getStringValue(getActivity(), "uid");
        // Registered here and unregistered in onDestroy, so follow changes broadcast while the
        // fragment lives reach server_list.
        BZBroadcast.registerReceiver(mContext, broadcastReceiver, "com.msg.isfollow");//更新关注状态

        // Views must be bound before the branches below, which toggle their visibility.
        initView();
        //获取手机联系人
        if (PermissionsUtils.isHad_read_contacts_Permission(mContext)) {
            getPhoneContacts();
            // Empty here means no contact had a number, or the query returned null on this first
            // run, so no request is made and the empty panel says so.
            if ("".equals(telphone_name)) {
                load_pro.setVisibility(View.GONE);
                no_data_layout.setVisibility(View.VISIBLE);
                mListView.setVisibility(View.GONE);
                nodata_tv.setText("您还没有通讯录好友");
            } else {
                getData();
            }
        } else {
            load_pro.setVisibility(View.GONE);
            no_data_layout.setVisibility(View.VISIBLE);
            mListView.setVisibility(View.GONE);
            nodata_tv.setText("请开启访问通讯录的权限");
        }
    }

    /**
     * Binds the views and hooks the adapter back to this fragment as its PhoneFragmentHandler. It
     * sets the list to pull-to-refresh only and ends with the list visible and both panels hidden.
     */
    private void initView() {
        nodata_tv = (TextView) getView().findViewById(R.id.nodata_tv);
        top_layout = (RelativeLayout) getView().findViewById(R.id.top_layout);
        top_layout.setVisibility(View.GONE);
        mListView = (SingleLayoutListView) getView().findViewById(com.bazzarstar.apps.R.id.listview);
        mAdapter = new AddContactFriendListAdapter(mContext);
        mAdapter.setFragmentHandler(this);
        mListView.setAdapter(mAdapter);

        load_pro = (RelativeLayout) getView().findViewById(R.id.loading_relayout);
        no_data_layout = (RelativeLayout) getView().findViewById(R.id.no_data_layout_re);

        no_data_layout.setOnClickListener(clickListener);

        // Pulling down calls getData again with the contacts already read; it does not re-query
        // the address book.
        mListView.setOnRefreshListener(onRefreshListener);
        mListView.setCanLoadMore(false);// 设置不支持加载更多
        mListView.setCanRefresh(true);// 设置支持刷新
        mListView.setAutoLoadMore(false);// 设置不支持自动加载更多。
        mListView.setMoveToFirstItemAfterRefresh(true);// 刷新完毕后，让listview自动滑动到首条item
        mListView.setDoRefreshOnUIChanged(false);// 设置不支持在onResume的时候自动刷新。

        load_pro.setVisibility(View.GONE);
        no_data_layout.setVisibility(View.GONE);
        mListView.setVisibility(View.VISIBLE);
    }

    /**
     * Builds the query from phone_contact_list and posts it; on a reply it merges names and
     * refreshes the list. For example, numbers "12 34" and "56" become "1234:56". Every path sends
     * a REFRESH_DATA_FINISH message, so a pull-to-refresh in progress is always completed.
     */
    public void getData() {
        String telphone = "";
        for (int i = 0; i < phone_contact_list.size(); i++) {
            if ("".equalsIgnoreCase(telphone)) {
                telphone = phone_contact_list.get(i).getPhoneNumber().replace(" ", "");// 去除空格;
            } else {
                telphone = telphone + ":" + phone_contact_list.get(i).getPhoneNumber().replace(" ", "");// 去除空格;
            }
        }
        // An empty query skips the network call; the handler then shows whatever server_list
        // already holds.
        if (!"".equals(telphone)) {
            new ApiContactFriendList(uid, telphone).post(mContext, new ApiListener() {

                @Override
                public void success(ApiBase api) {
                    ApiContactFriendList mWeiboFriendList = (ApiContactFriendList) api;
                    // Replaces the shared list outright, so the handler and later follow
                    // broadcasts see only the latest reply.
                    server_list = mWeiboFriendList.startuserlist;
                    for (int i = 0; i < phone_contact_list.size(); i++) {
                        StartUsers mPhone_user = phone_contact_list.get(i);
                        for (int j = 0; j < server_list.size(); j++) {
                            StartUsers serverUser = server_list.get(j);
                            // Local numbers are compared with spaces removed, server numbers as
                            // sent back. If two contacts share a number, the later contact's name
                            // ends up on the user, since each match overwrites the last.
                            if (mPhone_user.getPhoneNumber().replace(" ", "").equalsIgnoreCase(serverUser.getPhoneNumber())) {
                                serverUser.setDisplay_name(mPhone_user.getDisplay_name());
                                server_list.set(j, serverUser);
                            }
                        }
                    }
                    // The handler reads the server_list field when it runs, not message.obj.
                    Message refresh = mHandler.obtainMessage(REFRESH_DATA_FINISH, server_list);
                    mHandler.sendMessage(refresh);
                    load_pro.setVisibility(View.GONE);
                    no_data_layout.setVisibility(View.GONE);
                    mListView.setVisibility(View.VISIBLE);
                }

                @Override
                public void failure(ApiBase api) {
                    // On failure server_list keeps its previous contents, which the handler puts
                    // back into the adapter while the empty panel is shown.
                    Message refresh = mHandler.obtainMessage(REFRESH_DATA_FINISH, server_list);
                    mHandler.sendMessage(refresh);
                    load_pro.setVisibility(View.GONE);
                    no_data_layout.setVisibility(View.VISIBLE);
                    mListView.setVisibility(View.GONE);
                }
            });
        } else {
            Message refresh = mHandler.obtainMessage(REFRESH_DATA_FINISH, server_list);
            mHandler.sendMessage(refresh);
            load_pro.setVisibility(View.GONE);
            no_data_layout.setVisibility(View.VISIBLE);
            mListView.setVisibility(View.GONE);
            nodata_tv.setText("您还没有手机联系人");
        }
    }

    /**
     * Acts only on REFRESH_DATA_FINISH, loading server_list into the adapter and ending the list's
     * refresh animation; other message codes are ignored.
     */
    private Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message message) {

            switch (message.what) {
                case REFRESH_DATA_FINISH:
                    if (mAdapter != null) {
                        mAdapter.changeData(server_list);
                    }
                    mListView.onRefreshComplete();
                    break;
            }

        }

    };
    SingleLayoutListView.OnRefreshListener onRefreshListener = new SingleLayoutListView.OnRefreshListener() {

        @Override
        public void onRefresh() {
            getData();
        }
    };
    /**
     * Tapping the empty panel shows the spinner and retries the permission check, contact read and
     * fetch exactly as onActivityCreated does.
     */
    View.OnClickListener clickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.no_data_layout_re:
                    load_pro.setVisibility(View.VISIBLE);
                    no_data_layout.setVisibility(View.GONE);
                    mListView.setVisibility(View.GONE);
                    if (PermissionsUtils.isHad_read_contacts_Permission(mContext)) {
                        getPhoneContacts();
                        if ("".equals(telphone_name)) {
                            load_pro.setVisibility(View.GONE);
                            no_data_layout.setVisibility(View.VISIBLE);
                            mListView.setVisibility(View.GONE);
                            nodata_tv.setText("您还没有通讯录好友");
                        } else {
                            getData();
                        }
                    } else {
                        load_pro.setVisibility(View.GONE);
                        no_data_layout.setVisibility(View.VISIBLE);
                        mListView.setVisibility(View.GONE);
                        nodata_tv.setText("请开启访问通讯录的权限");
                    }
                    break;
            }
        }
    };

    @Override
    public void getData_attention_all() {
        String telphone = "";
        for (int i = 0; i < phone_contact_list.size(); i++) {
            if ("".equalsIgnoreCase(telphone)) {
                telphone = phone_contact_list.get(i).getPhoneNumber().replace(" ", "");// 去除空格;
            } else {
                telphone = telphone + ":" + phone_contact_list.get(i).getPhoneNumber().replace(" ", "");// 去除空格;
            }
        }
        new ApiContactAttentionAll(uid, telphone).post(mContext, new ApiListener() {

            @Override
            public void success(ApiBase api) {
                getData();
            }

            @Override
            public void failure(ApiBase api) {

            }
        });

    }

    /**
     * For each server user whose uid equals the changeuid extra, sets its follow flag to the
     * integer in the isfollow extra, then redraws. changeuid must be present and isfollow must
     * parse as an integer, or this throws.
     */
    private BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {

            LogUtil.e("newsfragementfollowHot_onReceive:" + intent.getAction());
            if (intent.getAction().equals("com.msg.isfollow")) {
                //更新关注状态
                String isfollowstr = intent.getStringExtra("isfollow");
                Clog.e("首页关注状态改变", "首页关注状态改变" + isfollowstr);
                String changetuid = intent.getStringExtra("changeuid");
                for (int i = 0; i < server_list.size(); i++) {
                    StartUsers mBean = server_list.get(i);
                    if (changetuid.equals(mBean.getUid())) {
                        mBean.setIsFollow(Integer.parseInt(isfollowstr));
                    }
                }
                mAdapter.changeData(server_list);
            }
        }
    };
    /**
     * 得到手机通讯录联系人信息
     **/
    private void getPhoneContacts() {
        // Reads name and number for every phone row of the contacts provider. If the query returns
        // null nothing is cleared, so phone_contact_list and telphone_name keep their last values.
        ContentResolver resolver = getActivity().getContentResolver();

        // 获取手机联系人
        Cursor phoneCursor = resolver.query(Phone.CONTENT_URI, PHONES_PROJECTION, null, null, null);

        if (phoneCursor != null) {
            // 重新读取前清空旧数据，避免重复
            phone_contact_list.clear();
            telphone_name = "";
            while (phoneCursor.moveToNext()) {
                StartUsers mContacts = new StartUsers();
                //得到联系人名称
                String contactName = phoneCursor.getString(0);
                mContacts.setDisplay_name(contactName);
                //得到手机号码
                String phoneNumber = phoneCursor.getString(1);
                mContacts.setPhoneNumber(phoneNumber);
                // Rows with a null or empty number are dropped, so every listed contact has a
                // number the later replace calls can use.
                if (!TextUtils.isEmpty(phoneNumber))
                    phone_contact_list.add(mContacts);

            }

            // Closed before telphone_name is built, which needs only the in-memory list.
            phoneCursor.close();
            for (int i = 0; i < phone_contact_list.size(); i++) {
                Log.e("名字电话", phone_contact_list.get(i).getDisplay_name() + "  " + phone_contact_list.get(i).getPhoneNumber());
                if ("".equalsIgnoreCase(telphone_name)) {
                    telphone_name = phone_contact_list.get(i).getPhoneNumber().replace(" ", "") + "|" + phone_contact_list.get(i).getDisplay_name();// 去除空格;
                } else {
                    telphone_name = telphone_name + ":" + phone_contact_list.get(i).getPhoneNumber().replace(" ", "") + "|" + phone_contact_list.get(i).getDisplay_name();// 去除空格;
                }
            }
        }
    }


    @Override
    public void onDestroy()

    {
        super.onDestroy();
        // Pairs with the registration in onActivityCreated.
        BZBroadcast.unregisterReceiver(mContext, broadcastReceiver);
    }
}
