/*
 * Overlays playback controls on a VideoView: a top bar, a bottom bar with seek bar, times, play
 * and full-screen buttons, a centred pause/replay image and a loading spinner. The constructors
 * build this layout through init(). setMyVideoView() must be called next, because it creates the
 * Handler, looks up the child views and registers the prepared and completion listeners, and every
 * show, hide and playback method uses them. Showing and hiding go through the Handler: message 1
 * shows the bars and queues message 0 to hide them ten seconds later. Buffering updates refresh
 * the times and the seek bar, which holds progress as a percentage of the duration.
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
import android.view.View.OnClickListener;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.VideoView;

import com.norlalix.app.utils.Clog;
import com.rennevan.soft.norlalix.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

public class MediaControllerLayer extends RelativeLayout implements MediaPlayer.OnPreparedListener,
															MediaPlayer.OnCompletionListener,OnClickListener,MediaPlayer.OnErrorListener{
private SeekBar seekBar;
private TextView timePostion;
private TextView timeTotal;
private ImageButton start;
private ImageButton fullScreen;
private ImageButton back;
private View up;
private View down;
/**
 * Kept in a ThreadLocal, so get() returns the view only on the thread that called
 * setMyVideoView().
 */
public final ThreadLocal<VideoView> myVideoView = new ThreadLocal<VideoView>();

private ImageView mVideoConver;

public void setOnControllerLister(MediaControllerLister controllerLister) {
	this.controllerLister = controllerLister;
}

private MediaControllerLister controllerLister;

/**
 * Millisecond offset that onPrepared() seeks to when it is non-zero; init() resets it to 0.
 */
public int position;

private boolean isSeekBarTouched = false;

private Handler handler;



private ImageView pasueImg;
//将当前视频的播放状态记录下来,是播放,暂停还是循环播放
public int pauseImgState =0;//0:正常播放状态,1:调用pause暂停后,2:播放结束停止时

/**
 * Last position and duration read in the buffering callback; duration also scales the percentage
 * chosen by dragging the seek bar.
 */
private int currentPosition = 0;
private int duration = 0;
	
/**
 * Passed to the full-screen listener, which returns the new value that picks the button icon.
 */
boolean isPortrait=true;
	
ProgressBar progressBar;

public void setMyVideoView(VideoView mView,ImageView pVideoConver){
		
	myVideoView.set(mView);
	
	this.mVideoConver = pVideoConver;
	
	// Message 0 hides the bars. Message 1 shows them and queues a hide 10000 ms later, so the
	// controls disappear after ten seconds unless show() clears the pending hide and starts the
	// timer again.
	handler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
				case 0:
					dismissPrivate();
					break;
				case 1:
		            showPrivate();
		            handler.sendEmptyMessageDelayed(0, 10000);
					break;
			}
		}
	};
	
	// findView() needs the video view set above, and dismiss() needs the handler. Right after
	// init() the bars are gone, so dismiss() sends nothing here.
	findView();
	dismiss();
	if(null!=mVideoConver){
		mVideoConver.setVisibility(VISIBLE);
	}

	progressBar.setVisibility(View.VISIBLE);
}

