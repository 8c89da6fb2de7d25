/*
 * Reads from the launch extras which conversation to show, fills the title, then loads the message
 * list. Every send, each finished picture upload and each matching broadcast ends in loadMessages,
 * which swaps the whole list into the adapter. The group's mid, member list and name live in
 * fields that the first group send and the group detail screen's results can change. The screen
 * publishes itself in a static field while alive and unregisters its receiver when destroyed.
 */
package com.norlalix.app.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.bazzarstar.apps.broadcast.BZBroadcast;
import com.bazzarstar.apps.net.ApiBase;
import com.bazzarstar.apps.net.ApiListener;
import com.bazzarstar.apps.ui.activity.BaseActivity;
import com.bazzarstar.apps.util.SharedPreferencesUtil;
import com.norlalix.app.adapter.ChatListAdapter;
import com.norlalix.app.api.ApiUserInfo;
import com.norlalix.app.api.ApigetMessageGroupList;
import com.norlalix.app.api.ApigetMessageList;
import com.norlalix.app.api.ApisenMsg;
import com.norlalix.app.api.ApisenMsgGroup;
import com.norlalix.app.api.Apisend_Livemsg;
import com.norlalix.app.model.MsgBean;
import com.norlalix.app.model.UserInfoBean;
import com.norlalix.app.multialbum.PhotoAlbumActivity;
import com.norlalix.app.tools.upyun.ResultInfo;
import com.norlalix.app.tools.upyun.UpYunKeyUtils;
import com.norlalix.app.view.MyToast;
import com.rennevan.soft.norlalix.R;

import java.util.ArrayList;

/**
 * Chat. Type 0 talks to one user (touid), type 1 to a group (mid); a group with an empty mid
 * is created on the server by its first message. Pictures go to one user only, uploaded and sent
 * as the job chat sends them (Live/doMessage type img), so a one-to-one chat reads that thread
 * (ApigetMessageList type 4). The rows (copy, delete, pictures) are ChatListAdapter's. A push for
 * this chat ("statshow.app.talk") reloads the list.
 */
public class AllTalkMessageActivity extends BaseActivity implements View.OnClickListener {

    /** ChatGroupDetail closes this screen through it after leaving the group. */
    public static AllTalkMessageActivity instance;

    private ListView mListView;
    private ChatListAdapter mAdapter;
    private EditText mContent;
    private TextView mTitle;
    /**
     * The signed-in user's id from shared preferences; it is the sender on every request and is
     * left out of group recipient lists.
     */
    private String uid;
    private int mType;
    private String mTouid;
    /**
     * Empty, never null, until a group id is known; loadMessages and the sent listener compare it
     * with "".
     */
    private String mMid;
    private String mGroupName;
    /**
     * Group members from the launch extras or the detail screen; null when launched for a
     * one-to-one chat, since that launch sets no info_list.
     */
    private ArrayList<UserInfoBean> mUsers;

    /**
     * Opens a chat with touid; no mid, title or member extras are set, so those fields fall back
     * to empty or null.
     */
    public static void launch(Context ctx, String touid, int type) {
        Intent intent = new Intent(ctx, AllTalkMessageActivity.class);
        intent.putExtra("touid", touid);
        intent.putExtra("type", type);
        ctx.startActivity(intent);
    }

    /**
     * Opens a group chat; a null mid is read as empty, which marks a group not yet created.
     */
    public static void launch(Context ctx, int type, String mid, ArrayList<UserInfoBean> users, String title) {
        Intent intent = new Intent(ctx, AllTalkMessageActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("mid", mid);
        intent.putExtra("info_list", users);
        intent.putExtra("title", title);
        ctx.startActivity(intent);
    }

    @Override
    public Fragment getContentFragment() {
        return null;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_alltalk_message);
        instance = this;
        uid = SharedPreferencesUtil.getStringValue(this, "uid");
        Intent intent = getIntent();
        // A missing type defaults to 0, the one-to-one chat.
        mType = intent.getIntExtra("type", 0);
        mTouid = intent.getStringExtra("touid");
        // Null extras become empty strings, so later checks need to compare only against "".
        mMid = intent.getStringExtra("mid") == null ? "" : intent.getStringExtra("mid");
        mGroupName = intent.getStringExtra("title") == null ? "" : intent.getStringExtra("title");
        mUsers = (ArrayList<UserInfoBean>) intent.getSerializableExtra("info_list");

        mTitle = (TextView) findViewById(R.id.include_mid_tv);
        mContent = (EditText) findViewById(R.id.content_layout);
        mListView = (ListView) findViewById(R.id.chat_listview);
        mAdapter = new ChatListAdapter(this);
        mListView.setAdapter(mAdapter);
        findViewById(R.id.include_left_btn).setOnClickListener(this);
        findViewById(R.id.send_btn).setOnClickListener(this);
        View detail = findViewById(R.id.include_right_btn);
        View pictures = findViewById(R.id.msgalbum_btn);
        // Groups get the detail button and no picture button; one-to-one chats get the reverse,
        // and their title comes from the other user's profile.
        if (mType == 1) {
            detail.setOnClickListener(this);
            pictures.setVisibility(View.GONE);
            showGroupName();
        } else {
            detail.setVisibility(View.GONE);
            pictures.setOnClickListener(this);
            new ApiUserInfo(this, uid, mTouid).get(this, false, false, new ApiListener() {
                @Override
                public void success(ApiBase api) {
                    // On failure the title keeps whatever the layout shows.
                    mTitle.setText(((ApiUserInfo) api).bean.uname);
                }

                @Override
                public void failure(ApiBase api) {
                }
            });
        }
        // Registered before the first load so a push arriving meanwhile also triggers a reload;
        // onDestroy unregisters it.
        BZBroadcast.registerReceiver(this, receiver, "statshow.app.talk");
        loadMessages();
    }

