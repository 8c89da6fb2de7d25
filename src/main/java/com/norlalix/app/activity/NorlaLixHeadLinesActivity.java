/*
 * Shows the detail page for one headline item, whose id arrives as an intent extra, on top of a
 * zooming pull-to-refresh list whose stretchy header shows the item's thumbnail. Loading is
 * chained: getData fetches the item, fills the fixed second header and hands the item to the
 * adapter, and only then does getCommentList fetch comments, one page at a time, and attach them
 * to the item. The shared page counter and the isGetData flag connect refresh, load-more and
 * comment posting, so comments can only be loaded once the item itself has arrived. The like count
 * and like/share icons exist in two copies, one inside the list header and one outside the list,
 * and both are updated together.
 */
package com.norlalix.app.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bazzarstar.apps.util.ScreenUtil;
import com.bazzarstar.apps.util.SharedPreferencesUtil;
import com.library.umenglibray.model.ShareBean;
import com.norlalix.app.adapter.NorlalixHeadLineAdapter;
import com.norlalix.app.model.HeadLine;
import com.norlalix.app.model.HeadLineComment;
import com.norlalix.app.retrofit.RetrofitUtils;
import com.norlalix.app.retrofit.logiclayer.BaseResult;
import com.norlalix.app.retrofit.logiclayer.HttpCallBack;
import com.norlalix.app.retrofit.starshowhttp.BaseHttp;
import com.norlalix.app.retrofit.starshowhttp.MessageHttp;
import com.norlalix.app.utils.Clog;
import com.norlalix.app.utils.GlideUtil;
import com.norlalix.app.utils.Utils;
import com.norlalix.app.view.MyToast;
import com.norlalix.app.view.PullToZoomListView2;
import com.meltavo.app.umengshare.ShareActivity;
import com.rennevan.soft.norlalix.R;

import java.util.ArrayList;
import java.util.List;

import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * 功能：头条详情页
 */

public class NorlaLixHeadLinesActivity extends CommonActivity implements View.OnClickListener, PullToZoomListView2.PullListViewListener, PullToZoomListView2.PullListViewScrollListener {
    /**
     * 初始化标签
     */
    public static final String ID = "aid";

    /**
     * 分页获取数据方式
     */
    private int page = 1;
    /**
     * Item id read from the launch extra; every request in this screen (detail, comment list,
     * posting a comment, liking) sends it.
     */
    private String mId;
    /**
     * 可拉伸的ListView(pulllist)
     */
    private PullToZoomListView2 mListView;
    /**
     * 可拉伸ListView的头View
     */
    private View mHeaderView;
    /**
     * 头条内容列表第二项（无法拉伸部分）
     */
    private View mHeadView2;
    /**
     * adapter
     */
    private NorlalixHeadLineAdapter mAdapter;
    /**
     * 头条内容item
     */
    private HeadLine mHeadLine;
    /**
     * listview下的评论列表
     */
    private List<HeadLineComment> mCommentList = new ArrayList<>();
    /**
     * 头条详情页点赞标签
     */
    ImageView headline_like_iv;
    /**
     * 头条详情页的分享按钮标签
     */
    private ImageView mShareIv;
    /**
     * 进度条
     */
    private ProgressBar mhead_loading_pro;
    /**
     * 初始化页面是能否获取到后台头条数据
     */
    private boolean isGetData = false;
    private String uid;
    /**
     * Bar whose alpha follows the list's scroll offset in onPullListViewScroll.
     */
    private RelativeLayout top_layout_re;
    /**
     * Bar shown only after the list has scrolled so that position 2 or later is the first visible
     * row.
     */
    private RelativeLayout top_layout;
    /**
     * Copies of the like and share icons that live outside the list; they are kept in step with
     * headline_like_iv and mShareIv inside mHeadView2.
     */
    private ImageView headline_like_iv2;
    private ImageView mShareIv2;
    TextView mView2;
    private TextView mLike2;
    TextView mLike;
    private int w;
    /*拉伸部分滑动高度属性*/
    private int scrollHeight;


