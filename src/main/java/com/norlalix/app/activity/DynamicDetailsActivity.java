/*
 * Shows one feed post in detail and lets the current user like it, follow its author, comment on
 * it, share it, delete it or report it. onCreate reads the post and scope ids from the intent,
 * binds views in initView, wires the more buttons and video listener in initListener, then fetches
 * the post through getDynamicData. Each successful fetch stores the post in bean and calls
 * initData, which fills the header, up to three comments and an image grid or video, and
 * re-registers every per-post click handler. Like, follow and comment actions change bean or
 * refetch, then redraw through initData. onPause broadcasts the current like and comment counts so
 * other screens can update.
 */
package com.norlalix.app.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bazzarstar.apps.broadcast.BZBroadcast;
import com.bazzarstar.apps.cache.ImageUtil;
import com.bazzarstar.apps.net.ApiBase;
import com.bazzarstar.apps.net.ApiListener;
import com.bazzarstar.apps.util.ScreenUtil;
import com.bazzarstar.apps.util.SharedPreferencesUtil;
import com.bazzarstar.apps.util.UIUtil;
import com.bazzarstar.apps.util.Util;
import com.library.umenglibray.base.BaseUmengActivity;
import com.library.umenglibray.model.ShareBean;
import com.norlalix.app.api.ApiAddDigg;
import com.norlalix.app.api.ApiAddFollw;
import com.norlalix.app.api.ApiDeleteDyminady;
import com.norlalix.app.api.ApiDynamic;
import com.norlalix.app.api.ApiReport;
import com.norlalix.app.api.ApiSendComment;
import com.norlalix.app.biz.main.view.HeartView;
import com.norlalix.app.model.Attach;
import com.norlalix.app.model.Comment;
import com.norlalix.app.model.ImageBean;
import com.norlalix.app.model.NewsBean;
import com.norlalix.app.utils.Clog;
import com.norlalix.app.utils.DialogUtils;
import com.norlalix.app.utils.GlideUtil;
import com.norlalix.app.utils.TextUtilsHeightLight;
import com.norlalix.app.utils.TimeUtils;
import com.norlalix.app.view.DefineTexttureViewNew;
import com.norlalix.app.view.Dialog;
import com.norlalix.app.view.MyToast;
import com.meltavo.app.umengshare.ShareActivity;
import com.rennevan.soft.norlalix.R;
import com.yixia.camera.util.DeviceUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * The activity is its own View.OnClickListener only to satisfy the interface; the real view clicks
 * go through the clickListener field and the anonymous listeners set in initData. It also receives
 * video lifecycle callbacks from the texture view.
 */
public class DynamicDetailsActivity extends BaseUmengActivity implements View.OnClickListener, DefineTexttureViewNew.MediaPlayerListener {

    /**
     * Intent extra keys; onCreate reads back the same literal strings "aid", "feed_id" and "rid",
     * so renaming a constant here also means changing those reads.
     */
    public static final String AID = "aid";
    public static final String FEED_ID = "feed_id";
    public static final String RID = "rid";

    /** 上下两部分内容 */
    LinearLayout xia_layout;
    LinearLayout comment_layout;

    RelativeLayout mDigguserLayout;

    private HeartView heart_view;
    /** 头像 */
    ImageView head;
    TextView name;
    /** 关注 */
    ImageButton add;
    /** 内容 */
    TextView message;
    /** 日期时间 */
    TextView time;
    TextView city;
    /**显示点赞数量 */
    TextView gray;
    /** 评论 */
    TextView replay;
    /** 点赞 */
    TextView zan;
    /** 评论 */
    TextView pinglun;
    /** 分享 */
    TextView share;

    ImageView vip;

    TextView icon_imag_vidoView;
    /**显示前三个评论*/
    TextView comment1;
    TextView comment2;
    TextView comment3;
    TextView comment1_name;
    TextView comment2_name;
    TextView comment3_name;

    //---------------------------
    /** 图片布局 */
    private RelativeLayout pic_layout;
    /** 视频布局 */
    private RelativeLayout video_layout;
    /** 视频 */
    private DefineTexttureViewNew dynamic_textureview;
    /** 视频封面 */
    private ImageView video_conver;
    /** 第一个图片布局 */
    private LinearLayout layout1;
    /** 第二个图片布局 */
    private LinearLayout layout2;
    /** 第三个图片布局 */
    private LinearLayout layout3;
    /** 第四个图片布局 */
    private LinearLayout layout4;
    /** 第五个图片布局 */
    private LinearLayout layout5;
    /** 第六个图片布局 */
    private LinearLayout layout6;
    /** 第七个图片布局 */
    private LinearLayout layout7;
    /**第八个图片*/
    private LinearLayout layout8;
    /**九个图片的时候布局 */
    private LinearLayout layout9;
    /** 图片display图片 */
    private ImageView image1;
    private ImageView image2_1;
    private ImageView image2_2;
    private ImageView img3_1;
    private ImageView img3_2;
    private ImageView img3_3;
    private ImageView img4_3;
    private ImageView img4_4;
    private ImageView img5_5;
    private ImageView img6_4;
    private ImageView img6_5;
    private ImageView img6_6;
    private ImageView img7_7;
    private ImageView img8_4;

    private ImageView img9_1;
    private ImageView img9_2;
    private ImageView img9_3;
    private ImageView img9_4;
    private ImageView img9_5;
    private ImageView img9_6;
    private ImageView img9_7;
    private ImageView img9_8;
    private ImageView img9_9;

    private ImageView iv_image;
    private ProgressBar load_pro;
    private RelativeLayout nodata_layout;
    private RelativeLayout data_layout;
    private ProgressBar video_loading;
    /**
     * Current user id from shared preferences. It is compared against bean.uid to tell the
     * viewer's own posts from others' (delete vs report, hidden follow button, no self profile
     * jump).
     */
    private String uid;
    private String url;
    /**
     * Post id taken from the launching intent; it is used for the fetch, the like call and new
     * comments, while delete, report and child screens use bean.feed_id.
     */
    private String feed_id;
    /**
     * Optional scope ids for resource posts; both stay null when the one- or two-argument launch
     * overloads are used, and are passed as-is to ApiDynamic.
     */
    private String mAid;
    private String mRid;
    private ImageView more_iv;
    private ImageView more_iv2;

    private EditText mComment_ed;
    private Button mSend_Comment;

    private ImageButton mBack_btn;
    private TextView mCommTittle;

    /**
     * Null until the first successful fetch; every handler that reads it is registered only after
     * a fetch, and onPause checks for null explicitly.
     */
    private NewsBean bean;

    private View mLoading;

    private final String TAG = "DynamicDetailsActivity";

    private Context mContext;

    /**
     * Screen width in pixels, the base for every tile size in init_Pic and the square video frame.
     * For example, on a 1080 px screen a third-width tile is 360 px.
     */
    private int screenWidth;

    private ImageView cooperation;

    /**
     * Plain launch with only the post id; aid and rid extras are absent, so the detail fetch is
     * made without a resource scope.
     */
    public static void launch(Context context, String Pfeed) {
        Intent intent = new Intent();
        intent.setClass(context, DynamicDetailsActivity.class);
        intent.putExtra(FEED_ID, Pfeed);
        context.startActivity(intent);
    }

