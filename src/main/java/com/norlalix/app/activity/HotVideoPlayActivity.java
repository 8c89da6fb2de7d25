/*
 * Plays one HLS stream in a full-size VideoView and closes itself when playback ends, when the
 * user backs out or when the screen is paused. The type extra picks the stream: 0 to 2 select
 * fixed URLs, and 3 uses the URL passed to launch. A loading dialog is shown when playback starts.
 * It is dismissed once the player is prepared or the activity is destroyed.
 */
package com.norlalix.app.activity;

import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.util.Log;
import android.widget.RelativeLayout;
import android.widget.VideoView;

import com.norlalix.app.utils.DialogUtils;
import com.rennevan.soft.norlalix.R;

public class HotVideoPlayActivity extends CommonActivity  implements MediaPlayer.OnPreparedListener, MediaPlayer.OnCompletionListener{
    public static final String URL="url";
    private int pausPosition=0;
    private VideoView vv;
    private int mType;
    private String mUrl;
    private DialogUtils dialogUntil;

    /**
     * For the fixed streams only; type 3 needs the three-argument overload so that the URL extra
     * is present.
     */
    public static void launch(Context pContext, int type){
        Intent mIntent = new Intent(pContext, HotVideoPlayActivity.class);
        mIntent.putExtra("type",type);
        pContext.startActivity(mIntent);
    }
    public static void launch(Context pContext,int type, String pUrl){
        Intent mIntent = new Intent(pContext, HotVideoPlayActivity.class);
        mIntent.putExtra(URL,pUrl);
        mIntent.putExtra("type",type);
        pContext.startActivity(mIntent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hotvideo_playactivity);
    }

    @Override
    protected void initView() {
        vv = (VideoView)findViewById(R.id.viedo_view);
        RelativeLayout.LayoutParams layoutParams=new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,RelativeLayout.LayoutParams.MATCH_PARENT);
        layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        vv.setLayoutParams(layoutParams);
    }

    @Override
    protected void initData() {
        mType=getIntent().getIntExtra("type",0);
        // The URL extra is read only for type 3, so any URL passed with another type is ignored.
        if (mType==3){
            mUrl=getIntent().getStringExtra(URL);
        }

    }
    @NonNull
    private Uri getVideoUrl() {
        String url = null;
        if (mType== 0) {
            url = "http://video.example/2016/0218/10/huangbo_vb900.m3u8";
        } else if (mType == 1) {
            url = "http://video.example/2016/0218/10/fenghai.m3u8";
        }else if (mType==2){
            url = "http://video.example/2016/0218/10/mingxing.m3u8";
        } else if (mType==3){
            url = mUrl;
        }
        return Uri.parse(url);
    }


    @Override
    protected void initListener() {
        // The listeners are attached before setVideoURI so that no prepared or completion event is
        // missed. start() may come before preparation, because VideoView begins playback once it
        // is prepared.
        vv.setOnPreparedListener(this);
        vv.setOnCompletionListener(this);
        vv.setVideoURI(getVideoUrl());
        vv.start();
        Log.e("dialog", "show");
        // onPrepared arrives later on the main thread, after this method returns, so dialogUntil
        // is already assigned when it is dismissed there.
        dialogUntil = new DialogUtils();
        dialogUntil.show(this, "");

    }

    @Override
    protected void onPause() {
        super.onPause();
        // Any pause ends the screen, so playback never resumes here; the video starts over only on
        // a new launch.
        finish();
    }

    @Override
    protected void onDestroy() {
        // Dismisses the loading dialog if preparation never finished, so the dialog does not
        // outlive the activity.
        if (dialogUntil != null) {
            dialogUntil.dismiss();
        }
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        finish();
        vv.stopPlayback();
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        Log.e("dialog", "dismiss");
        dialogUntil.dismiss();
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        finish();
    }

}