    private void showGroupName() {
        // Without a name the title is the default group string formatted with the member count, 0
        // when there is no list.
        mTitle.setText(TextUtils.isEmpty(mGroupName)
                ? getString(R.string.chat_group_default, mUsers == null ? 0 : mUsers.size()) : mGroupName);
    }

    private void loadMessages() {
        ApiListener listener = new ApiListener() {
            @Override
            public void success(ApiBase api) {
                // One listener serves both requests, so the cast follows mType the same way the
                // request choice below does.
                ArrayList<MsgBean> list = mType == 1 ? ((ApigetMessageGroupList) api).list
                        : ((ApigetMessageList) api).list;
                mAdapter.changeData(list);
                // Scrolls to the last row, the newest message.
                mListView.setSelection(list.size() - 1);
            }

            @Override
            public void failure(ApiBase api) {
            }
        };
        if (mType != 1) {
            new ApigetMessageList(uid, mTouid, 1, 4).get(this, listener);
        } else if (!"".equals(mMid)) {
            new ApigetMessageGroupList(uid, mMid, 1).get(this, listener);
        }
    }

    private ApiListener sent = new ApiListener() {
        @Override
        public void success(ApiBase api) {
            // Only text sends clear the input box; a picture send leaves whatever has been typed.
            if (!(api instanceof Apisend_Livemsg)) {
                mContent.setText("");
            }
            // The first message to a new group returns its mid; keeping it makes later sends and
            // loads use that same group.
            if (api instanceof ApisenMsgGroup && "".equals(mMid)) {
                mMid = ((ApisenMsgGroup) api).mid;
            }
            loadMessages();
        }

        @Override
        public void failure(ApiBase api) {
        }
    };

    private void send() {
        String content = mContent.getText().toString().trim();
        // Blank or whitespace-only text shows a toast and nothing is sent.
        if ("".equals(content)) {
            MyToast.show(this, "发送内容不能为空", Toast.LENGTH_SHORT);
            return;
        }
        if (mType == 1) {
            // fid: every member but me, e.g. "12,34"
            StringBuilder fid = new StringBuilder();
            for (UserInfoBean user : mUsers) {
                if (!uid.equals(user.uid)) {
                    // The comma goes in only before the second and later ids: members 12, 34 and
                    // 56 with uid 34 give "12,56".
                    fid.append(fid.length() == 0 ? "" : ",").append(user.uid);
                }
            }
            // The current mid and name travel with the message; for a new group the reply's mid is
            // picked up in sent.
            new ApisenMsgGroup(uid, fid.toString(), content, mMid, mGroupName).post(this, sent);
        } else {
            new ApisenMsg(uid, mTouid, content).post(this, sent);
        }
    }

    /** Uploads the picked pictures, then sends their urls joined by "|". */
    private void sendPictures(final ArrayList<String> paths) {
        // Uploads run off the main thread; the joined string comes back to onPostExecute on the
        // main thread.
        new AsyncTask<Void, Void, String>() {
            @Override
            protected String doInBackground(Void... params) {
                StringBuilder urls = new StringBuilder();
                for (String path : paths) {
                    ResultInfo result = UpYunKeyUtils.uploadImg(path);
                    // One failed upload aborts the batch: with three pictures and the second
                    // failing, nothing is sent and a toast reports it.
                    if (result == null) {
                        return null;
                    }
                    // Urls are joined in pick order, e.g. "a|b|c".
                    urls.append(urls.length() == 0 ? "" : "|").append(result.url);
                }
                return urls.toString();
            }

            @Override
            protected void onPostExecute(String urls) {
                if (urls == null) {
                    MyToast.show(AllTalkMessageActivity.this, "上传失败", Toast.LENGTH_SHORT);
                    return;
                }
                // The joined urls go to mTouid through sent, which then reloads the list.
                new Apisend_Livemsg(uid, mTouid, urls, 2, "", "", "", "").post(AllTalkMessageActivity.this, sent);
            }
        }.execute();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.include_left_btn:
                finish();
                break;
            case R.id.include_right_btn:
                ChatGroupDetail.launch(this, mMid, mUsers, mGroupName);
                break;
            case R.id.send_btn:
                send();
                break;
            case R.id.msgalbum_btn:
                PhotoAlbumActivity.launch(this, 9, 3);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The album screen returns the chosen local paths in picture_url.
        if (requestCode == PhotoAlbumActivity.REQUEST_CODE && resultCode == PhotoAlbumActivity.SUCCESS_CODE) {
            sendPictures(data.getStringArrayListExtra("picture_url"));
        }
        // ChatGroupDetail answers RESULT_OK with the shown name, or 666 with the grown member list.
        if (requestCode != 0 || data == null) {
            return;
        }
        if (resultCode == RESULT_OK) {
            mGroupName = data.getStringExtra("groupname");
        } else if (resultCode == 666) {
            mUsers = (ArrayList<UserInfoBean>) data.getSerializableExtra("chatinfo");
        }
        // The title is rebuilt after either answer, since a changed member count also changes the
        // default name.
        showGroupName();
    }

    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            loadMessages();
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        BZBroadcast.unregisterReceiver(this, receiver);
        // Cleared only while it still points here, so a newer screen that replaced it stays
        // reachable.
        if (instance == this) {
            instance = null;
        }
    }
}
