/*
 * Shows the end-of-live screen by filling four text fields from a live-info request. show() makes
 * the view visible at once and then sends the request with the given live id. The success callback
 * writes the play count, like count, share count and a formatted creation time into the fields.
 * Network and server failures are ignored, so earlier text stays in place. The optional click
 * listener decides whether the back button appears, and dismiss() only hides the view.
 */
package com.norlalix.app.biz.main.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bazzarstar.apps.util.DateTimeUtil;
import com.norlalix.app.model.LiveInfo;
import com.norlalix.app.retrofit.RetrofitUtils;
import com.norlalix.app.retrofit.logiclayer.BaseResult;
import com.norlalix.app.retrofit.logiclayer.HttpCallBack;
import com.norlalix.app.retrofit.starshowhttp.BaseHttp;
import com.norlalix.app.retrofit.starshowhttp.LiveHttp;
import com.rennevan.soft.norlalix.R;

import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * 直播停止时的布局
 */
public class LiveStopView extends LinearLayout {
    private TextView viewNum,likeNum,shareNum,liveTime;
    private ImageView backBtn;
    public LiveStopView(Context context) {
        super(context);
        init();
    }

    public LiveStopView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public LiveStopView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public void init(){
        // Inflated with attachToRoot false and then added, so the layout keeps its own root inside
        // this LinearLayout; the findViewById calls below depend on it being added first.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.live_stop_layout,this,false);
        addView(view);
        viewNum = (TextView) findViewById(R.id.live_view_num);
        likeNum = (TextView) findViewById(R.id.live_like_num);
        shareNum = (TextView) findViewById(R.id.live_share_num);
        liveTime = (TextView) findViewById(R.id.live_time);
        backBtn = (ImageView) findViewById(R.id.back_btn);
        // Being clickable, the view consumes touches, so taps on it do not reach views stacked
        // beneath it.
        setClickable(true);
    }

    public void show(String liveId,View.OnClickListener backClick){
        setVisibility(VISIBLE);
        LiveHttp client = RetrofitUtils.INSTANCE.getClient(LiveHttp.class);
        client.getLiveInfo(BaseHttp.getBaseParamsModAct("Live", "liveInfo"), liveId, new HttpCallBack<BaseResult<LiveInfo>>() {
            @Override
            public void succeeded(BaseResult<LiveInfo> liveInfoBaseResult, Response response) {
                LiveInfo info = liveInfoBaseResult.getInfo();
                viewNum.setText(info.getPlay_count());
                // create_time arrives as a string and is parsed to a long before DateTimeUtil
                // formats it.
                liveTime.setText(DateTimeUtil.getNowFromTime(Long.parseLong(info.getCreate_time())));
                likeNum.setText(info.getDigg_count());
                shareNum.setText(info.getShare_count());
            }

            @Override
            public void netFailed(RetrofitError retrofitError) {

            }

            @Override
            public void failed(String errMsg) {

            }
        });
        // A null listener hides the back button; otherwise the button is shown and wired to that
        // listener.
        if (backClick!=null) {
            backBtn.setVisibility(VISIBLE);
            backBtn.setOnClickListener(backClick);
        }else
            backBtn.setVisibility(GONE);
    }

    public void dismiss(){
        setVisibility(GONE);
    }

}