    /**
     * 资源帖子详情
     *
     * @param context
     * @param Pfeed
     * @param pAid
     * @param pRid
     */
    public static void launch(Context context, String Pfeed, String pAid, String pRid) {
        // Resource variant: carries the post id plus the two scope ids that getDynamicData
        // forwards to ApiDynamic.
        Intent intent = new Intent(context, DynamicDetailsActivity.class);
        intent.putExtra(FEED_ID, Pfeed);
        intent.putExtra(AID, pAid);
        intent.putExtra(RID, pRid);
        context.startActivity(intent);
    }

    /**
     * Same as the Context overload but started for a result with request code 0x378, which the
     * caller sees in its onActivityResult.
     */
    public static void launch(Activity context, String Pfeed) {
        Intent intent = new Intent();
        intent.setClass(context, DynamicDetailsActivity.class);
        intent.putExtra(FEED_ID, Pfeed);
        context.startActivityForResult(intent, 0x378);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dynamic_details);
        // Keeps the display on while this screen is showing, so a looping video is not interrupted
        // by the screen timeout.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        uid = SharedPreferencesUtil.getStringValue(this, "uid");
        url = SharedPreferencesUtil.getStringValue(this, "avatar_small");

        // Reads must happen before initView and getDynamicData, because the fetch uses uid,
        // feed_id, mAid and mRid.
        feed_id = getIntent().getStringExtra("feed_id");

        mAid=getIntent().getStringExtra("aid");
        mRid=getIntent().getStringExtra("rid");

        mContext = this;

        // Measured once here; later tiles use this value, so a rotation does not resize tiles
        // until the activity is recreated.
        screenWidth = ScreenUtil.getScreenWidth(mContext);

        // Order matters: initView binds the fields that initListener and the fetch callbacks
        // touch, so both must run after it.
        initView();

        initListener();

