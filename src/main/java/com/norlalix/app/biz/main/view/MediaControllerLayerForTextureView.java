/*
 * Overlays playback controls on a texture-based video view: a top bar, a bottom bar with play
 * button, seek bar and times, a centered pause/replay image and a loading spinner. setMyVideoView
 * must run first, since it creates both handlers, looks up the bar widgets and registers this
 * layer as the player's prepared and completion listener. Show and hide requests go through
 * `handler` as message 0 (hide) or 1 (show, then hide after 10 s). From onPrepared,
 * `progressHandler` polls position once per second to move the seek bar and time labels until
 * about 99% is reached. `pauseImgState` records whether a center-image or start-button tap should
 * pause, resume or replay.
 */
package com.norlalix.app.biz.main.view;

import android.content.Context;
import android.graphics.Rect;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.norlalix.app.utils.Clog;
import com.norlalix.app.view.DefineTextureView_43;
import com.rennevan.soft.norlalix.R;

import java.text.SimpleDateFormat;

/**
 * 标题：MediaController<br>
 * 描述：视频上的空间<br>
 */
public class MediaControllerLayerForTextureView extends RelativeLayout implements MediaPlayer.OnPreparedListener, MediaPlayer.OnCompletionListener,MediaPlayer.OnErrorListener, View.OnClickListener {

	/**
	 * Every use reads this through get(), which returns the view only on the thread that called
	 * setMyVideoView; on any other thread it is null.
	 */
	public final ThreadLocal<DefineTextureView_43> myVideoView = new ThreadLocal<DefineTextureView_43>();
	private ImageButton back, start, fullScreen;
	private TextView timePostion, timeTotal;
	private SeekBar seekBar;
	private boolean isSeekBarTouched = false;
	private View up, down;
	private ImageView pasueImg,mVideoConver;
	public int pauseImgState = 0;// 0播放 1暂停 2重播
	private Context context;
	private MediaControllerLister controllerLister;
	/**
	 * Milliseconds, refreshed by each setProgress poll; the seek-bar release handler uses
	 * `duration` to turn a percentage into a seek target.
	 */
	private int currentPosition = 0 ,duration = 0;

	/**
	 * `handler` carries the show/hide messages; `progressHandler` only runs the one-second
	 * progress polling chain.
	 */
	private Handler handler, progressHandler;
	ProgressBar progressBar;
	
	/**
	 * Holds whatever the full-screen listener last returned, and picks the icon after each toggle.
	 */
	boolean isPortrait = true;

	public MediaControllerLayerForTextureView(Context context) {
		super(context);
		init();
	}

	public MediaControllerLayerForTextureView(final Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public MediaControllerLayerForTextureView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	@Override
	public void onClick(View v) {
		// From the replay state (2), polling has already stopped at 99%, so the bar is reset and
		// polling is restarted along with playback.
		switch (v.getId()) {
		case R.id.video_start:
			if (myVideoView.get().isPlaying()) {
				pause();
				startChecked(false);
			} else {
				if (pauseImgState == 2) {
					setProgressbar0();
					start();
					startGetProgress();
				} else {
					start();
				}
				startChecked(true);
			}
			break;
		case R.id.video_fullscreen:
			if (controllerLister != null) {
				isPortrait = controllerLister.fullScreen(isPortrait);
				if(isPortrait){
					setFullScreenIcon(R.drawable.fullscreen);
				}else{
					setFullScreenIcon(R.drawable.fullscreen_in);
				}
			}
			break;
		default:
			break;
		}
	}

	public static interface MediaControllerLister {
		boolean fullScreen(boolean portrait);
	}
	
	@Override
	public boolean onError(MediaPlayer mp, int what, int extra) {
		return false;
	}
	public void setOnControllerLister(MediaControllerLister controllerLister) {
		this.controllerLister = controllerLister;
	}
	
	
	
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Always returns true so every touch is consumed here and reaches the gesture detector,
		// whatever the superclass decides.
		super.onTouchEvent(event);
		gestureDetector.onTouchEvent(event);
		return true;
	}



