/*
 * Runs a one-to-one chat screen between the signed-in user (uid from shared preferences) and the
 * partner whose id arrives in the launch intent, where the two trade text, pictures, a contact
 * card and WeChat numbers. The message list is fetched once in onCreate and then polled every five
 * seconds through one Handler and one Runnable. Every send pauses that poll, and the fetch that
 * follows a successful send restarts it. Pictures come from the album result or a camera broadcast
 * into mpicurl, UploadTask uploads them one at a time into postUrl, and they go out as one message
 * once all are done. Partner details from the job call feed the optional header card, follow
 * toggling, the deposit screen and the WeChat request dialog, which the poll opens when the server
 * reports status 1.
 */
package com.norlalix.app.activity;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bazzarstar.apps.broadcast.BZBroadcast;
import com.bazzarstar.apps.net.ApiBase;
import com.bazzarstar.apps.net.ApiListener;
import com.bazzarstar.apps.ui.activity.BaseActivity;
import com.bazzarstar.apps.ui.photo.OpenCameraOrGellaryActivity;
import com.bazzarstar.apps.util.ScreenUtil;
import com.bazzarstar.apps.util.SharedPreferencesUtil;
import com.bazzarstar.apps.util.ToastUtil;
import com.norlalix.app.adapter.ChatListAdapter;
import com.norlalix.app.api.ApiAboutJob;
import com.norlalix.app.api.ApiAddFollw;
import com.norlalix.app.api.ApiUserInfo;
import com.norlalix.app.api.ApigetLiveMessageList;
import com.norlalix.app.api.Apisend_Livemsg;
import com.norlalix.app.model.AboutJob;
import com.norlalix.app.model.MsgBean;
import com.norlalix.app.model.UserInfoBean;
import com.norlalix.app.multialbum.PhotoAlbumActivity;
import com.norlalix.app.retrofit.RetrofitUtils;
import com.norlalix.app.retrofit.logiclayer.BaseResult;
import com.norlalix.app.retrofit.logiclayer.HttpCallBack;
import com.norlalix.app.retrofit.starshowhttp.BaseHttp;
import com.norlalix.app.retrofit.starshowhttp.LiveHttp;
import com.norlalix.app.tools.upyun.ResultInfo;
import com.norlalix.app.tools.upyun.UpYunKeyUtils;
import com.norlalix.app.utils.Clog;
import com.norlalix.app.utils.DialogUtils;
import com.norlalix.app.utils.GlideUtil;
import com.norlalix.app.utils.PermissionsUtils;
import com.norlalix.app.utils.RegularUtils;
import com.norlalix.app.utils.Utils;
import com.norlalix.app.view.MyToast;
import com.norlalix.app.view.SingleLayoutListView;
import com.meltavo.app.video.NetWorkUtil;
import com.rennevan.soft.norlalix.R;
import com.yixia.camera.demo.utils.NetworkUtils;

import java.io.File;
import java.util.ArrayList;

import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Keeps the chat state in instance fields that the network callbacks, the dialogs and the upload
 * task all read and write.
 */
public class ArrangeJobActivity extends BaseActivity {
    /**
     * Intent extra keys that launch writes and onCreate reads: the partner id, and whether the
     * screen came from the job flow, which decides whether the partner header card is shown.
     */
    public static final String COOPER_ID = "cooper_id";
    public static final String ISFROMARRANGEJOB = "isfromarrangejob";
    protected static final String TAG = "ArrangeJobActivity";
    private SingleLayoutListView mListView;
    private ChatListAdapter mAdapter;
    private EditText mContent;
    private Button mSend;

    /**
     * Messages shown in the list, in the order they were received. The last entry's cid is the
     * cursor for the next fetch, and this same list is handed to the adapter on every update.
     */
    private ArrayList<MsgBean> comment_list_all = new ArrayList<MsgBean>();// 数据
    /**
     * Most recently created instance, set in onCreate. onDestroy clears it only if it still points
     * at the screen being destroyed, so a newer screen's reference survives an older one's
     * teardown.
     */
    public static ArrangeJobActivity instance;
    /**
     * Page number sent with each message list request; a failed fetch steps it back by one but
     * never below 1.
     */
    private int page = 1;
    public boolean isEnd = true;

    private String mCooperId;
    private TextView mName, mCityJob, mCompany_tv, mWorks, mfans_num, yu_name_tv;
    private ImageView mPhoto, mFollowIv;

    private String uid;
    private String uName;
    private RelativeLayout mFollowReLayout;
    private ImageButton mSendBusinessCardIbtn, mExchangeWeChatNumIbtn, mPayADepositIbtn;

    private ImageButton mBack_btn;
    private TextView mCommTittle;
    /**
     * Taken from each successful list fetch. A value of 0 makes the WeChat button open the invite
     * dialog, and any other value sends the stored WeChat number straight away.
     */
    public int mAgree;