    private EditText et_comment;
    private Button send_comment;
    private ImageButton include_left_btn;

    /**
     * 对外开放方法
     *
     * @param pContext
     * @param pAid
     */
    public static void launch(Context pContext, String pAid) {
        // The id is stored under the ID key, which initView reads back into mId.
        Intent mIntent = new Intent(pContext, NorlaLixHeadLinesActivity.class);
        mIntent.putExtra(ID, pAid);
        pContext.startActivity(mIntent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initView looks its views up in this layout, so those lookups can only succeed once it
        // has been set.
        setContentView(R.layout.starshowheadlines);

    }

    @Override
    protected void initView() {
        // getStringExtra returns null when the extra is missing, and that null would then be sent
        // with every request.
        mId = getIntent().getStringExtra(ID);
        uid = SharedPreferencesUtil.getStringValue(mContext, "uid");
        mListView = (PullToZoomListView2) findViewById(R.id.headline_listview);
        // Inflated without a parent; initData adds it into the list's header container, and its
        // progress bar stays visible until the item request ends.
        mHeaderView = getLayoutInflater().inflate(R.layout.starshowheadlines_detail_head, null);
        mhead_loading_pro = (ProgressBar) mHeaderView.findViewById(R.id.head_loading_pro);
        mhead_loading_pro.setVisibility(View.VISIBLE);
        top_layout_re = (RelativeLayout) findViewById(R.id.top_layout_a);
        et_comment = (EditText) findViewById(R.id.et_comment);
        send_comment = (Button) findViewById(R.id.send_comment);
        include_left_btn = (ImageButton) findViewById(R.id.include_left_btn);
        headline_like_iv2 = (ImageView) findViewById(R.id.headline_like_iv2);
        mShareIv2 = (ImageView) findViewById(R.id.headline_share_iv2);

        mView2 = (TextView) findViewById(R.id.headline_view_tv2);
        mLike2 = (TextView) findViewById(R.id.headline_like_tv2);
        top_layout = (RelativeLayout) findViewById(R.id.top_layout);
        // The stretchy header's height is 5/9 of the screen width; for example, a 1080-pixel-wide
        // screen gives 1080 * 5 / 9 = 600.
        scrollHeight = ScreenUtil.getScreenWidth(mContext) * 5 / 9;
    }

    @Override
    protected void initData() {

        // Until initHeadView2 loads the item's thumbnail into it, the zoom header shows a
        // placeholder drawable, cropped to fill the header.
        mListView.getHeaderView().setScaleType(ImageView.ScaleType.CENTER_CROP);
        mListView.getHeaderView().setImageResource(R.drawable.loading_creatcircle);
        mListView.setmHeaderHeight(scrollHeight);
        mListView.getHeaderContainer().addView(mHeaderView);
        mListView.setHeaderView();
        mListView.setPullRefreshEnable(true);
        mListView.setPullLoadEnable(true);
        // The second header holds the title, time, counts and the in-list like/share icons;
        // initHeadView2 finds them inside this view, so it must be added before any data arrives.
        mHeadView2 = LayoutInflater.from(this).inflate(R.layout.headline_headview2, null);
        mListView.addHeaderView(mHeadView2);
        mAdapter = new NorlalixHeadLineAdapter(this);
        mListView.setAdapter(mAdapter);

        // Starts the load chain: item detail first, then the first comment page from its success
        // callback.
        getData();

    }

    /**
     * 点赞数控件在屏幕上的位置
     */
    int[] loaction;

    /**
     * Needs mHeadLine to be non-null, so it is only called from getData's success callback; it
     * also assigns mLike, headline_like_iv and mShareIv, which sendSetDoDigg writes to later.
     */
    public void initHeadView2() {
        mhead_loading_pro.setVisibility(View.GONE);
        GlideUtil.GlidUtilNormal(mContext, mHeadLine.getThumb(), mListView.getHeaderView());
        TextView mHeadTitle = (TextView) mHeadView2.findViewById(R.id.headline_title);
        TextView mPublishTime = (TextView) mHeadView2.findViewById(R.id.headline_publishtime);
        mLike = (TextView) mHeadView2.findViewById(R.id.headline_like_tv);
        TextView mView = (TextView) mHeadView2.findViewById(R.id.headline_view_tv);
        headline_like_iv = (ImageView) mHeadView2.findViewById(R.id.headline_like_iv);
        mShareIv = (ImageView) mHeadView2.findViewById(R.id.headline_share_iv);
        headline_like_iv.setOnClickListener(this);
        mShareIv.setOnClickListener(this);
        mHeadTitle.setText(mHeadLine.getTitle());
        mPublishTime.setText(mHeadLine.getCreate_at());
        mLike.setText(mHeadLine.getDigg_count());
        mLike2.setText(mHeadLine.getDigg_count());
        mView.setText(mHeadLine.getView());
        mView2.setText(mHeadLine.getView());
        // An is_digg of 0 means not yet liked and shows the red-circle icon; any other value shows
        // the white icon, in both copies.
        if (mHeadLine.getIs_digg() == 0) {
            headline_like_iv.setImageResource(R.drawable.like_circlered_100_100);
            headline_like_iv2.setImageResource(R.drawable.like_circlered_100_100);

        } else {
            headline_like_iv.setImageResource(R.drawable.like_wite_100_100);
            headline_like_iv2.setImageResource(R.drawable.like_wite_100_100);
        }
        // The screen position of the like count is only logged here.
        loaction = Utils.getLocation(mLike);
        Clog.e("loaction", "loaction" + loaction[1]);
    }

    @Override
    protected void initListener() {
        mListView.setPullListViewScrollListener(this);
        mListView.setPullListViewListener(this);
        send_comment.setOnClickListener(this);
        include_left_btn.setOnClickListener(this);
        headline_like_iv2.setOnClickListener(this);
        mShareIv2.setOnClickListener(this);



    }

    /**
     * Also runs on pull-to-refresh; every callback hides the header progress bar, and on success
     * the bar is hidden inside initHeadView2.
     */
    public void getData() {
        Clog.e("getData()", "getData()");
        mhead_loading_pro.setVisibility(View.VISIBLE);
        MessageHttp messageHttp = RetrofitUtils.INSTANCE.getClient(MessageHttp.class);
        messageHttp.focusDetail(
                BaseHttp.getBaseParamsModAct("Message", "focusDetail"),
                mId,
                new HttpCallBack<BaseResult<HeadLine>>() {
                    @Override
                    public void succeeded(BaseResult<HeadLine> headLineBaseResult, Response response) {
                        // Set before getCommentList runs, because that method refuses to request
                        // comments until the item has loaded.
                        isGetData = true;
                        mHeadLine = headLineBaseResult.getInfo();
                        initHeadView2();
                        // The adapter first receives the item without its new comments;
                        // getCommentList passes it again once the comments arrive.
                        mAdapter.ChangeData(mHeadLine);
                        getCommentList();
                    }

                    @Override
                    public void failed(String msg) {
                        mhead_loading_pro.setVisibility(View.GONE);
                    }

                    @Override
                    public void netFailed(RetrofitError retrofitError) {
                        mhead_loading_pro.setVisibility(View.GONE);
                    }
                }
        );
    }

    /**
     * Depends on page already holding the number to request; onRefresh and sendComment reset it to
     * 1, and onLoadMore advances it.
     */
    public void getCommentList() {
        if (isGetData) {
            MessageHttp messageHttp = RetrofitUtils.INSTANCE.getClient(MessageHttp.class);
            messageHttp.focusCommentList(
                    BaseHttp.getBaseParamsModAct("Message", "focusCommentList"),
                    mId,
                    page,
                    new HttpCallBack<BaseResult<List<HeadLineComment>>>() {
                        @Override
                        public void succeeded(BaseResult<List<HeadLineComment>> listBaseResult, Response response) {
                            List<HeadLineComment> mList = listBaseResult.getInfo();
                            // Page 1 replaces the list and later pages append to it; for example,
                            // a first page of 10 followed by a second page of 10 leaves 20
                            // comments.
                            if (page == 1) {
                                // After this the field refers to the list returned by the server,
                                // so later pages are appended to that same list object.
                                mCommentList = mList;
                            } else {
                                mCommentList.addAll(mList);
                            }
                            // Comments travel to the adapter as part of the item rather than as a
                            // separate list.
                            mHeadLine.setComments(mCommentList);
                            mAdapter.ChangeData(mHeadLine);
                            // A short page ends paging; for example, 7 comments turn load-more
                            // off, while exactly 10 keep it on in case another page exists.
                            if (mList.size() < 10) {
                                mListView.setPullLoadEnable(false);
                            } else {
                                mListView.setPullLoadEnable(true);
                            }
                        }

                        @Override
                        public void failed(String msg) {
                            // A server-side failure turns load-more off, so the user has to pull
                            // to refresh before paging again.
                            MyToast.show_middle(mContext, "评论加载失败", Toast.LENGTH_SHORT);
                            mListView.setPullLoadEnable(false);
                        }

                        @Override
                        public void netFailed(RetrofitError retrofitError) {
                            MyToast.show_middle(mContext, "评论加载失败", Toast.LENGTH_SHORT);
                            // Rolls page back so that the next load-more asks for the same page
                            // again; page 1 is never decremented.
                            if (page > 1) {
                                page--;
                            }
                        }
                    }
            );

        } else {
            // Reached when the item has not loaded yet, for example after a failed getData, so the
            // user is asked to refresh, which retries getData.
            MyToast.show_middle(mContext, "请刷新后重试", Toast.LENGTH_SHORT);
        }
    }

    public void sendComment() {

        // Input is trimmed, so text made only of spaces counts as empty and is rejected below.
        String mCommentContent = et_comment.getText().toString().trim();
        if (!"".equals(mCommentContent)) {
            // The send button stays disabled while the request is pending, which blocks double
            // submission; every callback turns it back on.
            send_comment.setEnabled(false);
            MessageHttp messageHttp = RetrofitUtils.INSTANCE.getClient(MessageHttp.class);
            messageHttp.doFocusComment(
                    BaseHttp.getBaseParamsModAct("Message", "doFocusComment"),
                    mId,
                    mCommentContent,
                    new HttpCallBack<BaseResult<String>>() {
                        @Override
                        public void succeeded(BaseResult<String> stringBaseResult, Response response) {
                            // Resetting to page 1 makes the refetch replace the comment list, so
                            // the new comment appears without duplicating earlier pages.
                            page = 1;
                            getCommentList();

                            et_comment.setText("");
                            send_comment.setEnabled(true);

                        }

                        @Override
                        public void failed(String msg) {
                            MyToast.show_middle(mContext, "评论失败", Toast.LENGTH_SHORT);
                            send_comment.setEnabled(true);

                        }

                        @Override
                        public void netFailed(RetrofitError retrofitError) {
                            MyToast.show_middle(mContext, "评论失败", Toast.LENGTH_SHORT);
                            send_comment.setEnabled(true);
                        }
                    }
            );



        } else {
            MyToast.show_middle(mContext, "请输入评论内容", Toast.LENGTH_SHORT);

        }

    }

    /**
     * 点赞方法
     */
    public void sendSetDoDigg() {
        // onClick only calls this when is_digg is not 1, which keeps a user from liking twice.
        MessageHttp messageHttp = RetrofitUtils.INSTANCE.getClient(MessageHttp.class);
        messageHttp.doFocusDigg(
                BaseHttp.getBaseParamsModAct("Message", "doFocusDigg"),
                mId,
                new HttpCallBack<BaseResult<String>>() {
                    @Override
                    public void succeeded(BaseResult<String> stringBaseResult, Response response) {
                        // Marks the item liked locally and increments the count held as text; for
                        // example, "12" becomes "13". Integer.parseInt throws
                        // NumberFormatException if the text is not a whole number.
                        mHeadLine.setIs_digg(1);
                        int digcount = Integer.parseInt(mHeadLine.getDigg_count());
                        digcount++;
                        mHeadLine.setDigg_count(digcount + "");
                        mLike.setText(mHeadLine.getDigg_count());
                        mLike2.setText(mHeadLine.getDigg_count());
                        // With is_digg just set to 1, this check selects the white icon for both
                        // copies.
                        if (mHeadLine.getIs_digg() == 0) {
                            headline_like_iv.setImageResource(R.drawable.like_circlered_100_100);
                            headline_like_iv2.setImageResource(R.drawable.like_circlered_100_100);
                        } else {
                            headline_like_iv.setImageResource(R.drawable.like_wite_100_100);
                            headline_like_iv2.setImageResource(R.drawable.like_wite_100_100);
                        }

                    }

                    // Failures change nothing, so is_digg stays 0 and another tap tries again.
                    @Override
                    public void failed(String msg) {

                    }

                    @Override
                    public void netFailed(RetrofitError retrofitError) {

                    }
                }
        );

    }


    @Override
    public void onClick(View v) {
        // Each pair of cases covers the in-list and outside copies of the same button, so they
        // behave the same.
        switch (v.getId()) {
            case R.id.include_left_btn:
                finish();
                break;
            case R.id.send_comment:
                sendComment();
                break;
            case R.id.headline_share_iv:
            case R.id.headline_share_iv2:
                // The share uses an empty title, the item title as its body text, the item's share
                // URL and its thumbnail as the image.
                String defaultTitle = "";
                String defaultContent = mHeadLine.getTitle();

                ShareBean shareBean = new ShareBean.Builder(
                        defaultTitle,
                        defaultContent,
                        mHeadLine.getShare_ur())
                        .addImage(mContext, mHeadLine.getThumb())
                        .build();
                ShareActivity.launch(this, shareBean, "");
                break;
            case R.id.headline_like_iv:
            case R.id.headline_like_iv2:
                if (mHeadLine.getIs_digg() == 1) {
                    MyToast.show_middle(mContext, "不可重复点赞", Toast.LENGTH_SHORT);
                } else {
                    sendSetDoDigg();
                }
                break;
        }
    }

    @Override
    public void onRefresh() {
        Clog.e("刷新", "刷新");
        page = 1;
        getData();
    }

    @Override
    public void onLoadMore() {
        Clog.e("加载更多", "加载更多");
        // Once the detail has loaded, page is advanced before the request, so the callback sees
        // the number of the page being loaded.
        if (isGetData) {
            page++;
        }
        // If the item has not loaded, page is left as it was and getCommentList only shows a
        // toast.
        getCommentList();
    }

    @Override
    public void needRefresh(boolean refresh) {

    }


    /**
     * Fades top_layout_re in as the list scrolls and toggles top_layout by the first visible row.
     */
    @Override
    public void onPullListViewScroll(float scrollY) {
        // At scrollY 0, alpha is 1 and the bar's alpha is 0; at 300, alpha is 1 - (300 / 1757) * 3
        // ≈ 0.49, giving a bar alpha of about 0.51; from 500 upward the bar is fully opaque.
        float alpha = 1.0f - ((scrollY / 1757.0f)) * 3;
        if (scrollY >= 500) {
            top_layout_re.setAlpha(1.0f);
        } else {
            top_layout_re.setAlpha(1.0f - alpha);
        }
        if (mListView.getFirstVisiblePosition() >= 2) {
            top_layout.setVisibility(View.VISIBLE);
        } else {
            top_layout.setVisibility(View.GONE);
        }


    }

}