	/**
	 * Called by every constructor; the bars are inflated and added here so findView can later find
	 * their widgets by id, and everything starts hidden.
	 */
	public void init() {
		context = getContext();

		up = View.inflate(context, R.layout.videocontrollerup, null);
		RelativeLayout.LayoutParams rlup = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		rlup.addRule(ALIGN_PARENT_TOP);
		this.addView(up, rlup);

		down = View.inflate(context, R.layout.videocontrollerdown, null);
		RelativeLayout.LayoutParams rldown = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		rldown.addRule(ALIGN_PARENT_BOTTOM);
		this.addView(down, rldown);

		pasueImg = new ImageView(context);
		pasueImg.setImageResource(R.drawable.play_grey);
		pasueImg.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (pauseImgState == 0) {
					pause();
				} else if (pauseImgState == 1) {
					start();
				} else if (pauseImgState == 2) {
					setProgressbar0();
					start();
					startGetProgress();
				}
			}
		});
		RelativeLayout.LayoutParams rl_img = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		rl_img.addRule(CENTER_IN_PARENT);
		this.addView(pasueImg, rl_img);
		pasueImg.setVisibility(View.GONE);

		progressBar = new ProgressBar(context);
		RelativeLayout.LayoutParams rlpro = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		rlpro.addRule(CENTER_IN_PARENT);
		this.addView(progressBar, rlpro);
		// 不启用进度条
		progressBar.setVisibility(View.GONE);

		// Zero means onPrepared will not seek, so playback starts at the beginning unless a caller
		// sets `position` first.
		position = 0;
		down.setVisibility(View.GONE);
		up.setVisibility(View.GONE);
	}

	/**
	 * The cover image and spinner are shown here and stay up until the first buffering update in
	 * onPrepared hides them.
	 */
	public void setMyVideoView(DefineTextureView_43 myVideoView,ImageView pVideoConver,boolean pHasFullScreenBtn) {
		this.myVideoView.set(myVideoView);
		mVideoConver = pVideoConver;
		handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				// Message 1 shows the bars and queues a hide; show() removes pending hides first,
				// so each show restarts the full 10 s timer.
				switch (msg.what) {
				case 0:
					dismissPrivate();
					break;
				case 1:
					showPrivate();
					// 10s 后消失
					handler.sendEmptyMessageDelayed(0, 10_000);
					break;
				default:
					break;
				}
			}
		};
		progressHandler = new Handler();
		findView(pHasFullScreenBtn);
		dismiss();
		if(mVideoConver != null){
			mVideoConver.setVisibility(View.VISIBLE);
		}
		progressBar.setVisibility(View.VISIBLE);
	}

	/**
	 * The widgets live inside the inflated `up`/`down` bars, so this only works after init has
	 * added them.
	 */
	private void findView(boolean pHasFullScreenBtn) {
		seekBar = (SeekBar) findViewById(R.id.video_seekbar);
		timePostion = (TextView) findViewById(R.id.video_position);
		timeTotal = (TextView) findViewById(R.id.video_total);
		start = (ImageButton) findViewById(R.id.video_start);
		fullScreen = (ImageButton)findViewById(R.id.video_fullscreen);
		fullScreen.setOnClickListener(this);
		if(pHasFullScreenBtn){
			fullScreen.setVisibility(View.VISIBLE);
		}else{
			fullScreen.setVisibility(View.GONE);
		}
		myVideoView.get().setOnPreparedListener(this);
		myVideoView.get().setOnCompletionListener(this);

		start.setOnClickListener(this);
		seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
			// Holds the last user-dragged progress as a percentage; e.g. 25 with a duration of
			// 200000 ms seeks to 50000 ms on release.
			int position = 0;

			@Override
			public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
				// Only drags are recorded; the polling calls to setProgress happen while the flag
				// is false and are ignored.
				if (isSeekBarTouched) {
					position = progress;
					show();
				}
			}

			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {
				isSeekBarTouched = true;
			}

			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {
				isSeekBarTouched = false;
				// `duration` comes from the latest poll; before the first poll it is 0, so any
				// release seeks to 0.
				myVideoView.get().seekTo(duration*position/100);
				startChecked(true);// 点击播放按钮，改外观
				show();
			}
		});
	}

	public void disableCompletionLister() {
		myVideoView.get().setOnCompletionListener(null);
	}

	public void enableCompletionLister() {
		myVideoView.get().setOnCompletionListener(this);
	}

	/**
	 * 隐藏
	 */
	public void dismiss() {
		// Posts a hide only when the bars are visible, after dropping any hide already queued.
		if (isShowing()) {
			handler.removeMessages(0);
			handler.sendEmptyMessage(0);
		}
	}

	/**
	 * 隐藏或显示
	 */
	public void dismissOrShow() {
		if (isShowing()) {
			handler.removeMessages(0);
			handler.sendEmptyMessage(0);
		} else {
			handler.removeMessages(0);
			handler.sendEmptyMessage(1);
		}
	}

	/**
	 * 显示
	 */
	public void show() {
		handler.removeMessages(0);
		handler.sendEmptyMessage(1);
	}

	/**
	 * Both bars become visible only when the layer's on-screen rectangle starts at x = 0;
	 * otherwise the show request does nothing.
	 */
	private void showPrivate() {
		Rect rect = new Rect();
		getGlobalVisibleRect(rect);
		if (rect.left == 0) { // 仅当控件左边缘位于屏幕左侧时显示
			up.setVisibility(View.VISIBLE);
			down.setVisibility(View.VISIBLE);
		}
	}

	private void dismissPrivate() {
		up.setVisibility(View.GONE);
		down.setVisibility(View.GONE);
	}

	/**
	 * Checks only the top bar; every show and hide path changes both bars together.
	 */
	public boolean isShowing() {
		return up.getVisibility() == View.VISIBLE ? true : false;
	}

	@Override
	public void onCompletion(MediaPlayer mp) {
		Clog.e("onCompletion--264", "onCompletion");
		Rect rect = new Rect();
		getGlobalVisibleRect(rect);
		if (rect.left == 0) { // 仅当控件左边缘位于屏幕左侧时显示
			show();
		}
		seekBar.setProgress(100);
		setPauseImgState(View.VISIBLE, 2);// 显示重播按钮
	}

	/**
	 * Start offset in milliseconds applied by onPrepared; public so callers can set it before the
	 * video is prepared.
	 */
	public int position;

	@Override
	public void onPrepared(MediaPlayer mp) {
		Clog.e("onPrepared", "onPrepared");
		startChecked(true);// 点击播放按钮，改外观
		show();
		pasueImg.setVisibility(View.GONE);
		// Nonzero `position` resumes at that point, e.g. 45000 seeks to 0:45.
		if (position != 0) {
			myVideoView.get().seekTo(position);
		}

		// 缓冲更新
		mp.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
			@Override
			public void onBufferingUpdate(MediaPlayer mp, int percent) {
				progressBar.setVisibility(View.GONE);
				if(mVideoConver != null){
					mVideoConver.setVisibility(View.GONE);
				}
				seekBar.setSecondaryProgress(percent);// 设置缓冲进度
			}
		});
		startGetProgress();// seekbar 开始更新,只需调用一次
	}

	/**
	 * Returns true only while polling should continue. Example: 30000 of 120000 ms gives 25. With
	 * a duration of 0 the float division gives NaN or Infinity, which casts to 0 or
	 * Integer.MAX_VALUE; the latter ends polling.
	 */
	private boolean setProgress() {
		boolean result = false;
		try {
			currentPosition = myVideoView.get().getCurrentPosition();
			duration = myVideoView.get().getDuration();
			timePostion.setText(mil2seconds(currentPosition));
			timeTotal.setText(mil2seconds(duration));
			int progress = (int) ((float) currentPosition * 100 / duration);

			Log.e("progress", currentPosition + "  duration  :" + duration + " progress:" + progress);
			seekBar.setProgress(progress);

			// Polling stops once progress reaches 99.
			if (progress < 99) {// 未播放完时继续更新进度
				result = true;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * Posts one runnable after 1 s, and it posts again only while setProgress returns true;
	 * calling this while a chain is still running starts a second one.
	 */
	public void startGetProgress() {
		progressHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				if (setProgress()) {
					startGetProgress();
				}
			}
		}, 1000);
	}

	/**
	 * Formatting in UTC keeps the local offset out of the result; 600 * 6000 = 3600000 ms is one
	 * hour, so 75000 gives "01:15" and 3700000 gives "01:01:40".
	 */
	public String mil2seconds(int timeInt) {
		java.util.Date date = new java.util.Date(timeInt);
		SimpleDateFormat sdf1 = new java.text.SimpleDateFormat("HH:mm:ss");
		SimpleDateFormat sdf2 = new java.text.SimpleDateFormat("mm:ss");
		sdf1.setTimeZone(java.util.TimeZone.getTimeZone("UTC"));
		sdf2.setTimeZone(java.util.TimeZone.getTimeZone("UTC"));
		String strDate1 = sdf1.format(date);
		String strDate2 = sdf2.format(date);

		if (timeInt < 600 * 6000) {// 小于1小时
			strDate1 = strDate2;
		}
		return strDate1;
	}

	/**
	 * true applies the pause-look background that is used while playing; false applies the
	 * play-look background.
	 */
	public void startChecked(boolean isChecked) {
		if (isChecked) {
			start.setBackgroundResource(R.drawable.video_pause_selector);
		} else {
			start.setBackgroundResource(R.drawable.video_start_selector);
		}
	}

	/**
	 * 播放start
	 */
	public void start() {
		// Does nothing if already playing; otherwise it also hides the center image and the bars
		// right away.
		if (!myVideoView.get().isPlaying()) {
			myVideoView.get().start();
			pasueImg.setVisibility(View.GONE);
			handler.removeMessages(0);
			handler.sendEmptyMessage(0);
		}
	}

	public void pause() {
		// Only acts when the view reports it can pause; then the center image shows state 1 and
		// the bars appear.
		if (myVideoView.get().canPause()) {
			myVideoView.get().pause();
			setPauseImgState(View.VISIBLE, 1);
			show();
		}

	}

	/**
	 * State 0 only changes visibility and leaves the previous image in place.
	 */
	private void setPauseImgState(int visibility, int state) {
		pasueImg.setVisibility(visibility);
		pauseImgState = state;
		if (pauseImgState != 0) {
			if (1 == pauseImgState) {
				pasueImg.setImageResource(R.drawable.play_grey);
			} else if (2 == pauseImgState) {
				pasueImg.setImageResource(R.drawable.video_replay);
			}
		}
	}

	public void setTitle(String title) {
		// The title widget belongs to the top bar layout; if it is missing the call is ignored.
		TextView tv = (TextView) findViewById(R.id.videocontrolup_title_tv);
		if (tv != null) {
			tv.setText(title);
		}
	}
	
	/**
	 * Single tap toggles the bars, and double tap toggles between playing and paused.
	 */
	GestureDetector gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {

		@Override
		public boolean onSingleTapConfirmed(MotionEvent e) {
			Clog.e("单击单击----", "单击单击-dddd---");
			dismissOrShow();
			return true;
		}

		@Override
		public boolean onDoubleTap(MotionEvent e) {
			if (myVideoView.get().isPlaying()) {
				pause();
			} else {
				start();
			}
			Clog.e("双击----", "双击--dddd--");
			return true;
		}

	});

	public void setFullScreenIcon(int id) {
		fullScreen.setBackgroundResource(id);
	}

	/**
	 * Resets to the state before buffering for a replay: progress and buffering cleared, labels
	 * zeroed, and the spinner shown until the next buffering update hides it.
	 */
	public void setProgressbar0() {
		seekBar.setProgress(0);
		seekBar.setSecondaryProgress(0);
		timePostion.setText("00:00");
		timeTotal.setText("00:00");
		pasueImg.setVisibility(View.GONE);
		progressBar.setVisibility(View.VISIBLE);
	}

}