        getDynamicData();
    }

    /**
     * Fetches the post and switches among three states: loading spinner, retry panel on failure,
     * content on success. It is called again after a retry tap and after a comment is posted, and
     * each success replaces bean and redraws everything.
     */
    private void getDynamicData(){
        new ApiDynamic(uid, feed_id,mAid,mRid).get(this, new ApiListener() {
            @Override
            public void success(ApiBase api) {
                // The listener receives the base type, so it is cast back to read the parsed post.
                // The new bean replaces the old one wholesale, discarding any local like or follow
                // edits in favour of the server's values.
                ApiDynamic dynamic = (ApiDynamic) api;
                bean = dynamic.bean;
                load_pro.setVisibility(View.GONE);
                nodata_layout.setVisibility(View.GONE);
                data_layout.setVisibility(View.VISIBLE);
                initData();
            }

            @Override
            public void failure(ApiBase api) {
                // On failure the retry panel is shown; clickListener is registered on it, so
                // tapping it shows the spinner and calls getDynamicData again.
                load_pro.setVisibility(View.GONE);
                nodata_layout.setVisibility(View.VISIBLE);
                data_layout.setVisibility(View.GONE);
            }
        });
    }


    /**
     * Shared handler for the fixed views bound in initView: retry panel, title back button,
     * send-comment button, cooperation icon and both more buttons. It is one listener switching on
     * view id, so a new view must be registered in initView or initListener and given a case here.
     */
    View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                // Resets to the loading state before refetching so the retry panel cannot be
                // tapped twice while a request is pending.
                case R.id.no_data_layout_re://重新尝试
                    load_pro.setVisibility(View.VISIBLE);
                    nodata_layout.setVisibility(View.GONE);
                    data_layout.setVisibility(View.GONE);
                    getDynamicData();
                    break;
                case R.id.include_left_btn:
                    Util.hideInput(DynamicDetailsActivity.this, mComment_ed);
                    // The video is stopped before finishing so playback does not outlive the
                    // screen; onBackPressed repeats the same steps for the hardware back key.
                    dynamic_textureview.stop();
                    finish();
                    break;
                case R.id.send_comment:
                    /**发表评论*/
                    final String endContent = mComment_ed.getText().toString();
                    // The keyboard is hidden whether or not the text is sent. The emptiness check
                    // compares with the empty string only, so text made of spaces passes and is
                    // posted.
                    Util.hideInput(DynamicDetailsActivity.this, mComment_ed);
                    if (!"".equalsIgnoreCase(endContent)) {
                        // Posts a top-level comment on this post; the two empty strings and the 0
                        // are passed unchanged to ApiSendComment. Failure is silent and leaves the
                        // typed text in the box.
                        new ApiSendComment(uid, feed_id, "", "", endContent, 0).post(DynamicDetailsActivity.this, new ApiListener() {
                            @Override
                            public void success(ApiBase api) {

                                // On success the input is cleared and the whole post is refetched
                                // rather than appending locally, so the preview comments and the
                                // "view all" count come from the server.
                                mComment_ed.setText("");
                                getDynamicData();
                            }

                            @Override
                            public void failure(ApiBase api) {
                            }
                        });
                    } else {
                        MyToast.show_middle(DynamicDetailsActivity.this, "评论内容不能为空", Toast.LENGTH_SHORT);
                    }
                    break;
                case R.id.cooperation:
                    // Opens ArrangeJobActivity for the post's author; bean must already be loaded,
                    // and initData sets this icon to INVISIBLE, which keeps it from receiving
                    // taps.
                    ArrangeJobActivity.launch(DynamicDetailsActivity.this,bean.uid,true);
                    break;
                // Both more buttons share one case; setComment keeps more_iv2 visible only when
                // there are no comments.
                case R.id.more_iv2:
                case R.id.more_iv:
                    // The dialog offers one action: delete for the viewer's own post, report for
                    // anyone else's. showDialog branches on these exact strings, so they must
                    // match its checks.
                    String item[] = new String[1];
                    if (uid.equals(bean.uid)) {
                        item[0] = "删除";
                    } else {
                        item[0] = "举报";
                    }
                    showDialog(item);
                    break;
            }
        }
    };


    /**
     * Suppresses the lint warning about looking up the same view id twice, which happens for
     * video_conver and iv_image below.
     */
    @SuppressLint("CutPasteId")
    private void initView() {
        //标题
        mBack_btn = (ImageButton) findViewById(R.id.include_left_btn);
        mBack_btn.setOnClickListener(clickListener);
        mCommTittle = (TextView) findViewById(R.id.include_mid_tv);

        mCommTittle.setText("详情");

        load_pro = (ProgressBar) findViewById(R.id.load_pro);
        nodata_layout = (RelativeLayout) findViewById(R.id.no_data_layout_re);

        data_layout = (RelativeLayout) findViewById(R.id.data_layout);

        // Initial state before any fetch: only the spinner is shown, so the post views stay hidden
        // until bean is filled.
        load_pro.setVisibility(View.VISIBLE);
        nodata_layout.setVisibility(View.GONE);
        data_layout.setVisibility(View.GONE);

        nodata_layout.setOnClickListener(clickListener);

        //评论输入框
        mComment_ed = (EditText) findViewById(R.id.et_comment);
        mSend_Comment = (Button) findViewById(R.id.send_comment);
        mSend_Comment.setOnClickListener(clickListener);
        //头像
        head = (ImageView) findViewById(R.id.head);
        name = (TextView) findViewById(R.id.name);
        add = (ImageButton) findViewById(R.id.add);

        message = (TextView) findViewById(R.id.message);

        time = (TextView) findViewById(R.id.time);
        city = (TextView) findViewById(R.id.city);
        gray = (TextView) findViewById(R.id.gray);

        replay = (TextView) findViewById(R.id.replay);

        // 赞
        zan = (TextView) findViewById(R.id.zan);

        // 评论
        pinglun = (TextView) findViewById(R.id.pinglun);

        // 分享
        share = (TextView) findViewById(R.id.share);

        vip = (ImageView) findViewById(R.id.vip);

        icon_imag_vidoView = (TextView) findViewById(R.id.icon_imag_vido);


        comment_layout = (LinearLayout) findViewById(R.id.comment_layout);
        /**评论内容*/
        comment1 = (TextView) findViewById(R.id.tv_comment1);
        comment2 = (TextView) findViewById(R.id.tv_comment2);
        comment3 = (TextView) findViewById(R.id.tv_comment3);

        comment1_name = (TextView) findViewById(R.id.tv_comment1_name);
        comment2_name = (TextView) findViewById(R.id.tv_comment2_name);
        comment3_name = (TextView) findViewById(R.id.tv_comment3_name);

        xia_layout = (LinearLayout) findViewById(R.id.xia_layout);
        mDigguserLayout = (RelativeLayout) findViewById(R.id.digguser_layout);

        pic_layout = (RelativeLayout) findViewById(R.id.pic_layout);
        video_layout = (RelativeLayout) findViewById(R.id.video_layout);


        dynamic_textureview = (DefineTexttureViewNew) findViewById(R.id.dynamic_texttureview);
        video_conver = (ImageView) findViewById(R.id.video_cover_default);
        // iv_image is the same view as video_conver, since both come from video_cover_default;
        // changes through either field affect one ImageView.
        iv_image = (ImageView) findViewById(R.id.video_cover_default);

        mLoading = findViewById(R.id.loading);
        // Makes the cover's height equal to the screen width; initData later sets both sides of
        // the cover and the video frame to screenWidth, giving a square.
        iv_image.getLayoutParams().height = DeviceUtils.getScreenWidth(mContext);
        iv_image.setVisibility(View.VISIBLE);



        /** 第一个图片 */
        layout1 = (LinearLayout) findViewById(R.id.layout_1);
        image1 = (ImageView) findViewById(R.id.hot_img_1);
        /** 第二个图片 */
        layout2 = (LinearLayout) findViewById(R.id.layout_2);
        image2_1 = (ImageView) findViewById(R.id.listimg2_1);
        image2_2 = (ImageView) findViewById(R.id.listimg2_2);
        /** 第三个图片 */
        layout3 = (LinearLayout) findViewById(R.id.layout_3);
        img3_1 = (ImageView) findViewById(R.id.listimg3_1);
        img3_2 = (ImageView) findViewById(R.id.listimg3_2);
        img3_3 = (ImageView) findViewById(R.id.listimg3_3);
        /** 第四个图片 */
        layout4 = (LinearLayout) findViewById(R.id.layout_4);
        img4_3 = (ImageView) findViewById(R.id.listimg4_3);
        img4_4 = (ImageView) findViewById(R.id.listimg4_4);
        /** 第五个图片 */
        layout5 = (LinearLayout) findViewById(R.id.layout_5);
        img5_5 = (ImageView) findViewById(R.id.listimg5_5);
        /** 第六个图片 */
        layout6 = (LinearLayout) findViewById(R.id.layout_6);
        img6_4 = (ImageView) findViewById(R.id.listimg6_4);
        img6_5 = (ImageView) findViewById(R.id.listimg6_5);
        img6_6 = (ImageView) findViewById(R.id.listimg6_6);
        /** 第七个图片 */
        layout7 = (LinearLayout) findViewById(R.id.layout_7);
        img7_7 = (ImageView) findViewById(R.id.listimg7_7);

        /** 第八个图片 */
        layout8 = (LinearLayout) findViewById(R.id.layout_8);
        img8_4 = (ImageView) findViewById(R.id.listimg8_8);

        /** 第九个图片 */
        layout9 = (LinearLayout) findViewById(R.id.layout_9);

        img9_1 = (ImageView) findViewById(R.id.listimg9_1);
        img9_2 = (ImageView) findViewById(R.id.listimg9_2);
        img9_3 = (ImageView) findViewById(R.id.listimg9_3);
        img9_4 = (ImageView) findViewById(R.id.listimg9_4);
        img9_5 = (ImageView) findViewById(R.id.listimg9_5);
        img9_6 = (ImageView) findViewById(R.id.listimg9_6);
        img9_7 = (ImageView) findViewById(R.id.listimg9_7);
        img9_8 = (ImageView) findViewById(R.id.listimg9_8);
        img9_9 = (ImageView) findViewById(R.id.listimg9_9);


        cooperation = (ImageView) findViewById(R.id.cooperation);
        cooperation.setOnClickListener(clickListener);
        heart_view = (HeartView) findViewById(R.id.heart_view);
        more_iv2 = (ImageView) findViewById(R.id.more_iv2);
        more_iv = (ImageView) findViewById(R.id.more_iv);
        video_loading = (ProgressBar) findViewById(R.id.video_loading);
}

    /**
     * Must run after initView, since it uses more_iv, more_iv2 and the texture view bound there.
     * Registering this activity gives it onVideoPrepared and onVideoEnd.
     */
    public void initListener() {
        more_iv2.setOnClickListener(clickListener);
        more_iv.setOnClickListener(clickListener);
        dynamic_textureview.setListener(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
      // Sends the latest like state, like count and comment count keyed by post id under the
      // "update.activity.page" action each time the screen is paused, so list screens can sync.
      // Nothing is sent when the fetch never succeeded.
      if (bean != null){
          Intent mIntent = new Intent();
          mIntent.putExtra("isdigg", bean.is_digg);
          mIntent.putExtra("feedid", bean.feed_id);
          mIntent.putExtra("dig_count", bean.digg_count);
          mIntent.putExtra("comment_count", bean.comment_count);
          BZBroadcast.sendBroadcast(this,mIntent, "update.activity.page");
      }
    }

    /**
     * Renders bean into every view and re-registers all per-post listeners. It runs after each
     * fetch and again after a successful like or follow, so every step must be safe to repeat;
     * setOnClickListener replaces the earlier listener, so handlers do not stack.
     */
    public void initData() {
        cooperation.setVisibility(View.INVISIBLE);
        xia_layout.setVisibility(View.VISIBLE);
        // Avatar is drawn round (radius argument 100) with a default head image used as the
        // placeholder.
        ImageUtil.displayRoundImage(bean.avatar_small,head,100,R.drawable.default_head_pic); // 头像
        name.setText(bean.uname);//用户昵称
        // 显示的是否是认证用户
        if (!TextUtils.isEmpty(bean.official_icon)) {
            vip.setVisibility(View.VISIBLE);
            ImageUtil.displayRoundImage(bean.official_icon, vip, 100, R.drawable.vip);
        } else {
            // INVISIBLE rather than GONE keeps the badge's space, so the name does not shift
            // between verified and unverified authors.
            vip.setVisibility(View.INVISIBLE);
        }

        // 如果type_image_video==0则为图片，否则为视频
        if (bean.type_image_video == 0) //0图片
        {
            // type_image_video 0 means an image post; any other value is treated as video, which
            // also requires at least one attachment, since its first entry supplies the cover.
            icon_imag_vidoView.setVisibility(View.GONE);
            pic_layout.setVisibility(View.VISIBLE);
      video_loading.setVisibility(View.GONE);
        } else            //视频
        {
            icon_imag_vidoView.setVisibility(View.VISIBLE);
            icon_imag_vidoView.setBackgroundResource(R.drawable.videobg);
            pic_layout.setVisibility(View.GONE);
            video_layout.setVisibility(View.VISIBLE);
            //显示播放
      video_loading.setVisibility(View.VISIBLE);
        }
        // Plain text is set first and then, for non-empty content, replaced by a styled version
        // that highlights the post's tags.
        message.setText(bean.content);//新鲜事内容
        //标记有蓝色字
        if (bean.content != null && !"".equals(bean.content))
            TextUtilsHeightLight.textViewSpan(mContext, message, bean.content, bean.feed_tags, true);

        if (bean.city_name != null && !"".equals(bean.city_name)) {
            city.setVisibility(View.VISIBLE);
            city.setText(bean.city_name);
            // When a city is shown, " ·" is appended to the time so the two read as one line;
            // without a city the time stands alone.
            time.setText(TimeUtils.formatTimes(bean.pubdate, bean.dttime) + " ·");
        } else {
            city.setVisibility(View.GONE);
            time.setText(TimeUtils.formatTimes(bean.pubdate, bean.dttime));//发表时间
        }


        // Comments are filled before the like row; setComment also decides which of the two more
        // buttons is visible.
        setComment(bean);
        // The liker row appears only for a positive count; a zero or negative count hides it and
        // so its tap target.
        if (bean.digg_count<=0) {
            mDigguserLayout.setVisibility(View.GONE);
        } else {
            mDigguserLayout.setVisibility(View.VISIBLE);
            gray.setText(bean.digg_count + "");
        }


        //是否已赞（0：未赞  1：已赞）
        if (bean.is_digg.equals("0")) {//未赞
            // Only "0" shows the unliked icon; any other value, including unexpected ones, shows
            // the liked icon.
            zan.setBackgroundResource(R.drawable.unlike_icon);
        } else {
            zan.setBackgroundResource(R.drawable.liked_icon);
        }
        //赞
        zan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A blocking progress dialog is shown for the request and dismissed in both
                // callbacks.
                final DialogUtils mDialogUntil = new DialogUtils();
                mDialogUntil.show(DynamicDetailsActivity.this, "");
                // The like request is always sent with 0 as its first argument, whether or not the
                // post is already liked.
                new ApiAddDigg(0, uid, feed_id).post(mContext, new ApiListener() {
                    @Override
                    public void success(ApiBase api) {
                        mDialogUntil.myDialog.dismiss();
                        heart_view.addHeart();
                        // The count and flag are updated locally instead of refetching. Example: 4
                        // likes becomes 5, is_digg becomes "1", and initData redraws the liked
                        // icon and the liker row.
                        bean.digg_count += 1;//总的数量+1
                        bean.is_digg = "1";//赞
                        initData();
                    }

                    @Override
                    public void failure(ApiBase api) {
                        mDialogUntil.myDialog.dismiss();
                    }
                });
            }
        });

        //关注
        if (uid.equalsIgnoreCase(bean.uid)) {
            // The follow button is hidden on the viewer's own post; its icon and listener are
            // still set below.
            add.setVisibility(View.GONE);
        } else {
            add.setVisibility(View.VISIBLE);
        }
        // An is_follow value other than 0, 1 or 2 leaves whatever icon the button last had.
        String fl = bean.is_follow;//（0~未关注，1~已关注，2~互相关注）
        if (fl.equalsIgnoreCase("0")) {
            add.setImageResource(R.drawable.follower_add);//未关注+
        } else if (fl.equalsIgnoreCase("1")) {
            add.setImageResource(R.drawable.follower);//已关注
        } else if (fl.equalsIgnoreCase("2")) {
            add.setImageResource(R.drawable.follower_each);//互相关注
        }


        // Tapping toggles: "0" sends a follow request, "1" and "2" send an unfollow. The new state
        // comes from the server reply rather than being guessed locally.
        add.setOnClickListener(new View.OnClickListener() {//关注
            @Override
            public void onClick(View view) {
                final DialogUtils mDialogUntil = new DialogUtils();
                mDialogUntil.show(DynamicDetailsActivity.this, "");
                // Stays false for any value other than "0", so an unknown state is sent as an
                // unfollow.
                boolean doFollow = false;//true关注，false取消关注
                String fl = bean.is_follow;//（0~未关注，1~已关注，2~互相关注）
                if (fl.equalsIgnoreCase("0")) {
                    doFollow = true;
                } else if (fl.equalsIgnoreCase("1")) {
                    doFollow = false;//点击的话，那么取消关注
                } else if (fl.equalsIgnoreCase("2")) {
                    doFollow = false;
                }
                new ApiAddFollw(doFollow, uid, bean.uid).post(mContext, new ApiListener() {
                    @Override
                    public void success(ApiBase api) {
                        mDialogUntil.myDialog.dismiss();
                        ApiAddFollw mFollw = (ApiAddFollw) api;
                        // The server's info string becomes the new follow state, for example "0"
                        // after unfollowing, and initData then picks the matching icon.
                        bean.is_follow = mFollw.info;
                        initData();
                    }

                    @Override
                    public void failure(ApiBase api) {
                        mDialogUntil.myDialog.dismiss();
                    }
                });
            }
        });

        share.setOnClickListener(new View.OnClickListener() {//分享

            @Override
            public void onClick(View view) {
                /**友盟分享链接*/
                String defaultTitle = "时尚星秀";
                // The share uses a fixed title, the post text, shareurl and, when present, the
                // first attachment's attach_url as its image.
                String defaultContent = bean.content;

                // Requires bean.attach to be non-null; an empty list shares without an image.
                ShareBean.Builder builder = new ShareBean.Builder(defaultTitle, defaultContent, bean.shareurl);
                if (!bean.attach.isEmpty()) {
                    builder = builder.addImage(mContext, bean.attach.get(0).attach_url);
                }
                ShareBean shareBean = builder.build();
                ShareActivity.launch(DynamicDetailsActivity.this, shareBean, "");

            }
        });
        //头像
        head.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // Tapping one's own avatar does nothing; other authors open their profile page.
                if (!uid.equals(bean.uid)){
                    //启动个人中心
                    OtherCenterActivity.launch(mContext,bean.uid);
                }
            }
        });

        //动态新鲜事详情查看所有评论
        replay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the full comment list with enough of the post to draw its header; the post
                // id travels under the key "aid" and the date part under "dtime". The pinglun
                // handler below sends the same extras.
                Intent intent =new Intent(mContext,CommentListActivity.class);
                intent.putExtra("comment_num",bean.comment_count);//评论总数量
                intent.putExtra("aid",bean.feed_id);//帖子id
                intent.putExtra("uid",bean.uid);
                intent.putExtra("avatar_small",bean.avatar_small);
                intent.putExtra("uname",bean.uname);
                intent.putExtra("content",bean.content);
                intent.putExtra("pubdate",bean.pubdate);
                intent.putExtra("dtime",bean.dttime);
                mContext.startActivity(intent);
            }
        });

        //评论界面
        pinglun.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Same target and extras as the "view all" link above, so both entry points open
                // an identical comment list.
                Intent intent =new Intent(mContext,CommentListActivity.class);
                intent.putExtra("comment_num",bean.comment_count);//评论总数量
                intent.putExtra("aid",bean.feed_id);//帖子id
                intent.putExtra("uid",bean.uid);
                intent.putExtra("avatar_small",bean.avatar_small);
                intent.putExtra("uname",bean.uname);
                intent.putExtra("content",bean.content);
                intent.putExtra("pubdate",bean.pubdate);
                intent.putExtra("dtime",bean.dttime);
                mContext.startActivity(intent);
            }
        });

        //点赞的用户列表
        gray.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the list of users who liked the post, passing the post id under "aid" and
                // the current like count.
                Intent intent =new Intent(mContext,DiggListActivity.class);
                intent.putExtra("aid",bean.feed_id);
                intent.putExtra("digg_count",bean.digg_count);
                mContext.startActivity(intent);
            }
        });

        //图片视频解析
        if (bean.type_image_video == 0)//0图片，否则视频
        {
            //-----------一张图片的时候--------------
            if (bean.attach.size() == 1) {
                // Each image count maps to a fixed set of row layouts. Example: 1 is one
                // full-width tile, 2 is two halves, 4 is two rows of halves. A post with no
                // attachments matches no branch, so init_Pic is not called and the rows keep their
                // layout-file visibility.
                init_Pic(bean.shareurl,bean.attach, View.VISIBLE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE);
            }
            //-----------2张图片的时候--------------
            else if (bean.attach.size() == 2) {
                init_Pic(bean.shareurl,bean.attach, View.GONE, View.VISIBLE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE);
            }
            //-----------3张图片的时候--------------
            else if (bean.attach.size() == 3) {
                init_Pic(bean.shareurl,bean.attach, View.GONE, View.GONE, View.VISIBLE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE);
            }
            //-----------4张图片的时候--------------
            else if (bean.attach.size() == 4) {
                // Four images reuse the two-image row for images 0 and 1 and add layout4 for
                // images 2 and 3, forming a 2x2 grid.
                init_Pic(bean.shareurl,bean.attach, View.GONE, View.VISIBLE, View.GONE, View.VISIBLE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE);
            }
            //-----------5张图片的时候--------------
            else if (bean.attach.size() == 5) {
                // Five images: the two-image row on top, then a row of three made from layout4's
                // two tiles plus layout5's one; init_Pic forces layout4 visible for this case.
                init_Pic(bean.shareurl,bean.attach, View.GONE, View.VISIBLE, View.GONE, View.GONE, View.VISIBLE, View.GONE, View.GONE, View.GONE, View.GONE);
            }
            //-----------6张图片的时候--------------
            else if (bean.attach.size() == 6) {
                // Six images: layout3 (one large tile and two small) followed by layout6, a row of
                // three.
                init_Pic(bean.shareurl,bean.attach, View.GONE, View.GONE, View.VISIBLE, View.GONE, View.GONE, View.VISIBLE, View.GONE, View.GONE, View.GONE);
            }
            //-----------7张图片的时候--------------
            else if (bean.attach.size() == 7) {
                // Seven images add layout7's single tile after the six-image arrangement; init_Pic
                // switches the small tiles to quarter width for this count.
                init_Pic(bean.shareurl,bean.attach, View.GONE, View.GONE, View.VISIBLE, View.GONE, View.GONE, View.VISIBLE, View.VISIBLE, View.GONE, View.GONE);
            }
            //-----------8张图片的时候--------------
            else if (bean.attach.size() == 8) {
                // Eight images also show layout8, whose extra tile holds image 3, so layout6 and
                // layout7 shift to images 4 to 7.
                init_Pic(bean.shareurl,bean.attach, View.GONE, View.GONE, View.VISIBLE, View.GONE, View.GONE, View.VISIBLE, View.VISIBLE, View.VISIBLE, View.GONE);
            }
            //-----------9张图片的时候--------------
            else if (bean.attach.size() >= 9) {
                // Nine or more use only the 3x3 grid; images past the ninth get no tile but still
                // reach the photo viewer, because intent_photoview is given the whole list.
                init_Pic(bean.shareurl,bean.attach, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.VISIBLE);
            }
        } else//视频
        {
            //-----------1个视频同图片位置相同--------------
            UIUtil.setRelativeLayoutParams(video_conver, screenWidth, screenWidth);//播放视频封面
            // The cover and the video frame are both screenWidth by screenWidth, so a video post
            // takes the same square as a single image.
            UIUtil.setRelativeLayoutParams(video_layout, screenWidth, screenWidth);//播放视频封面
            // The cover comes from the first attachment and stays until onVideoPrepared hides it.
            // Because initData reruns after a like or follow, a video post sets its data source
            // and calls play again each time.
            ImageUtil.displayImage(bean.attach.get(0).attach_url, video_conver);
            //设置媒体对象
            dynamic_textureview.setDataSource(bean.video_url);
            //开始播放
            dynamic_textureview.play();
            //设置可循环播放
            dynamic_textureview.setLooping(true);
        }
    }

    /**
     * Shows a list dialog with the given items and acts on the chosen label by text: "删除" deletes
     * the post, "举报" reports it, and any other label is ignored.
     */
    public void showDialog(String[] item) {
        Dialog.showListDialog(this, "", item,
                new Dialog.DialogItemClickListener() {
                    @Override
                    public void confirm(String result) {
                        if (result.equalsIgnoreCase("删除")) {
                            // Deleting uses bean.feed_id. On success a "com.msg.del_dym" broadcast
                            // carries the post id so lists can drop it, and the screen closes; on
                            // failure the screen stays open with a retry hint.
                            new ApiDeleteDyminady(uid, bean.feed_id).post(DynamicDetailsActivity.this, new ApiListener() {
                                @Override
                                public void success(ApiBase api) {
                                    Intent mIntent = new Intent();
                                    mIntent.putExtra("feedid", bean.feed_id);
                                    BZBroadcast.sendBroadcast(DynamicDetailsActivity.this,mIntent,"com.msg.del_dym");
                                    finish();
                                }

                                @Override
                                public void failure(ApiBase api) {
                                    MyToast.show(DynamicDetailsActivity.this, "删除失败请重试", Toast.LENGTH_SHORT);
                                }
                            });
                        } else if (result.equalsIgnoreCase("举报")) {//举报
                            // Reports the post together with its author id; the trailing 0 is
                            // passed unchanged to ApiReport. The outcome is shown only as a toast.
                            new ApiReport(uid, bean.feed_id, bean.uid, 0).post(DynamicDetailsActivity.this, new ApiListener() {
                                @Override
                                public void success(ApiBase api) {
                                    MyToast.show(DynamicDetailsActivity.this, "举报成功", Toast.LENGTH_SHORT);
                                }

                                @Override
                                public void failure(ApiBase api) {
                                    MyToast.show(DynamicDetailsActivity.this, "举报失败", Toast.LENGTH_SHORT);
                                }
                            });
                        }
                    }
                });
    }

    // 最多显示前3条评论
    private void setComment(NewsBean bean) {
        // Shows at most the first three comments from comment_list, while the "view all" link uses
        // comment_count, so the link can report more comments than are listed.
        final List<Comment> mComments = bean.comment_list;
        int comment_size = bean.comment_list.size();
        // With comments present the inline more button in the comment area (more_iv2) is hidden;
        // with none, the comment block is hidden and more_iv2 is shown, so the actions stay
        // reachable.
        if (comment_size > 0) {
            comment_layout.setVisibility(View.VISIBLE);
            more_iv2.setVisibility(View.INVISIBLE);
            replay.setText("查看所有  " + bean.comment_count + " 条评论");
            //评论
            if (comment_size == 1) {
                // Each visible comment line is a name view ending with ":" and a content view
                // whose text goes through the tag highlighter with no tag list.
                comment1.setVisibility(View.VISIBLE);
                comment2.setVisibility(View.GONE);
                comment3.setVisibility(View.GONE);

                comment1_name.setVisibility(View.VISIBLE);
                comment2_name.setVisibility(View.GONE);
                comment3_name.setVisibility(View.GONE);

                comment1_name.setText(mComments.get(0).getUname() + ":");
                TextUtilsHeightLight.textViewSpan(mContext, comment1,
                        mComments.get(0).getContent(), null, true);

            } else if (comment_size == 2) {
                comment1.setVisibility(View.VISIBLE);
                comment2.setVisibility(View.VISIBLE);
                comment3.setVisibility(View.GONE);

                comment1_name.setVisibility(View.VISIBLE);
                comment2_name.setVisibility(View.VISIBLE);
                comment3_name.setVisibility(View.GONE);
                comment1_name.setText(mComments.get(0).getUname() + ":");
                comment2_name.setText(mComments.get(1).getUname() + ":");

                TextUtilsHeightLight.textViewSpan(mContext, comment1,
                        mComments.get(0).getContent(), null, true);
                TextUtilsHeightLight.textViewSpan(mContext, comment2,
                        mComments.get(1).getContent(), null, true);

            } else if (comment_size >= 3) {
                // Three or more comments fill all three slots; any beyond index 2 are reachable
                // only through the full comment list.
                comment1_name.setVisibility(View.VISIBLE);
                comment2_name.setVisibility(View.VISIBLE);
                comment3_name.setVisibility(View.VISIBLE);

                comment1.setVisibility(View.VISIBLE);
                comment2.setVisibility(View.VISIBLE);
                comment3.setVisibility(View.VISIBLE);

                comment1_name.setText(mComments.get(0).getUname() + ":");
                comment2_name.setText(mComments.get(1).getUname() + ":");
                comment3_name.setText(mComments.get(2).getUname() + ":");
                TextUtilsHeightLight.textViewSpan(mContext, comment1,
                        mComments.get(0).getContent(), null, true);
                TextUtilsHeightLight.textViewSpan(mContext, comment2,
                        mComments.get(1).getContent(), null, true);
                TextUtilsHeightLight.textViewSpan(mContext, comment3,
                        mComments.get(2).getContent(), null, true);


            }
            //评论人用户名点击事件
            comment1_name.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The three name listeners are attached whatever the count, but a name view
                    // set to GONE cannot be tapped, so index 1 or 2 is read only when that comment
                    // exists.
                    Clog.e(TAG + " 940", mComments.get(0).getUid());
                    OtherCenterActivity.launch(mContext,mComments.get(0).getUid());
                }
            });

            comment2_name.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    OtherCenterActivity.launch(mContext,mComments.get(1).getUid());
                }
            });

            comment3_name.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    OtherCenterActivity.launch(mContext,mComments.get(2).getUid());
                }
            });
            } else {
            // No comments: the preview block is removed entirely, along with the "view all" link
            // inside it.
            comment_layout.setVisibility(View.GONE);
            more_iv2.setVisibility(View.VISIBLE);
        }
    }

    /**
     * @param share_url
     * @param pAttachs
     * @param layout1_VISIBLE
     * @param layout2_vis
     * @param layout3_vis
     * @param layout4_vis
     * @param layout5_vis
     * @param layout6_vis
     * @param layout7_vis
     * @param layout8_vis     新鲜事详情是否是第8个图片布局
     * @param layout9_vis     新鲜事详情是否是第9个图片布局
     */
    private void init_Pic(final String share_url,final List<Attach> pAttachs, int layout1_VISIBLE, int layout2_vis, int layout3_vis, int layout4_vis, int layout5_vis, int layout6_vis, int layout7_vis, int layout8_vis, int layout9_vis) {

        // Each row's visibility comes from its argument, and a row's tiles are sized and loaded
        // only when that argument is VISIBLE. layout4 and layout5 are touched only inside the
        // layout2 block, and layout6, layout7 and layout8 only inside the layout3 block, so those
        // rows keep their previous visibility when their parent block is off.
        layout1.setVisibility(layout1_VISIBLE);//1张图
        if (layout1_VISIBLE == View.VISIBLE) {
            // A single image fills a screenWidth square, cropped to fit, and loads the full
            // attach_url instead of the thumbnail.
            UIUtil.setLinearLayoutParams(image1, screenWidth, screenWidth);
            image1.setScaleType(ScaleType.CENTER_CROP);
            GlideUtil.GlidUtilNormal(mContext, pAttachs.get(0).attach_url, image1);
            image1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    intent_photoview(pAttachs, 0,share_url);
                }
            });
        }


        layout2.setVisibility(layout2_vis);//2张图
        if (layout2_vis == View.VISIBLE) {//2张图
            // Two half-width squares; on a 1080 px screen each is 540 by 540.
            UIUtil.setLinearLayoutParams(image2_1, (screenWidth / 2), (screenWidth / 2));
            UIUtil.setLinearLayoutParams(image2_2, (screenWidth / 2), (screenWidth / 2));

            image2_1.setScaleType(ScaleType.CENTER_CROP);
            image2_2.setScaleType(ScaleType.CENTER_CROP);
            GlideUtil.GlidUtilNormal(mContext, pAttachs.get(0).attach_url, image2_1);
            GlideUtil.GlidUtilNormal(mContext, pAttachs.get(1).attach_url, image2_2);

        //--------------- 4 加载图片----------------
            layout4.setVisibility(layout4_vis);//4张图
            // Four images add a second row of half-width squares holding images 2 and 3,
            // completing a 2x2 grid.
            if (layout4_vis == View.VISIBLE) {//
                UIUtil.setLinearLayoutParams(img4_3, (screenWidth / 2), (screenWidth / 2));
                UIUtil.setLinearLayoutParams(img4_4, (screenWidth / 2), (screenWidth / 2));

                img4_3.setScaleType(ScaleType.CENTER_CROP);
                img4_4.setScaleType(ScaleType.CENTER_CROP);

                GlideUtil.GlidUtilNormal(mContext, pAttachs.get(2).attach_url, img4_3);
                GlideUtil.GlidUtilNormal(mContext, pAttachs.get(3).attach_url, img4_4);
            }
     //--------------- 5 加载图片----------------
            layout5.setVisibility(layout5_vis);//5张图
            if (layout5_vis == View.VISIBLE) {//
                // Five images reuse layout4's two tiles next to img5_5, so layout4 is forced
                // visible even though the caller passes GONE for it.
                layout4.setVisibility(View.VISIBLE);
                // Overrides layout4's size to a third: on a 1080 px screen 358 by 360 for the two
                // layout4 tiles and 360 by 360 for img5_5, so three fit in one row. These tiles
                // load thumbnails.
                UIUtil.setLinearLayoutParams(img4_3, (screenWidth / 3) - 2, (screenWidth / 3));
                UIUtil.setLinearLayoutParams(img4_4, (screenWidth / 3) - 2, (screenWidth / 3));
                UIUtil.setLinearLayoutParams(img5_5, (screenWidth / 3), (screenWidth / 3));

                img4_3.setScaleType(ScaleType.CENTER_CROP);
                img4_4.setScaleType(ScaleType.CENTER_CROP);
                img5_5.setScaleType(ScaleType.CENTER_CROP);

                GlideUtil.GlidUtilNormal(mContext, pAttachs.get(2).attach_thumb_url, img4_3);
                GlideUtil.GlidUtilNormal(mContext, pAttachs.get(3).attach_thumb_url, img4_4);
                GlideUtil.GlidUtilNormal(mContext, pAttachs.get(4).attach_thumb_url, img5_5);
            }
            // The listeners below map each tile to its image index; layout4 and layout5 tiles get
            // listeners even when hidden, and hidden views cannot be tapped.
            image2_1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    intent_photoview(pAttachs, 0,share_url);
                }
            });
            image2_2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    intent_photoview(pAttachs, 1,share_url);
                }
            });
            img4_3.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    intent_photoview(pAttachs, 2,share_url);
                }
            });
            img4_4.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    intent_photoview(pAttachs, 3,share_url);
                }
            });
            img5_5.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    intent_photoview(pAttachs, 4,share_url);
                }
            });
        }


        // layout3 is the base for six, seven and eight images: one large tile on the left and two
        // small ones beside it.
        layout3.setVisibility(layout3_vis);//3张图等于或大于3张
        if (layout3_vis == View.VISIBLE) {

            // layout8's extra tile is shown only for exactly eight images; it sits in the layout3
            // group and takes image 3.
            layout8.setVisibility(layout8_vis);//8张图

            if (pAttachs.size() != 8) {//不是8张
                // Large tile two thirds wide and slightly taller; on 1080 px it is 720 by 722,
                // with 360 px small tiles.
                UIUtil.setLinearLayoutParams(img3_1, (screenWidth / 3) * 2, (screenWidth / 3) * 2 + 2);
                UIUtil.setLinearLayoutParams(img3_2, (screenWidth / 3), (screenWidth / 3));
                UIUtil.setLinearLayoutParams(img3_3, (screenWidth / 3), (screenWidth / 3));
            } else{//正好8张

                // Eight images switch to quarters: on 1080 px the large tile is 810 by 814 and the
                // three small tiles, including img8_4, are 270 px.
                UIUtil.setLinearLayoutParams(img3_1, (screenWidth / 4) * 3, (screenWidth / 4) * 3 + 4);
                UIUtil.setLinearLayoutParams(img3_2, (screenWidth / 4), (screenWidth / 4));
                UIUtil.setLinearLayoutParams(img3_3, (screenWidth / 4), (screenWidth / 4));
                UIUtil.setLinearLayoutParams(img8_4, (screenWidth / 4), (screenWidth / 4));

                img8_4.setScaleType(ScaleType.CENTER_CROP);
                Clog.e("8个图片的其中一个", pAttachs.get(3).attach_thumb_url);
                GlideUtil.GlidUtilNormal(mContext, pAttachs.get(3).attach_thumb_url, img8_4);
            }

            img3_1.setScaleType(ScaleType.CENTER_CROP);
            img3_2.setScaleType(ScaleType.CENTER_CROP);
            img3_3.setScaleType(ScaleType.CENTER_CROP);

            // The large tile loads the full attach_url for sharpness; the small ones load
            // attach_thumb_url.
            GlideUtil.GlidUtilNormal(mContext, pAttachs.get(0).attach_url, img3_1);
            GlideUtil.GlidUtilNormal(mContext, pAttachs.get(1).attach_thumb_url, img3_2);
            GlideUtil.GlidUtilNormal(mContext, pAttachs.get(2).attach_thumb_url, img3_3);
            //-------------6 加载图片-----------------
            layout6.setVisibility(layout6_vis);//6张图
            if (layout6_vis == View.VISIBLE) {
                // Six images use third-width tiles in the lower row; seven or eight use quarter
                // width minus one (269 px on 1080) so layout7's tile fits in the same row.
                if (pAttachs.size() == 6) {
                    UIUtil.setLinearLayoutParams(img6_4, (screenWidth / 3), (screenWidth / 3));
                    UIUtil.setLinearLayoutParams(img6_5, (screenWidth / 3), (screenWidth / 3));
                    UIUtil.setLinearLayoutParams(img6_6, (screenWidth / 3), (screenWidth / 3));
                } else if (pAttachs.size() ==7 || pAttachs.size() ==8) {
                    UIUtil.setLinearLayoutParams(img6_4, (screenWidth / 4)-1, (screenWidth / 4)-1);
                    UIUtil.setLinearLayoutParams(img6_5, (screenWidth / 4)-1, (screenWidth / 4)-1);
                    UIUtil.setLinearLayoutParams(img6_6, (screenWidth / 4)-1, (screenWidth / 4)-1);
                }

                img6_4.setScaleType(ScaleType.CENTER_CROP);
                img6_5.setScaleType(ScaleType.CENTER_CROP);
                img6_6.setScaleType(ScaleType.CENTER_CROP);
                // With eight images img8_4 already holds image 3, so this row shifts to images 4,
                // 5 and 6; otherwise it shows images 3, 4 and 5.
                if (pAttachs.size() != 8) {
                    GlideUtil.GlidUtilNormal(mContext, pAttachs.get(3).attach_thumb_url, img6_4);
                    GlideUtil.GlidUtilNormal(mContext, pAttachs.get(4).attach_thumb_url, img6_5);
                    GlideUtil.GlidUtilNormal(mContext, pAttachs.get(5).attach_thumb_url, img6_6);
                }else {
                    GlideUtil.GlidUtilNormal(mContext, pAttachs.get(4).attach_thumb_url, img6_4);
                    GlideUtil.GlidUtilNormal(mContext, pAttachs.get(5).attach_thumb_url, img6_5);
                    GlideUtil.GlidUtilNormal(mContext, pAttachs.get(6).attach_thumb_url, img6_6);
                }
        //-------------7 加载图片-----------------
                layout7.setVisibility(layout7_vis);//7张图
                // The seventh tile is a quarter-width square holding image 6, or image 7 when
                // there are eight.
                if (layout7_vis == View.VISIBLE) {
                    UIUtil.setLinearLayoutParams(img7_7, (screenWidth / 4), (screenWidth / 4));

                    img7_7.setScaleType(ScaleType.CENTER_CROP);
                    if (pAttachs.size() != 8) {
                        GlideUtil.GlidUtilNormal(mContext, pAttachs.get(6).attach_thumb_url, img7_7);
                    } else {
                        GlideUtil.GlidUtilNormal(mContext, pAttachs.get(7).attach_thumb_url, img7_7);
                    }
                }
            }

            img3_1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    intent_photoview(pAttachs, 0,share_url);
                }
            });
            img3_2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    intent_photoview(pAttachs, 1,share_url);
                }
            });
            img3_3.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    intent_photoview(pAttachs, 2,share_url);
                }
            });

            // Click indices follow the same shift as the loading above, so each tile opens the
            // image it shows.
            img6_4.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (pAttachs.size() != 8)
                        intent_photoview(pAttachs, 3,share_url);
                    else
                        intent_photoview(pAttachs, 4,share_url);
                }
            });
            img6_5.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (pAttachs.size() != 8)
                        intent_photoview(pAttachs, 4,share_url);
                    else
                        intent_photoview(pAttachs, 5,share_url);
                }
            });
            img6_6.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (pAttachs.size() != 8)
                        intent_photoview(pAttachs, 5,share_url);
                    else
                        intent_photoview(pAttachs, 6,share_url);
                }
            });
            img7_7.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (pAttachs.size() != 8)
                        intent_photoview(pAttachs, 6,share_url);
                    else
                        intent_photoview(pAttachs, 7,share_url);
                }
            });
            // img8_4 always opens index 3, matching the image loaded into it for the eight-image
            // layout.
            img8_4.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    intent_photoview(pAttachs, 3,share_url);
                }
            });
        }

        //九张图
        layout9.setVisibility(layout9_vis);//9张图
        // Nine or more images: a 3x3 grid of third-width squares (360 px on a 1080 px screen)
        // showing thumbnails of indices 0 to 8.
        if (layout9_vis == View.VISIBLE) {
            UIUtil.setLinearLayoutParams(img9_1, screenWidth / 3, screenWidth / 3);
            UIUtil.setLinearLayoutParams(img9_2, screenWidth / 3, screenWidth / 3);
            UIUtil.setLinearLayoutParams(img9_3, screenWidth / 3, screenWidth / 3);
            UIUtil.setLinearLayoutParams(img9_4, screenWidth / 3, screenWidth / 3);
            UIUtil.setLinearLayoutParams(img9_5, screenWidth / 3, screenWidth / 3);
            UIUtil.setLinearLayoutParams(img9_6, screenWidth / 3, screenWidth / 3);
            UIUtil.setLinearLayoutParams(img9_7, screenWidth / 3, screenWidth / 3);
            UIUtil.setLinearLayoutParams(img9_8, screenWidth / 3, screenWidth / 3);
            UIUtil.setLinearLayoutParams(img9_9, screenWidth / 3, screenWidth / 3);

            img9_1.setScaleType(ScaleType.CENTER_CROP);
            img9_2.setScaleType(ScaleType.CENTER_CROP);
            img9_3.setScaleType(ScaleType.CENTER_CROP);
            img9_4.setScaleType(ScaleType.CENTER_CROP);
            img9_5.setScaleType(ScaleType.CENTER_CROP);
            img9_6.setScaleType(ScaleType.CENTER_CROP);
            img9_7.setScaleType(ScaleType.CENTER_CROP);
            img9_8.setScaleType(ScaleType.CENTER_CROP);
            img9_9.setScaleType(ScaleType.CENTER_CROP);

            GlideUtil.GlidUtilNormal(mContext, pAttachs.get(0).attach_thumb_url, img9_1);
            GlideUtil.GlidUtilNormal(mContext, pAttachs.get(1).attach_thumb_url, img9_2);
            GlideUtil.GlidUtilNormal(mContext, pAttachs.get(2).attach_thumb_url, img9_3);
            GlideUtil.GlidUtilNormal(mContext, pAttachs.get(3).attach_thumb_url, img9_4);
            GlideUtil.GlidUtilNormal(mContext, pAttachs.get(4).attach_thumb_url, img9_5);
            GlideUtil.GlidUtilNormal(mContext, pAttachs.get(5).attach_thumb_url, img9_6);
            GlideUtil.GlidUtilNormal(mContext, pAttachs.get(6).attach_thumb_url, img9_7);
            GlideUtil.GlidUtilNormal(mContext, pAttachs.get(7).attach_thumb_url, img9_8);
            GlideUtil.GlidUtilNormal(mContext, pAttachs.get(8).attach_thumb_url, img9_9);

            // Each grid tile opens the viewer at its own index; the viewer gets every attachment,
            // so swiping can reach images past the ninth.
            img9_1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    intent_photoview(pAttachs, 0,share_url);
                }
            });
            img9_2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    intent_photoview(pAttachs, 1,share_url);
                }
            });
            img9_3.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    intent_photoview(pAttachs, 2,share_url);
                }
            });
            img9_4.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    intent_photoview(pAttachs, 3,share_url);
                }
            });

            img9_5.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    intent_photoview(pAttachs, 4,share_url);
                }
            });
            img9_6.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    intent_photoview(pAttachs, 5,share_url);

                }
            });
            img9_7.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    intent_photoview(pAttachs, 6,share_url);
                }
            });
            img9_8.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    intent_photoview(pAttachs, 7,share_url);
                }
            });
            img9_9.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    intent_photoview(pAttachs, 8,share_url);
                }
            });
        }
    }

    /**
     * Builds the photo viewer's list from every attachment using the large attach_big_url, each
     * tagged with the post's share link, and opens it at the tapped position. The position must be
     * a valid index into pAttachs.
     */
    private void intent_photoview(List<Attach> pAttachs, int position,String share_url) {
        ArrayList<ImageBean> list = new ArrayList<ImageBean>();
        for (int i = 0; i < pAttachs.size(); i++) {
            ImageBean b = new ImageBean();
            b.url = pAttachs.get(i).attach_big_url;
            b.share_url = share_url;
            list.add(b);
        }
        PhotoViewActivity.launch(mContext, list, position);
    }

    /**
     * Intentionally empty: no view is registered with the activity itself as its listener.
     */
    @Override
    public void onClick(View view) {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Mirrors the title back button: hides the keyboard, stops the video and finishes, without
     * calling the superclass.
     */
    @Override
    public void onBackPressed() {
        Util.hideInput(DynamicDetailsActivity.this, mComment_ed);
        //释放资源

        dynamic_textureview.stop();
        finish();
    }

    @Override
    public void onVideoPrepared() {
       // The spinner and cover stay up for one second after the player reports it is prepared,
       // then both are hidden to reveal the video. The delay is posted on a new Handler, so it can
       // run after the screen has closed.
       new Handler().postDelayed(new Runnable() {
           @Override
           public void run() {
          video_loading.setVisibility(View.GONE);
           video_conver.setVisibility(View.GONE);
           }
       },1000);
    }

    /**
     * At the end of playback the source is set again and play restarts it, in addition to the
     * setLooping(true) call made in initData.
     */
    @Override
    public void onVideoEnd() {
        //重置资源视频
        dynamic_textureview.setDataSource(bean.video_url);
        dynamic_textureview.play();
    }

}
