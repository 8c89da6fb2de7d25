/*
 * Shows one system notice inviting the user into a circle and lets the user accept it or dismiss
 * it. onCreate reads the uid and the notice id, and initView binds the views and shows the loading
 * layout. getData then fetches the notice and shows either the content or the failure layout;
 * tapping the failure layout retries. Accepting posts a join request while the button is disabled,
 * and success marks the notice as accepted.
 */
package com.norlalix.app.activity;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bazzarstar.apps.cache.ImageUtil;
import com.bazzarstar.apps.net.ApiBase;
import com.bazzarstar.apps.net.ApiListener;
import com.bazzarstar.apps.ui.activity.BaseActivity;
import com.bazzarstar.apps.util.ScreenUtil;
import com.bazzarstar.apps.util.SharedPreferencesUtil;
import com.norlalix.app.api.ApiJoinCircle;
import com.norlalix.app.api.ApiMsgSysNoticeDetail;
import com.norlalix.app.model.MsgSystemNotice;
import com.norlalix.app.utils.ReboundScrollView;
import com.rennevan.soft.norlalix.R;

public class MsgSysNotic1Activity extends BaseActivity implements View.OnClickListener{
    private int screenWidth;
    private Resources mResources;
    private ImageButton ibtn_accept_or_accepted,ibtn_ignore;
    private ImageButton include_left_btn;
    private TextView include_mid_tv;
    private RelativeLayout loading_layout,data_layout,no_data_layout;
    private ReboundScrollView scroll;
    private String nid;
    private String uid;
    /**
     * Set only by a successful load. The accept click reads its status and circle id.
     */
    MsgSystemNotice mBean;
    private TextView circle_name,circle_intro,tittle;
private ImageView iv_top_url;
    private ImageView iv_pic;

    /**
     * Returns no fragment, because content comes from the layout set in onCreate.
     */
    @Override
    public Fragment getContentFragment() {
        return null;
    }


    /**
     * The notice id travels as the "nid" extra that onCreate reads back.
     */
    public static void launch(Context context,String nid) {
        Intent i = new Intent();
        i.setClass(context, MsgSysNotic1Activity.class);
        i.putExtra("nid",nid);
        context.startActivity(i);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sys_notice1);
        uid = SharedPreferencesUtil.getStringValue(mContext, "uid");
        nid=getIntent().getStringExtra("nid");
        mResources = getResources();
        initView();
        getData();
    }

    private void initView() {

        ibtn_ignore=(ImageButton)findViewById(R.id.ibtn_ignore);
        ibtn_ignore.setOnClickListener(this);
        ibtn_accept_or_accepted = (ImageButton) findViewById(R.id.ibtn_accept_or_accepted);
        ibtn_accept_or_accepted.setOnClickListener(this);
        include_left_btn = (ImageButton) findViewById(R.id.include_left_btn);
        include_mid_tv = (TextView) findViewById(R.id.include_mid_tv);
        data_layout = (RelativeLayout)findViewById(R.id.data_layout);
        no_data_layout = (RelativeLayout)findViewById(R.id.no_data_layout_re);
        no_data_layout.setOnClickListener(this);
        loading_layout = (RelativeLayout)findViewById(R.id.loading_relayout);
        scroll = (ReboundScrollView)findViewById(R.id.scroll);
        iv_pic=(ImageView)findViewById(R.id.iv_pic);
        // Loading is visible and the content and failure layouts are hidden until the request
        // answers.
        set_layout(View.VISIBLE,View.GONE,View.GONE);
        include_mid_tv.setText(mResources.getString(R.string.system_notice));
        include_left_btn.setOnClickListener(this);
        screenWidth = ScreenUtil.getScreenWidth(mContext);
        iv_top_url=(ImageView)findViewById(R.id.iv_top_url);
        tittle = (TextView)findViewById(R.id.tittle);
        circle_name = (TextView)findViewById(R.id.circle_name);
        circle_intro = (TextView)findViewById(R.id.circle_intro);
    }

    private void getData(){
        new ApiMsgSysNoticeDetail(nid).get(this, new ApiListener() {
            @Override
            public void success(ApiBase apiBase) {
                ApiMsgSysNoticeDetail about = (ApiMsgSysNoticeDetail) apiBase;
                mBean = about.mNotice;
               setData((about).mNotice);
            }
            // The parameter shadows the mBean field, which success has already set to the same
            // notice.
            private void setData(MsgSystemNotice mBean){
                set_layout(View.GONE,View.VISIBLE,View.GONE);
                ImageUtil.displayRoundImage(mBean.getmUser().getAvatar(),iv_top_url,100);
                // Html.fromHtml turns the font tags into colour spans, so the inviter's name and
                // the fixed invite text get different colours.
                String htmlString = "<font color=\"#eb6877\">"+ mBean.getmUser().getUname()+"</font><font color=\"#333333\">邀请你加入圈子 </font>";
                tittle.setText(Html.fromHtml(htmlString));
                ImageUtil.displayImage(mBean.getPic_url(),iv_pic, R.drawable.defaultimage_480x480);
                circle_name.setText(mBean.getCname());
                circle_intro.setText(mBean.getIntro());
                // Status 0 shows the accept image and 1 shows the accepted image. Any other value
                // leaves the layout's default image.
                if (mBean.getStatus()==0){
                    ibtn_accept_or_accepted.setImageResource(R.drawable.accept_btn);
                }else if (mBean.getStatus()==1){
                    ibtn_accept_or_accepted.setImageResource(R.drawable.accepted_btn);
                }

            }

            @Override
            public void failure(ApiBase apiBase) {
                set_layout(View.GONE,View.GONE,View.VISIBLE);
            }
        });
    }
    /**
     * The three arguments set the visibility of the loading layout, the scroll view holding the
     * content, and the failure layout, in that order.
     */
    private void set_layout(int isLOALING, int isdataLay ,int isfailuer){
        loading_layout.setVisibility(isLOALING);
        scroll.setVisibility(isdataLay);
        no_data_layout.setVisibility(isfailuer);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.include_left_btn://返回
                this.finish();
                break;
            case R.id.ibtn_ignore://忽略
                MsgSysNotic1Activity.this.finish();
                break;
            case R.id.ibtn_accept_or_accepted:
                // Only a not-yet-accepted notice sends a join request; taps on an accepted one do
                // nothing.
                if (mBean.getStatus()==0)
                acceptInvite();
                break;
            case R.id.no_data_layout_re://失败
                // A retry returns to the loading state before fetching again.
                set_layout(View.VISIBLE,View.GONE,View.GONE);
                getData();
                break;

        }
    }
    private void acceptInvite(){
        // Disabled while the request is in flight so repeated taps cannot post duplicate joins.
        // Only failure re-enables it, so after success it stays disabled.
        ibtn_accept_or_accepted.setEnabled(false);
        new ApiJoinCircle(uid, mBean.getCid(), nid).post(this, new ApiListener() {
            @Override
            public void success(ApiBase apiBase) {
                // Updating the local status makes later taps skip acceptInvite without reloading
                // the notice.
                mBean.setStatus(1);
                ibtn_accept_or_accepted.setImageResource(R.drawable.accepted_btn);
            }

            @Override
            public void failure(ApiBase apiBase) {
                ibtn_accept_or_accepted.setEnabled(true);
            }
        });

    }
}
