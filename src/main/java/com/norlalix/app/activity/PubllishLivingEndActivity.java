/*
 * Shows the summary after a broadcast ends. It reads the live id from the intent, binds the
 * statistic text views, and requests the live's info from the server right away. A successful
 * reply fills in the play, like, share, comment and gift counts and a time text derived from the
 * creation timestamp. The screenshot path extra is loaded into the background image view. The
 * share button opens a share screen with fixed content, and the home button closes this screen.
 */
package com.norlalix.app.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.bazzarstar.apps.cache.ImageUtil;
import com.bazzarstar.apps.util.DateTimeUtil;
import com.library.umenglibray.model.ShareBean;
import com.norlalix.app.model.LiveInfo;
import com.norlalix.app.retrofit.RetrofitUtils;
import com.norlalix.app.retrofit.logiclayer.BaseResult;
import com.norlalix.app.retrofit.logiclayer.HttpCallBack;
import com.norlalix.app.retrofit.starshowhttp.BaseHttp;
import com.norlalix.app.retrofit.starshowhttp.LiveHttp;
import com.meltavo.app.umengshare.ShareActivity;
import com.rennevan.soft.norlalix.R;

import java.io.Serializable;

import retrofit.RetrofitError;
import retrofit.client.Response;

public class PubllishLivingEndActivity extends CommonActivity implements View.OnClickListener {
    public static final String LIVE_ID="liveId";
    public static final String SCREENSHOTPATH="screenshotpath";
    private TextView share_tv;

    private ImageButton home_ibtn;
    private ImageView root_iv;
    private TextView playNum;
    private TextView liveTime;
    private TextView likeNum;
    private TextView shareNum;
    private TextView commentNum;
    private TextView giftNum;
    private String acreenshotPath;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_publishlivingend);

    }

    public static void launch(Context context,String liveId){
        Intent intent=new Intent(context,PubllishLivingEndActivity.class);
        intent.putExtra(LIVE_ID,liveId);
        context.startActivity(intent);
    }
     String liveId;
    @Override
    protected void initView() {
        // liveId has to be read here because getInfo, called at the end of initView, sends it in
        // the request.
        liveId = getIntent().getStringExtra(LIVE_ID);
        acreenshotPath = getIntent().getStringExtra(SCREENSHOTPATH);
        // share_tv is looked up by the library's R id, and onClick matches on that same id.
        share_tv= ((TextView) findViewById(com.bazzarstar.apps.R.id.share_tv));
        home_ibtn= ((ImageButton) findViewById(R.id.home_ibtn));

        root_iv=((ImageView) findViewById(R.id.root_iv));
        playNum=((TextView) findViewById(R.id.play_num));
        liveTime=((TextView) findViewById(R.id.live_time));
        likeNum=((TextView) findViewById(R.id.live_like_num));
        shareNum=((TextView) findViewById(R.id.live_share_num));
        commentNum=((TextView) findViewById(R.id.live_comment_num));
        giftNum=((TextView) findViewById(R.id.live_gift_num));
        getInfo();
    }

    public void getInfo(){
        LiveHttp liveHttp = RetrofitUtils.INSTANCE.getClient(LiveHttp.class);
        // The request parameters name the module "Live" and the action "liveInfo", and the live id
        // is sent as a separate argument.
        liveHttp.getLiveInfo(BaseHttp.getBaseParamsModAct("Live", "liveInfo"),
               liveId,new HttpCallBack<BaseResult<LiveInfo>>() {
                   @Override
                   public void succeeded(BaseResult<LiveInfo> bean, Response response) {
                       LiveInfo liveInfo=bean.getInfo();
                       playNum.setText(liveInfo.getPlay_count());
                       // create_time must be a decimal string: "12345" parses, while an empty or
                       // non-numeric value makes Long.parseLong throw NumberFormatException inside
                       // the callback.
                       liveTime.setText(DateTimeUtil.getNowFromTime(Long.parseLong(liveInfo.getCreate_time())));
                       likeNum.setText(liveInfo.getDigg_count());
                       shareNum.setText(liveInfo.getShare_count());
                       commentNum.setText(liveInfo.getComment_count());
                       giftNum.setText(liveInfo.getGift_count());
                   }

                   // Both failure paths do nothing, so the views keep the text they got from the
                   // layout.
                   @Override
                   public void failed(String failedMsg) {

                   }

                   @Override
                   public void netFailed(RetrofitError error) {

                   }
               }
        );
    }
    /**
     * Holds end-of-live figures as strings; because it is Serializable it can be put into an
     * Intent or Bundle.
     */
    public static class EndBean implements Serializable{
        public String playNum;
        public String liveTime;
        public String likeNum;
        public String shareNum;
        public String liveViewTime;
        public String viewNum;
    }

    public static final String END_BEAN = "endBean";
    @Override
    protected void initData() {
        // Loads the image at the path taken from the SCREENSHOTPATH extra into the background
        // view.
        ImageUtil.displayImage(acreenshotPath,root_iv);
    }

    @Override
    protected void initListener() {
        // Both buttons route to onClick in this class.
        share_tv.setOnClickListener(this);
        home_ibtn.setOnClickListener(this);
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()){
           case com.bazzarstar.apps.R.id.share_tv:
               // The share content is fixed text, a fixed link and the launcher icon, with nothing
               // taken from this live.
               ShareBean bean=new ShareBean.Builder("时尚星秀","我秀，我喜欢，快来和明星交朋友吧！","http://api.sample-share.example/index.php?app=mobile&mod=Star&act=shareToFriends")
                       .addImage(mContext, com.yixia.camera.R.drawable.ic_launcher)
                       .build();
               ShareActivity.launch(mContext,bean,"");
               break;
            case R.id.home_ibtn:
                // The broadcast screen already finished itself before launching this one, so
                // finishing here returns to whatever screen lies beneath it.
                finish();
                break;
        }

    }

}