    private Button add_or_del_btn;
    private Button msgAblumBtn;
    private Button msgTakePhotoBtn;
    private LinearLayout bottom_photo_album_layout;
    private LiveHttp mLiveHttp;

    /**
     * Starts this screen with the partner id and the header flag stored under COOPER_ID and
     * ISFROMARRANGEJOB.
     */
    public static void launch(Context context, String pcooper_id, boolean isFromArrangeJob) {
        Intent intent = new Intent(context, ArrangeJobActivity.class);
        intent.putExtra(COOPER_ID, pcooper_id);
        intent.putExtra(ISFROMARRANGEJOB, isFromArrangeJob);
        context.startActivity(intent);
    }

    @Override
    public Fragment getContentFragment() {
        return null;
    }

    private boolean mIsFromArrangeJob;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_arrangejob);
        // Registered before the views are set up, so a camera photo broadcast is caught for as
        // long as this screen lives; onDestroy unregisters it.
        BZBroadcast.registerReceiver(mContext,
                broadcastReceiver,
                "com.bazzarstar.apps.ui.photo.SUCCESS");
        instance = this;
        uid = SharedPreferencesUtil.getStringValue(this, "uid");
        uName = SharedPreferencesUtil.getStringValue(this, "uname");
        mCooperId = getIntent().getStringExtra(COOPER_ID);
        mIsFromArrangeJob = getIntent().getBooleanExtra(ISFROMARRANGEJOB, false);

        // Order matters here. initView creates the views, the LiveHttp client and mRunnable that
        // the later steps use, and initHeadView needs mListView and the card button. The first
        // fetch (type 0) then replaces the list and starts the five-second poll.
        initView();
        initHeadView();
        initListener();
        getData_msglist(0);
        getUserInfo();
    }

    private void initView() {
        mLiveHttp = RetrofitUtils.INSTANCE.getClient(LiveHttp.class);
        msgAblumBtn = (Button) findViewById(R.id.msgalbum_btn);
        msgTakePhotoBtn = (Button) findViewById(R.id.msg_takephoto);
        bottom_photo_album_layout = (LinearLayout) findViewById(R.id.bottom_photo_album_layout);
        mSendBusinessCardIbtn = (ImageButton) findViewById(R.id.send_business_card_ibtn);
        mExchangeWeChatNumIbtn = (ImageButton) findViewById(R.id.exchange_wechatnum_ibtn);
        mPayADepositIbtn = (ImageButton) findViewById(R.id.pay_a_deposit_ibtn);
        add_or_del_btn = (Button) findViewById(R.id.add_or_del_btn);
        mContent = (EditText) findViewById(R.id.content_layout);
        mSend = (Button) findViewById(R.id.send_btn);
        mBack_btn = (ImageButton) findViewById(R.id.include_left_btn);
        mCommTittle = (TextView) findViewById(R.id.include_mid_tv);
        mCommTittle.setText("约工作");
        mListView = (SingleLayoutListView) findViewById(com.bazzarstar.apps.R.id.listview);
        mAdapter = new ChatListAdapter(this);
        mListView.setAdapter(mAdapter);
        mListView.setListViewStatus(false, false, false, false);
        // Poll step: fetches new messages and queues itself again. getData_msglist removes queued
        // runs of this Runnable at its start, so a fetch started by a send or by onRestart drops
        // the older queued poll.
        mRunnable = new Runnable() {

            @Override
            public void run() {
                getData_msglist(1);
                handler.postDelayed(this, time);
            }
        };
    }

    /**
     * Adds the partner card as a non-selectable list header only when the screen came from the job
     * flow; otherwise it hides the business card button. The partner details load in both cases
     * because the follow, deposit and WeChat dialogs need them.
     */
    public void initHeadView() {
        if (mIsFromArrangeJob) {
            View cardView = LayoutInflater.from(mContext).inflate(R.layout.about_job_headview, null);
            mListView.addHeaderView(cardView, null, false);
            yu_name_tv = (TextView) cardView.findViewById(R.id.yu_name_tv);
            mName = (TextView) cardView.findViewById(R.id.name_tv);
            mCityJob = (TextView) cardView.findViewById(R.id.city_job);
            mCompany_tv = (TextView) cardView.findViewById(R.id.company_tv);
            mWorks = (TextView) cardView.findViewById(R.id.works_tv);
            mfans_num = (TextView) cardView.findViewById(R.id.fans_num_tv);
            mPhoto = (ImageView) cardView.findViewById(R.id.photo);
            mFollowReLayout = (RelativeLayout) cardView.findViewById(R.id.bottomlin);
            mFollowIv = (ImageView) cardView.findViewById(R.id.followiv);
            mFollowReLayout.setOnClickListener(clickListener);
            mPhoto.setOnClickListener(clickListener);
        } else {
            mSendBusinessCardIbtn.setVisibility(View.GONE);
        }
        getAboutJob();
    }

    private void initListener() {
        msgAblumBtn.setOnClickListener(clickListener);
        msgTakePhotoBtn.setOnClickListener(clickListener);
        mSendBusinessCardIbtn.setOnClickListener(clickListener);
        mExchangeWeChatNumIbtn.setOnClickListener(clickListener);
        mPayADepositIbtn.setOnClickListener(clickListener);
        add_or_del_btn.setOnClickListener(clickListener);
        mSend.setOnClickListener(clickListener);
        mBack_btn.setOnClickListener(clickListener);
        mContent.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The send button is visible only while the trimmed input is non-empty, so text
                // made only of spaces keeps it hidden.
                String content = mContent.getText().toString().trim();
                if (!"".equals(content)) {
                    mSend.setVisibility(View.VISIBLE);
                } else {
                    mSend.setVisibility(View.GONE);
                }
            }
        });
    }

    AboutJob mAbooutJob;

    /**
     * Loads the partner's details into mAbooutJob, which stays null until this succeeds. Every
     * click that needs it checks for null first, and a failure leaves it null with no retry.
     */
    private void getAboutJob() {
        new ApiAboutJob(uid, mCooperId).get(this, new ApiListener() {
            @Override
            public void success(ApiBase api) {
                ApiAboutJob mabout_job = (ApiAboutJob) api;
                mAbooutJob = mabout_job.mAbooutJob;
                // The header views exist only in the job-flow case, so they are filled only then;
                // mAbooutJob is stored either way.
                if (mIsFromArrangeJob) {
                    GlideUtil.GlidUtilHead(mContext, mAbooutJob.getAvatar(), mPhoto, 100);
                    yu_name_tv.setText("正在与" + mAbooutJob.getUname() + "沟通合作事宜...");
                    mName.setText(mAbooutJob.getUname());
                    mCityJob.setText(mAbooutJob.getAddress() + " | " + mAbooutJob.getJob());
                    mCompany_tv.setText(mAbooutJob.getCompany());
                    mWorks.setText(mAbooutJob.getWorks());
                    mfans_num.setText("粉丝  " + mAbooutJob.getFans());
                    // is_follow values 0, 1 and 2 each pick a follow icon; any other value leaves
                    // the icon from the layout.
                    if (mAbooutJob.getIs_follow() == 0) {
                        mFollowIv.setBackgroundResource(R.drawable.follow_j);
                    } else if (mAbooutJob.getIs_follow() == 1) {// 已关注
                        mFollowIv.setBackgroundResource(R.drawable.followed_j);

                    } else if (mAbooutJob.getIs_follow() == 2) {
                        mFollowIv.setBackgroundResource(R.drawable.followed_each_j);
                    }
                }
            }

            @Override
            public void failure(ApiBase api) {
            }
        });
    }

    Handler handler = new Handler();
    Runnable mRunnable;

    /**
     * Poll interval in milliseconds for mRunnable. It is also the delay before polling resumes
     * after a failed fetch or send.
     */
    private long time = 5000;

    /**
     * Fetches messages using the last cid as the cursor and merges them: type 0 replaces the list
     * and type 1 appends to it. For example, if the last message has cid "42", type 1 sends "42"
     * as cid and adds the returned items to the end. Success and failure both queue the next poll,
     * so polling continues after errors.
     */
    private void getData_msglist(final int type) {
        // Cancels the queued poll so that the one scheduled when this request finishes is the next
        // to run.
        handler.removeCallbacks(mRunnable);
        // With an empty list the cursor is "0"; otherwise it is the last message's cid.
        String cid = "0";
        if (comment_list_all.size() != 0) {
            cid = comment_list_all.get(comment_list_all.size() - 1).getCid();
        }
        new ApigetLiveMessageList(uid, mCooperId, cid, page).get(this, new ApiListener() {
            @Override
            public void success(ApiBase api) {
                ApigetLiveMessageList mDiggList2 = (ApigetLiveMessageList) api;
                // Type 0 clears the list first, so the first load shows only what this response
                // returns. Any other type value leaves the list unchanged but still refreshes the
                // adapter.
                if (type == 0) {
                    comment_list_all.clear();
                    comment_list_all.addAll(0, mDiggList2.list);
                } else if (type == 1) {
                    comment_list_all.addAll(mDiggList2.list);
                }
                mAdapter.changeData(comment_list_all);
                // Scrolls to the newest message after every successful fetch, including fetches
                // that return nothing.
                mListView.setSelection(comment_list_all.size() - 1);
                handler.postDelayed(mRunnable, time);
                // agree and status are read from every response. Because this runs every five
                // seconds, the dialog for status 1 relies on its own isShowing guard so copies do
                // not stack.
                mAgree = mDiggList2.agree;
                int mstatus = mDiggList2.status;
                // the dialog shows the partner's details, so it waits for them (the list polls again)
                if (mstatus == 1 && mAbooutJob != null) {
                    ShowDialogExchangeWeChatEnsure(ArrangeJobActivity.this);
                }

            }

            @Override
            public void failure(ApiBase api) {
                // A failed fetch still schedules the next poll, and steps page back by one but not
                // below 1.
                handler.postDelayed(mRunnable, time);
                if (page > 1) {
                    page--;
                }
            }
        });
    }

    /**
     * A value of 0 shows the plus icon with the photo panel hidden, and 1 shows the delete icon
     * with the panel open; each tap switches between them.
     */
    private int add_or_del_type = 0;
    View.OnClickListener clickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {

            switch (v.getId()) {
                case R.id.msgalbum_btn:
                    // Empties the list of picked paths so that the album result or camera photo
                    // starts a fresh upload batch.
                    mpicurl.clear();
                    PhotoAlbumActivity.launch(ArrangeJobActivity.this, 9,3);
                    break;
                case R.id.msg_takephoto:
                    mpicurl.clear();
                    // The camera opens only when the permission check passes. The captured photo
                    // comes back through the SUCCESS broadcast that broadcastReceiver handles.
                    if (PermissionsUtils.isHad_Carmer_Permission(ArrangeJobActivity.this)) {

                        OpenCameraOrGellaryActivity
                                .launchFroCamera(mContext);
                    }
                    break;

                case R.id.photo:
                    if (mAbooutJob != null) {
                        OtherCenterActivity.launch(mContext, mAbooutJob.getUid());
                    }
                    break;
                case R.id.bottomlin:
                    if (mAbooutJob != null) {
                        // Following needs loaded partner details and a network connection; without
                        // either, the tap does nothing.
                        if (NetWorkUtil.hasNetwork(ArrangeJobActivity.this)) {
                            guanzhu();
                        }
                    }
                    break;
                case R.id.include_left_btn:
                    finish();
                    break;
                case R.id.send_business_card_ibtn://名片
                    ShowDialog_select(ArrangeJobActivity.this);
                    break;
                case R.id.exchange_wechatnum_ibtn://微信交换
                    // Without agreement, the user is asked for a WeChat number so an invite can be
                    // sent; otherwise the stored number goes out as a type 5 message.
                    if (mAgree == 0) {
                        ShowDialogExchangeWeChat(false, ArrangeJobActivity.this);
                    } else {
                        //可以直接交换
                        send_live_msg(5, "交换微信", "", "", "", SharedPreferencesUtil.getStringValue(mContext, "wechat_num"));
                    }
                    break;
                case R.id.pay_a_deposit_ibtn://支付保证金
                    if (mAbooutJob != null) {
                        // Polling stops while the deposit screen is on top, and onRestart restarts
                        // it when this screen comes back.
                        handler.removeCallbacks(mRunnable);
                        PayADepositActivity.launch(mContext, mAbooutJob.getAvatar(), mAbooutJob.getUname(), mAbooutJob.getJob(), mAbooutJob.getUid());
                    }
                    break;
                case R.id.add_or_del_btn:
                    if (add_or_del_type == 0) {
                        add_or_del_type = 1;//删除图标
                        add_or_del_btn.setBackgroundResource(R.drawable.msgdel);
                        bottom_photo_album_layout.setVisibility(View.VISIBLE);
                    } else if (add_or_del_type == 1) {
                        add_or_del_type = 0;//加号
                        bottom_photo_album_layout.setVisibility(View.GONE);
                        add_or_del_btn.setBackgroundResource(R.drawable.msg_add);
                    }
                    break;
                case R.id.send_btn:
                    String content = mContent.getText().toString().trim();
                    // Empty or whitespace-only input only shows a toast. Without a network
                    // connection the text stays in the box and nothing is sent.
                    if ("".equalsIgnoreCase(content)) {
                        MyToast.show(ArrangeJobActivity.this,
                                "发送内容不能为空", Toast.LENGTH_SHORT);
                        return;
                    }
                    if (NetWorkUtil.hasNetwork(ArrangeJobActivity.this)) {
                        isEnd = true;
                        mContent.setText("");
                        send_live_msg(0, content, "", "", "", "");
                    }
                    break;
                default:
                    break;
            }
        }
    };

    UserInfoBean bean;

    /**
     * Loads user info for the partner into bean; a failure leaves bean as it was.
     */
    public void getUserInfo() {
        new ApiUserInfo(this, uid, mCooperId).get(this, false, false,
                new ApiListener() {

                    @Override
                    public void success(ApiBase api) {
                        ApiUserInfo info = (ApiUserInfo) api;
                        bean = info.bean;
                    }

                    @Override
                    public void failure(ApiBase api) {
                    }
                });
    }

    /**
     * 发送微信交换邀请
     */
    public void postWeChatInvite() {
        // Tells the server that an invite was sent, then posts a type 7 message carrying the
        // user's stored WeChat number. Failures are dropped silently, so no chat message appears
        // in that case.
        mLiveHttp.postWeChatInvite(BaseHttp.getBaseParamsModAct("Live", "postWeChatInvite"), mCooperId, new HttpCallBack<BaseResult<String>>() {
            @Override
            public void succeeded(BaseResult<String> stringBaseResult, Response response) {
                String wechat = SharedPreferencesUtil.getStringValue(ArrangeJobActivity.this, "wechat_num");
                send_live_msg(7, "已向对方发送微信交换请求", "", "", "", wechat);
            }

            @Override
            public void failed(String msg) {
            }

            @Override
            public void netFailed(RetrofitError retrofitError) {
            }
        });
    }

    /**
     * 收到微信交换
     *
     * @param mstr
     */
    public void receivedWeChatInvite(final String mstr) {
        // Accepts the partner's request on the server, then posts a type 5 message with the number
        // just entered.
        mLiveHttp.receivedWeChatInvite(BaseHttp.getBaseParamsModAct("Live", "receivedWeChatInvite"), mCooperId, new HttpCallBack<BaseResult<String>>() {
            @Override
            public void succeeded(BaseResult<String> stringBaseResult, Response response) {
                send_live_msg(5, "交换微信", "", "", "", mstr);
            }

            @Override
            public void failed(String msg) {
            }

            @Override
            public void netFailed(RetrofitError retrofitError) {
            }
        });
    }

    /**
     * 拒绝交换微信
     */
    public void cancelWeChatInvite() {
        // Declines the request on the server, then posts a type 8 refusal message with no WeChat
        // number.
        mLiveHttp.cancelWeChatInvite(BaseHttp.getBaseParamsModAct("Live", "cancelWeChatInvite"), mCooperId, new HttpCallBack<BaseResult<String>>() {
            @Override
            public void succeeded(BaseResult<String> stringBaseResult, Response response) {
                send_live_msg(8, "交换微信的请求被拒绝", "", "", "", "");
            }

            @Override
            public void failed(String msg) {
            }

            @Override
            public void netFailed(RetrofitError retrofitError) {
            }
        });
    }

    /**
     * 发送消息
     *
     * @param pType
     * @param content
     */

    public void send_live_msg(final int pType, String content, String pjob,
                              String ptelephone, String pemail, String wechatnum) {
        // Every send stops polling first. Success then runs a type 1 fetch, which reschedules
        // polling, and failure just reschedules it.
        handler.removeCallbacks(mRunnable);
        // Type 2 ignores the content passed in and joins the uploaded URLs with "|". For example,
        // postUrl ["u1", "u2"] becomes "u1|u2", and an empty postUrl gives an empty string.
        if (pType == 2) {
            content = "";
            int size = postUrl.size();
            for (int i = 0; i < size; i++) {
                if ("".equals(content)) {
                    content = postUrl.get(i);
                } else {
                    content = content + "|" + postUrl.get(i);
                }
            }
            // 已发出的图片地址不再带入下一次发送
            postUrl.clear();
        }
        Clog.e("发送的容", content);
        new Apisend_Livemsg(uid, mCooperId, content, pType, pjob, ptelephone,
                pemail, wechatnum).post(this, new ApiListener() {

            @Override
            public void success(ApiBase api) {
                getData_msglist(1);
            }

            @Override
            public void failure(ApiBase api) {
                handler.postDelayed(mRunnable, time);
            }
        });
    }

    private BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {

            // Only the photo success action is handled. The captured path is kept in mpicurl and
            // uploaded if a network is available; otherwise the user sees a toast and no upload
            // starts.
            if (intent.getAction().equals("com.bazzarstar.apps.ui.photo.SUCCESS")) {
                String tempFilePath = intent.getStringExtra("extra_temp_photo_path");
                mpicurl.add(tempFilePath);
                if (NetworkUtils.isNetworkAvailable(ArrangeJobActivity.this)) {
                    new UploadTask()
                            .execute(tempFilePath);
                } else {
                    MyToast.show(ArrangeJobActivity.this,
                            R.string.network_isnotavaible, Toast.LENGTH_SHORT);
                }
            }
        }
    };

    @Override
    protected void onRestart() {
        super.onRestart();
        // Returning from another screen, such as the deposit screen, fetches new messages, which
        // also restarts the stopped poll.
        getData_msglist(1);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the poll before teardown so no fetch runs against a destroyed screen, and
        // unregisters the photo receiver added in onCreate.
        handler.removeCallbacks(mRunnable);
        BZBroadcast.unregisterReceiver(mContext, broadcastReceiver);
        if (instance == this) {
            instance = null;
        }
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    /**
     * Local paths of the pictures to upload. The album result replaces this list, camera
     * broadcasts add to it, and post() indexes into it.
     */
    private ArrayList<String> mpicurl = new ArrayList<String>();

    @Override
    protected void onActivityResult(int requestcode, int resultcode, Intent intent) {
        super.onActivityResult(requestcode, resultcode, intent);
        switch (requestcode) {
            // The album result replaces mpicurl with the picked paths stored under "picture_url"
            // and starts uploading from index 0.
            case 999:
                if (resultcode == 666) {
                    mpicurl = intent.getStringArrayListExtra("picture_url");
                    post(0);
                }
                break;
        }
    }

    /**
     * Drives uploads one at a time, where num is how many are already done. With two paths,
     * post(0) uploads the first, its success calls post(1) for the second, and post(2) finds 2 >=
     * 2 and sends all URLs as one type 2 message. With zero paths it sends at once.
     */
    private void post(int num) {
        if (num >= mpicurl.size()) {
            send_live_msg(2, "picture", "", "", "", "");
        } else {
            new UploadTask()
                    .execute(mpicurl.get(num));
        }
    }

    /**
     * Server URLs of finished uploads, in order. Its size is the next index into mpicurl, so it
     * must be empty when a batch starts; it is cleared after a type 2 send and when an upload
     * fails.
     */
    public ArrayList<String> postUrl = new ArrayList<String>();

    /**
     * Uploads one local picture off the main thread. On success it adds the server URL to postUrl
     * and continues the batch through post().
     */
    public class UploadTask extends AsyncTask<String, Void, String> {
        private String url;

        @Override
        protected void onPreExecute() {
        }

        @Override
        protected String doInBackground(String... params) {
            // This local url holds the upload result text and is what gets returned, while the
            // field url keeps the local path for onPostExecute. Any exception or null result
            // returns null, which counts as a failure.
            String url = null;
            try {
                ResultInfo result = UpYunKeyUtils.uploadImg(params[0]);
                this.url = params[0];
                if (result != null) {
                    url = result.toString();
                }
            } catch (Exception e) {
            }
            return url;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            if (!TextUtils.isEmpty(result)) {
                File file = new File(url);
                // Appends the local file's name and size as extra fields. It then takes the part
                // between the first and second "=" of the ninth ";"-separated field as the URL to
                // send.
                result += "name=" + file.getName() + ";size=" + file.length() + ";";
                url = result.split(";")[8].split("=")[1];
                postUrl.add(url);
                // postUrl.size() is now the index of the next path, so this starts the next upload
                // or, after the last one, sends the batch.
                post(postUrl.size());
            } else {
                // A failed upload drops the URLs collected so far and ends the batch with no
                // message sent.
                postUrl.clear();
                ToastUtil.show(mContext, "上传失败");
            }
        }

    }

    /**
     * Toggles following the partner behind a loading dialog. Only is_follow 0 passes doFollow
     * true; any other value passes false. The server's reply in info becomes the new is_follow and
     * picks the icon, so the UI follows the server's state.
     */
    public void guanzhu() {
        final DialogUtils mDialogUntil = new DialogUtils();
        mDialogUntil.show(this, "");
        boolean doFollow = false;
        if (mAbooutJob.getIs_follow() == 0) {
            doFollow=true;
        } else if (mAbooutJob.getIs_follow() == 1) {// 已关注
            doFollow=false;

        } else if (mAbooutJob.getIs_follow() == 2) {
            doFollow=false;
        }
        new ApiAddFollw(doFollow,uid, mAbooutJob.getUid()).post(this, new ApiListener() {

            @Override
            public void success(ApiBase api) {
                mDialogUntil.myDialog.dismiss();
                ApiAddFollw mFollw = (ApiAddFollw) api;
                mAbooutJob.setIs_follow(Integer.parseInt(mFollw.info));
                if (mFollw.info.equalsIgnoreCase("0")) {
                    mFollowIv.setBackgroundResource(R.drawable.follow_j);
                } else if (mFollw.info.equalsIgnoreCase("1")) {
                    mFollowIv.setBackgroundResource(R.drawable.followed_j);
                } else if (mFollw.info.equalsIgnoreCase("2")) {
                    mFollowIv.setBackgroundResource(R.drawable.followed_each_j);
                }
            }

            @Override
            public void failure(ApiBase api) {
                mDialogUntil.myDialog.dismiss();
            }
        });
    }

    /**
     * Kept as fields so the WeChat dialogs can tell whether one is already showing and avoid
     * opening duplicates.
     */
    Dialog dialog_exchangewechat = null, dialog_chatEnsure = null;

    /**
     * Shows the contact card form, prefilled from the stored job, phone and email. The dialog is
     * 80% of the screen width in both orientations. For example, 1080 px gives 1080 / 10 * 8 =
     * 864, and because integer division drops the remainder first, 1085 px also gives 864.
     */
    public Dialog ShowDialog_select(Context context) {
        final Dialog dialog = new Dialog(context, R.style.DialogStyle2);
        dialog.setCancelable(false);
        View view = LayoutInflater.from(context).inflate(R.layout.send_card_layout, null);
        dialog.setContentView(view);
        mPosition = (EditText) view.findViewById(R.id.position_et);
        // The position text is emoji-filtered and capped by mTextWatcher at 10 length units.
        mPosition.setFilters(Utils.emojiFilers);
        mPosition.addTextChangedListener(mTextWatcher);
        final EditText mTel = (EditText) view.findViewById(R.id.tel_et);
        final EditText mEmail = (EditText) view.findViewById(R.id.email_et);
        String job = SharedPreferencesUtil.getStringValue(ArrangeJobActivity.this, "job");
        if (!"".equals(job) && job != null) {
            mPosition.setText(job);
        }
        String mTel_str = SharedPreferencesUtil.getStringValue(ArrangeJobActivity.this, "phone_num");
        if (!"".equals(mTel_str) && mTel_str != null) {
            mTel.setText(mTel_str);
        }
        String mEmail_str = SharedPreferencesUtil.getStringValue(ArrangeJobActivity.this, "email");
        if (!"".equals(mEmail_str) && mEmail_str != null) {
            mEmail.setText(mEmail_str);
        }
         /*
		 * 取消
		 */
        view.findViewById(R.id.cancel).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
		/*
		 * 确定
		 */
        view.findViewById(R.id.confirm).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String position_str = mPosition.getText().toString().trim();
                        String tel_str = mTel.getText().toString().trim();
                        String email_str = mEmail.getText().toString().trim();
                        // All three fields are required and the email must pass
                        // RegularUtils.isEmail; only then is a type 1 card message sent.
                        if ("".equals(position_str) || "".equals(tel_str) || "".equals(email_str)) {
                            MyToast.show_middle(mContext, "请填写完整后发送", Toast.LENGTH_SHORT);
                        } else {
                            if (RegularUtils.isEmail(email_str)) {
                                send_live_msg(1, "card", position_str, tel_str, email_str, "");
                                dialog.dismiss();
                                // The values are saved only after a valid send, so a rejected form
                                // does not overwrite the stored card.
                                SharedPreferencesUtil.setValue(mContext, "email", email_str);
                                SharedPreferencesUtil.setValue(mContext, "job", position_str);
                                SharedPreferencesUtil.setValue(mContext, "phone_num", tel_str);
                            } else {
                                MyToast.show_middle(mContext, "邮箱格式不正确", Toast.LENGTH_SHORT);
                            }
                        }
                    }
                });
        Window mWindow = dialog.getWindow();
        WindowManager.LayoutParams lp = mWindow.getAttributes();
        if (context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            lp.width = ScreenUtil.getScreenWidth(context) / 10 * 8;
        } else {
            lp.width = ScreenUtil.getScreenWidth(context) / 10 * 8;
        }
        mWindow.setAttributes(lp);
        dialog.show();
        return dialog;
    }

    /**
     * Asks for the user's WeChat number, prefilled from storage. Accept true answers the partner's
     * request through receivedWeChatInvite, and false sends a new invite through postWeChatInvite.
     */
    public Dialog ShowDialogExchangeWeChat(final boolean Accept, final Context context) {
        // A new dialog is built only if none is showing; otherwise the visible one is returned
        // unchanged.
        if (dialog_exchangewechat == null || !dialog_exchangewechat.isShowing()) {
            dialog_exchangewechat = new Dialog(context, R.style.DialogStyle2);
            dialog_exchangewechat.setCancelable(false);
            View view = LayoutInflater.from(context).inflate(R.layout.send_wechatlayout, null);
            dialog_exchangewechat.setContentView(view);
            final EditText wechat_et = (EditText) view.findViewById(R.id.wechat_et);
            wechat_et.setFilters(Utils.emojiFilers);
            String mChat_str = SharedPreferencesUtil.getStringValue(mContext, "wechat_num");
            if (mChat_str != null && !"".equals(mChat_str)) {
                wechat_et.setText(mChat_str);
            }
             /*
             * 取消
		     */
            view.findViewById(R.id.cancel).setOnClickListener(
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog_exchangewechat.dismiss();
                        }
                    });
		/*
		 * 确定
		 */
            view.findViewById(R.id.confirm).setOnClickListener(
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            String mstr = wechat_et.getText().toString().trim();
                            if (!"".equals(mstr)) {
                                // The number is saved before either call, so postWeChatInvite
                                // reads the value the user just entered.
                                SharedPreferencesUtil.setValue(context, "wechat_num", mstr);
                                if (Accept) {
                                    dialog_exchangewechat.dismiss();
                                    receivedWeChatInvite(mstr);
                                } else {
                                    dialog_exchangewechat.dismiss();
                                    // 发送微信交换邀请
                                    postWeChatInvite();
                                }
                            } else {
                                MyToast.show_middle(context, "请填写微信号", Toast.LENGTH_SHORT);
                            }
                        }
                    });
            Window mWindow = dialog_exchangewechat.getWindow();
            WindowManager.LayoutParams lp = mWindow.getAttributes();
            if (context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                lp.width = ScreenUtil.getScreenWidth(context) / 10 * 8;
            } else {
                lp.width = ScreenUtil.getScreenWidth(context) / 10 * 8;
            }
            mWindow.setAttributes(lp);
            dialog_exchangewechat.show();
        }
        return dialog_exchangewechat;
    }

    /**
     * Shown when a poll reports status 1, and needs mAbooutJob to be non-null, which the caller
     * checks. Ignore declines through cancelWeChatInvite, and agree opens the number dialog in
     * accept mode.
     */
    public Dialog ShowDialogExchangeWeChatEnsure(final Context context) {
        if (dialog_chatEnsure == null || !dialog_chatEnsure.isShowing()) {
            dialog_chatEnsure = new Dialog(context, R.style.DialogStyle2);
            dialog_chatEnsure.setCancelable(false);
            View view = LayoutInflater.from(context).inflate(R.layout.ensurewechatlayout, null);
            dialog_chatEnsure.setContentView(view);
            ImageView mPhoto = (ImageView) view.findViewById(R.id.photo);
            TextView mName = (TextView) view.findViewById(R.id.uname);
            TextView mCityJob = (TextView) view.findViewById(R.id.city_job);
            TextView mContenttv = (TextView) view.findViewById(R.id.contenttv);
            GlideUtil.GlidUtilHead(context, mAbooutJob.getAvatar(), mPhoto, 100);
            mName.setText(mAbooutJob.getUname());
            mCityJob.setText(mAbooutJob.getAddress() + " | " + mAbooutJob.getJob());
            mContenttv.setText(mAbooutJob.getUname() + "想要和你交换微信");
             /*
             * 忽略
		     */
            view.findViewById(R.id.noagreebtn).setOnClickListener(
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            cancelWeChatInvite();
                            dialog_chatEnsure.dismiss();
                        }
                    });
		/*
		 * 同意
		 */
            view.findViewById(R.id.agreebtn).setOnClickListener(
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            ShowDialogExchangeWeChat(true, context);
                            dialog_chatEnsure.dismiss();
                        }
                    });
            Window mWindow = dialog_chatEnsure.getWindow();
            WindowManager.LayoutParams lp = mWindow.getAttributes();
            if (context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                lp.width = ScreenUtil.getScreenWidth(context) / 10 * 8;
            } else {
                lp.width = ScreenUtil.getScreenWidth(context) / 10 * 8;
            }
            mWindow.setAttributes(lp);
            dialog_chatEnsure.show();
        }
        return dialog_chatEnsure;
    }

    /**
     * Position field of the card dialog, kept as a field so mTextWatcher can edit it; it is
     * reassigned each time the dialog opens.
     */
    EditText mPosition;

    // 监听事件
    private TextWatcher mTextWatcher = new TextWatcher() {
        private int editStart;
        private int editEnd;

        // Trims the position text to at most 10 units by deleting the character before the cursor
        // until calculateLength fits. For example, pasting 21 ASCII letters gives 10.5, rounded to
        // 11, so one letter is removed, leaving 10; 11 CJK characters give 11, so one is removed.
        @Override
        public void afterTextChanged(Editable s) {

            editStart = mPosition.getSelectionStart();
            editEnd = mPosition.getSelectionEnd();

            // Removing the watcher before setText stops this method from running again on its own
            // edit; it is added back at the end.
            mPosition.removeTextChangedListener(mTextWatcher);

            // 注意这里只能每次都对整个EditText的内容求长度，不能对删除的单个字符求长度
            // 因为是中英文混合，单个字符而言，所占的长度是不一样的
            while (calculateLength(s.toString()) > 10) {
                // Deletes from one before the selection start to the selection end and shifts both
                // back by one each pass, so the text removed is whatever sits just before the
                // cursor.
                s.delete(editStart - 1, editEnd);
                editStart--;
                editEnd--;
            }
            // Setting the trimmed text and then restoring the cursor to editStart leaves the caret
            // where the deletions stopped.
            mPosition.setText(s);
            mPosition.setSelection(editStart);

            mPosition.addTextChangedListener(mTextWatcher);

        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {

        }

    };

    /**
     * 计算内容长度，ASCII 字符算半个
     */
    private long calculateLength(CharSequence c) {
        // Counts char codes 1 to 126 as half a unit and every other char as one, then rounds half
        // up. For example, "ab" gives 1, "abc" gives 1.5 and returns 2, and two CJK characters
        // return 2.
        double len = 0;
        for (int i = 0; i < c.length(); i++) {
            int tmp = (int) c.charAt(i);
            if (tmp > 0 && tmp < 127) {
                len += 0.5;
            } else {
                len++;
            }
        }
        return Math.round(len);
    }

}
