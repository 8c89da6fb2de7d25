/*
 * Plays one video from the path passed in the launch intent and loops it: initListener starts
 * playback, onPrepared hides the loading overlay and sets isHandleAble, and onCompletion restarts
 * the same path. A handler-driven runnable samples the playback position once a second while
 * resumed, and onResume seeks back to that sample. onPause and onResume both use the handler
 * created in initData, so initData must have run before either of them.
 */
package com.norlalix.app.activity;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.VideoView;

import com.rennevan.soft.norlalix.R;

public class VideoViewActivity extends CommonActivity implements MediaPlayer.OnCompletionListener, MediaPlayer.OnPreparedListener{
	private VideoView videoView;
	public static final String URL = "url";
	private String url;
	private RelativeLayout loading_relayout;
	Handler handler;
	public static void launch(Context context, String videoPath) {
		Intent intent = new Intent(context,VideoViewActivity.class);
		intent.putExtra(URL, videoPath);
		context.startActivity(intent);
	}
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.videoview_layout);
	}
	@Override
	protected void onPause() {
		super.onPause();
		if(videoView != null && isHandleAble){
			videoView.pause();
		}
		// Stops the once-a-second position sampling so it does not keep running while the activity
		// is paused.
		handler.removeCallbacks(getTimeAction);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		if(videoView != null && isHandleAble){
			videoView.resume();
			// position is the last one-second sample, so playback can resume up to a second before
			// where it stopped; e.g. paused at 12.4 s after a sample at 11.8 s seeks to 11800 ms.
			// Zero means no sample was taken, so there is no seek.
			if(position != 0 && isHandleAble){
				videoView.seekTo(position);
				videoView.start();
			}
		}
		handler.post(getTimeAction);
	}
	@Override
	public void onBackPressed() {
		finish();
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		if(videoView != null){
			videoView.stopPlayback();
		}
	}

	@Override
	protected void initView() {
		videoView = (VideoView) findViewById(R.id.videoview);
		loading_relayout = (RelativeLayout) findViewById(R.id.loading_relayout);
	}

	@Override
	protected void initData() {
		url = getIntent().getStringExtra(URL);
		loading_relayout.setVisibility(View.VISIBLE);
		handler = new Handler();
	}

	@Override
	protected void initListener() {
		videoView.setOnCompletionListener(this);
     	videoView.setOnPreparedListener(this);
     	videoView.setVideoPath(url);
     	videoView.start();
	}
	@Override
	public void onCompletion(MediaPlayer mp) {
		// Restarting the same path on completion makes the video loop until the activity is
		// destroyed.
		videoView.stopPlayback();
		videoView.setVideoPath(url);
		videoView.start();
	}

	@Override
	public void onPrepared(MediaPlayer mp) {
		loading_relayout.setVisibility(View.GONE);
		isHandleAble = true;
	}
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {//land
		} else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {//port
		}
	}
	boolean isHandleAble = false;
	int position = 0;
	private Runnable getTimeAction = new Runnable() {

		@Override
		public void run() {
			position = videoView.getCurrentPosition();
			// Reschedules itself, so the single post in onResume keeps sampling until onPause
			// removes it.
			handler.postDelayed(getTimeAction, 1000);
		}
	};
}