public MediaControllerLayer(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	public MediaControllerLayer(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public MediaControllerLayer(Context context) {
		super(context);
		init();
	}
private Context context;
	public void init() {
		context = getContext();
		  // Both bars are inflated without a parent and added full width, with params that pin one
		  // to the top and the other to the bottom.
		  up = View.inflate(context, R.layout.videocontrollerup, null);
		  RelativeLayout.LayoutParams rlup = new  RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		  rlup.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		  addView(up, rlup);
		  down = View.inflate(context, R.layout.videocontrollerdown, null);
		  RelativeLayout.LayoutParams rldown = new  RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		  rldown.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		  addView(down, rldown);
		  
		  pasueImg = new ImageView(context);
		 pasueImg.setImageResource(R.drawable.play_grey);
		 pasueImg.setOnClickListener(new OnClickListener() {
			 
			@Override
			public void onClick(View v) {
				//正常播放状态
				if(0 ==pauseImgState){
					pause();
				//暂停状态或循环播放状态
				}else if(1 ==pauseImgState || 2 ==pauseImgState){
					start();
				}
			}
		});
		 
		  RelativeLayout.LayoutParams rl_img = new  RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		  rl_img.addRule(RelativeLayout.CENTER_IN_PARENT);
		  addView(pasueImg, rl_img);
		  
		  pasueImg.setVisibility(View.GONE);
		  
		  progressBar = new ProgressBar(context);
		  RelativeLayout.LayoutParams rlpro = new  RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		  rlpro.addRule(RelativeLayout.CENTER_IN_PARENT);
		  addView(progressBar, rlpro);
		  progressBar.setVisibility(GONE);
		  
		  position = 0;
		  down.setVisibility(View.GONE);
		  up.setVisibility(View.GONE);
		  
	}
	
	private void findView(){
		seekBar = (SeekBar) findViewById(R.id.video_seekbar);
		timePostion = (TextView) findViewById(R.id.video_position);
		timeTotal = (TextView) findViewById(R.id.video_total);
		start = (ImageButton) findViewById(R.id.video_start);
		fullScreen = (ImageButton) findViewById(R.id.video_fullscreen);
		fullScreen.setOnClickListener(this);
		
		myVideoView.get().setOnPreparedListener(this);
		myVideoView.get().setOnCompletionListener(this);
        start.setOnClickListener(this);
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
        	// The listener's own position is the dragged percentage, separate from the outer
        	// millisecond position field.
        	int position = 0;
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
               //拖动中
            	if(isSeekBarTouched){
            		position = progress;
            		show();
            	}
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
               //开始拖动
            	isSeekBarTouched = true;
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
               //结束拖动
            	isSeekBarTouched = false;
            	// Converts the percentage to milliseconds; for example, a duration of 200000 and a
            	// position of 25 give a seek to 50000.
            	myVideoView.get().seekTo(duration*position/100);
            	startChecked(true);
            	show();
            }
        });
	}
	
	
	 public void dismiss(){
	        // Acts only when the bars are visible, clearing any queued hide before hiding at once.
	        if(isShowing()){
	            handler.removeMessages(0);
	            handler.sendEmptyMessage(0);
	        }
	    }
	 public void dismissOrShow(){
	        if(isShowing()){
	            handler.removeMessages(0);
	            handler.sendEmptyMessage(0);
	        }else{
	        	handler.removeMessages(0);
	            handler.sendEmptyMessage(1);
	        }
	    }
	 /**
	  * Clearing queued hides before showing restarts the ten-second timer from now.
	  */
	 public void show(){
	        handler.removeMessages(0);
	        handler.sendEmptyMessage(1);
	    }
	    private void showPrivate(){
	    	Rect rect = new Rect();
    		// The rect is filled with this view's on-screen bounds, and the bars appear only when
    		// its left edge is at 0.
    		getGlobalVisibleRect(rect);
    		if(rect.left==0){//竖屏时才显示
    			up.setVisibility(View.VISIBLE);
    			down.setVisibility(View.VISIBLE);
    		}
	    }
	    private void dismissPrivate(){
	    	up.setVisibility(View.GONE);
			down.setVisibility(View.GONE);
	    }
	 /**
	  * The top bar's visibility stands for both bars, which are always shown and hidden together.
	  */
	 public boolean isShowing(){
	        return up.getVisibility() == View.VISIBLE;
	    }
		
		@Override
		public void onCompletion(MediaPlayer mp) {
			Clog.e("onCompletion--264","onCompletion");
			Rect rect = new Rect();
			getGlobalVisibleRect(rect);
			if(rect.left==0){//竖屏时才显示
				show();
			}
			// On completion the seek bar is forced to 100, and the centre image switches to the
			// replay icon with state 2.
			seekBar.setProgress(100);
			setPauseImgState(View.VISIBLE, 2);
			
		}

		 @Override
	    public void onPrepared(MediaPlayer mp) {
		 	Clog.e("onPrepared","onPrepared");
	        startChecked(true);
	        show();
	        // Restores a saved millisecond offset once the player is ready; 0 means starting from
	        // the beginning.
	        if (position!=0) {
	        	myVideoView.get().seekTo(position);
			}
	        mp.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
	             @Override
	             public void onBufferingUpdate(MediaPlayer mp, int percent) {
	                 // The first buffering callback hides the spinner and the cover image because
	                 // playback data has arrived.
	                 progressBar.setVisibility(View.GONE);
	                 if(null!=mVideoConver){
	 					mVideoConver.setVisibility(View.GONE);
	 				}
	                 currentPosition = myVideoView.get().getCurrentPosition();
	                 duration = myVideoView.get().getDuration();
	                 timePostion.setText(mil2seconds(currentPosition));
	                 timeTotal.setText(mil2seconds(duration));
	                 // Integer percentage of elapsed time; for example, 30000 of 120000 ms gives
	                 // 25. The buffered percent goes into the secondary progress.
	                 int progress = currentPosition * 100 / duration;
	                 Log.e("progress", "" + currentPosition +progress);
	                 seekBar.setProgress(progress);
	                 seekBar.setSecondaryProgress(percent);

	             }
	         });
	    }
	 
	 /**
	  * Implemented by the host, which receives the current portrait flag and returns the new one
	  * after toggling full screen.
	  */
	 public interface MediaControllerLister{
		 public boolean fullScreen(boolean isPortrait);
		 
	 }
	 /**
	  * 将毫秒转成 时分秒
	  * @param timeInt
	  * @return
	  */
	  public String  mil2seconds(int timeInt){
		  String timeString="";
		  // The milliseconds are formatted in UTC so the device time zone does not shift them. Below
		  // 3600000 ms (one hour) only minutes and seconds are shown.
		  Date date = new Date(timeInt);
		  SimpleDateFormat sdf1 = new SimpleDateFormat("HH:mm:ss");
		  SimpleDateFormat sdf2 = new SimpleDateFormat("mm:ss");
		  sdf1.setTimeZone(TimeZone.getTimeZone("UTC"));
		  sdf2.setTimeZone(TimeZone.getTimeZone("UTC"));
		  // For example, 3725000 ms formats as 01:02:05, while 65000 ms is under an hour and
		  // becomes 01:05.
		  timeString = sdf1.format(date);
		  if(timeInt<3600000){
			  timeString = sdf2.format(date);
		  }
		  return timeString;
	  }
	 
	 /**
	  * true gives the play button the pause icon, and false gives it the start icon.
	  */
	 public void startChecked(boolean isChecked){
		 if(isChecked){
			 start.setBackgroundResource(R.drawable.video_pause_selector);
		 }else{
			 start.setBackgroundResource(R.drawable.video_start_selector);
		 }
	 }
	

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.video_fullscreen:
			if(null!=controllerLister){
				isPortrait = controllerLister.fullScreen(isPortrait);
				if(isPortrait){
					setFullScreenIcon(R.drawable.fullscreen);
				}else{
					setFullScreenIcon(R.drawable.fullscreen_in);
				}
			}
			break;
		case R.id.video_start:
			// Pausing through the button also shows the centre play image in state 1; resuming
			// sets the button back to the pause icon.
			if(myVideoView.get().isPlaying()){
				setPauseImgState(View.VISIBLE, 1);
				pause();
				startChecked(false);
			}else{
				start();
				startChecked(true);
			}
			break;

		default:
			break;
		}
	}
	
	public void start(){
		// Does nothing while already playing; otherwise starting hides the centre image and the
		// bars at once.
		if(!myVideoView.get().isPlaying()){
            myVideoView.get().start();
            pasueImg.setVisibility(View.GONE);
            handler.removeMessages(0);
            handler.sendEmptyMessage(0);
         }
	}
	
	public void pause(){
		// Pausing shows the bars, which then hide after ten seconds like after any other show().
		if(myVideoView.get().canPause()){
            myVideoView.get().pause();
            show();
            
         }
	}
	
	private void setPauseImgState(int pVis,int ppauseImgState){
		pasueImg.setVisibility(pVis);
		pauseImgState = ppauseImgState;
		// State 0 changes only visibility, while states 1 and 2 also choose the play or replay
		// icon.
		if(0 ==pauseImgState){
			return;
		}else if(1==pauseImgState){
			pasueImg.setImageResource(R.drawable.play_grey);
		}else if(2==pauseImgState){
			pasueImg.setImageResource(R.drawable.video_replay);
		}
	}
	
	public void setTitle(String title){
		// The title view is looked up on each call, and the call is skipped if the top layout
		// lacks that view.
		TextView tv = (TextView) findViewById(R.id.videocontrolup_title_tv);
		if(null!=tv){
			tv.setText(title);
		}
	}
	
	public void setFullScreenIcon(int drawableRes){
		fullScreen.setBackgroundResource(drawableRes);
	}

	@Override
	public boolean onError(MediaPlayer mp, int what, int extra) {
		// Returning false reports the error as not handled by this listener.
		return false;
	}
	
	@Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning true consumes every touch, so the gesture detector receives the whole sequence
        // it needs to tell single taps from double taps.
        super.onTouchEvent(event);
        gestureDetector.onTouchEvent(event);
        return true;
    }

    GestureDetector gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {

        @Override
        public boolean onSingleTapConfirmed(MotionEvent e) {
        	Clog.e("单击单击----","单击单击-dddd---");
        	 dismissOrShow();
             return true;
        }
        @Override
        public boolean onDoubleTap(MotionEvent e) {
        	if(myVideoView.get().isPlaying()){
        		setPauseImgState(View.VISIBLE, 1);
    			pause();
    		}else{
    			start();
    		}
        	Clog.e("双击----","双击--dddd--");
            return true;
        }
    });
    
    /**
     * Resets the display for a new video: empty progress, zero times, no centre image and a
     * visible spinner until buffering begins.
     */
    public void setProgressbar0(){
    	seekBar.setProgress(0);
	    seekBar.setSecondaryProgress(0);
	    timePostion.setText("00:00");
	    timeTotal.setText("00:00");
	    pasueImg.setVisibility(GONE);
	    progressBar.setVisibility(VISIBLE);
    }
}
