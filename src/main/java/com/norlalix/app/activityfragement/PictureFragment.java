/*
 * Runs a camera screen that either takes one square still photo or records a short video of
 * held-press segments, choosing the mode from the "type" argument (0 for photo, anything else for
 * video). The views found in initView are used by initData and initListener, and onResume creates
 * the MediaRecorderNative on first use or re-prepares it later, while onPause stops recording and
 * releases it. In photo mode a tap captures, rotates, crops and saves a picture, then opens the
 * filter screen and finishes the host activity. In video mode a held press records parts tracked
 * by one shared MediaObject, a handler redraws the progress bar, and encoding ends in the preview
 * screen; an imported video is copied into the same MediaObject before encoding.
 */
package com.norlalix.app.activityfragement;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.hardware.Camera;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.MotionEvent;
import android.view.SurfaceView;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bazzarstar.apps.cache.ImageUtil;
import com.bazzarstar.apps.util.LogUtil;
import com.bazzarstar.apps.util.ScreenUtil;
import com.bazzarstar.apps.util.SharedPreferencesUtil;
import com.bazzarstar.apps.util.ToastUtil;
import com.google.gson.Gson;
import com.norlalix.app.biz.post.ImageFilterActivity;
import com.rennevan.soft.norlalix.R;
import com.yixia.camera.MediaRecorderBase;
import com.yixia.camera.MediaRecorderNative;
import com.yixia.camera.MediaRecorderSystem;
import com.yixia.camera.VCamera;
import com.yixia.camera.demo.log.Logger;
import com.yixia.camera.demo.ui.record.ImportVideoActivity;
import com.yixia.camera.demo.ui.record.MediaPreviewActivity;
import com.yixia.camera.demo.ui.record.views.ProgressView;
import com.yixia.camera.demo.utils.ConvertToUtils;
import com.yixia.camera.model.MediaObject;
import com.yixia.camera.util.DeviceUtils;
import com.yixia.camera.util.FileUtils;
import com.yixia.camera.util.StringUtils;
import com.yixia.videoeditor.adapter.UtilityAdapter;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

public class PictureFragment extends CommonFragment implements View.OnClickListener, MediaRecorderBase.OnErrorListener, MediaRecorderBase.OnPreparedListener ,MediaRecorderBase.OnEncodeListener{

	/**
	 * Message codes for mHandler: progress redraw, the record-time limit timer, and hiding the
	 * focus marker.
	 */
	private static final int HANDLE_INVALIDATE_PROGRESS = 0;
	
	private static final int HANDLE_STOP_RECORD = 1;
	
	private static final int HANDLE_HIDE_RECORD_FOCUS = 2;
	
    /**
     * 最长拍摄时间，单位毫秒
     */
    public static final int RECORD_TIME_MAX = 10 * 1000;

    /**
     * 最短拍摄时间，单位毫秒
     */
    public static final int RECORD_TIME_MIN = 3 * 1000;
    
    /**
     * Broadcast action that makes this screen delete its recorded media and finish its activity;
     * the receiver is registered in initListener and unregistered in onDestroy.
     */
    public static final String action_video_ok = "action_video_ok";
    
   
    /**
     * Request code for the return from ImportVideoActivity, after which the saved media object is
     * reloaded and encoded.
     */
    public static final int REQUEST_CODE_IMPORT_VIDEO_EDIT = 997;
    /**
     * Request code for the system content chooser that picks a video to import.
     */
    public static final int REQUEST_CODE_IMPORT_VIDEO = 998;

    private ImageButton cameraSwitcher;

    private ImageButton flashSwitcher;

    private ProgressView progressView;

    private ImageView redBtn;

    private Button nextStep;

    private TextView title;

    private ImageView videoStore;

    private SurfaceView surfaceView;

    private ImageView focus;
    
    private ImageView back;
    
    
    /**
     * Last captured photo; recycle() frees it before the next capture decodes a new one.
     */
    private Bitmap bitmap;
    
    /**
     * Screen width in pixels, used both as the photo's target size and as the bound that keeps the
     * focus marker inside the square preview.
     */
    private int mWindowWidth;
    
    /**
     * Side of the focus marker in pixels, converted from 64 dp, e.g. 192 px at a density of 3.
     */
    private int mFocusWidth;
    
    /**
     * True in video mode; the record button's touch listener only records while this is set, and
     * onClick only takes a photo while it is clear.
     */
    private boolean isCameraVideo;

    /**
     * True while a press is recording; the progress redraw loop keeps rescheduling itself only
     * while this holds, and the UI thread and recorder callbacks may both read it.
     */
    private volatile boolean mPressedStatus;
    
    
    /**
     * Passed to the preview screen as "Rebuild"; set when recording starts or a recorder is
     * created, cleared once the preview has been launched.
     */
    private boolean mRebuild;
    
    /**
     * False from initView until the first onResume, so focus taps are ignored before the recorder
     * has been prepared.
     */
    private boolean mCreated;
    
    private Animation mFocusAnimation;
    
    private MediaPlayer shootMP;
    
    private MediaRecorderBase mMediaRecorder;

	/**
	 * Segments and output paths of the current recording, returned by setOutputDirectory and
	 * replaced when an imported video is restored.
	 */
	private MediaObject mMediaObject;
	
	private boolean isDashibei;
	
	/**
	 * Checked in onPause to decide whether the recorder still needs releasing.
	 */
	private volatile boolean mReleased;

    /**
     * 处理各种消息
     */
    private Handler mHandler = new Handler() {
        // Runs on the thread that created the fragment, which is the UI thread, so view changes
        // here are allowed.
        public void handleMessage(Message msg) {
            switch (msg.what) {
            case HANDLE_INVALIDATE_PROGRESS:
                // Stops the redraw loop once the activity is finishing or no recorder exists.
                if (mMediaRecorder == null || mContext.isFinishing()) {
                    break;
                }

                if (progressView != null) {
                    progressView.invalidate();
                }

                // 刷新进度条状态
                if (mPressedStatus) {
                	// Redraws about every 30 ms while the press lasts; stopRecord clears
                	// mPressedStatus, so the next message is not scheduled.
                	sendEmptyMessageDelayed(HANDLE_INVALIDATE_PROGRESS, 30L);
                }
                break;
            case HANDLE_STOP_RECORD:
				break;
            case HANDLE_HIDE_RECORD_FOCUS:
            	focus.setVisibility(View.INVISIBLE);
            	break;
            }
        };
    };

    private BroadcastReceiver receiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Only the action_video_ok broadcast triggers this cleanup.
            if (intent.getAction().equals(action_video_ok)) {
            	if (mMediaObject != null)
            		mMediaObject.delete();
                mContext.finish();
            }
        }
    };

    /**
     * 录制控制触摸
     */
    private View.OnTouchListener mOnVideoControllerTouchListener = new View.OnTouchListener() {
        // Consumes events only in video mode with a recorder, so in photo mode the button's click
        // listener still receives the tap.
        public boolean onTouch(View v, MotionEvent event) {
            if (isCameraVideo && mMediaRecorder != null) {
                switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    // Once 10 000 ms are recorded, a new press is swallowed without starting
                    // another part.
                    if (mMediaObject.getDuration() >= RECORD_TIME_MAX) {
                        return true;
                    }
                    startRecord();
                    break;
                case MotionEvent.ACTION_UP:
                    if (mPressedStatus) {
                        stopRecord();

                        // 录制结束
                        if (mMediaObject.getDuration() >= RECORD_TIME_MAX) {
                            nextStep.performClick();
                        }
                    }
                    break;
                }
                
                return true;
            }

            return false;
        }
    };

    /**
     * surface触摸
     */
    private View.OnTouchListener mOnSurfaveViewTouchListener = new View.OnTouchListener() {
        public boolean onTouch(View v, MotionEvent event) {
            // Focus taps need a prepared recorder; mCreated is only set at the end of onResume.
            if (mMediaRecorder != null && mCreated) {
                switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                     checkCameraFocus(event);
                    break;
                }
                
                return true;
            }

            return false;
        }
    };

	/**
	 * Public no-argument constructor that Android uses when it re-creates the fragment; values
	 * then come only from the arguments bundle.
	 */
	public PictureFragment() {
	}

	/**
	 * Stores type and flag in the arguments so they survive re-creation; initData reads both back,
	 * so isDashibei is set here and again there.
	 */
	public PictureFragment(int type,boolean dashibei) {
		Bundle data = new Bundle();
		data.putInt("type", type);
		data.putBoolean("dashibei", dashibei);
		isDashibei=dashibei;
		setArguments(data);
	}

	@Override
	public int getContentLayout() {
		return R.layout.picture_fragment_layout;
	}

	@Override
	public void initView(View rootView) {
		surfaceView = (SurfaceView) rootView.findViewById(R.id.record_preview);
		back = (ImageView) rootView.findViewById(R.id.back);
		title = (TextView) rootView.findViewById(com.bazzarstar.apps.R.id.title);
		nextStep = (Button) rootView.findViewById(R.id.next_step_btn);
		focus = (ImageView) rootView.findViewById(R.id.record_focusing);
		cameraSwitcher = (ImageButton) rootView.findViewById(R.id.record_camera_switcher);
		flashSwitcher = (ImageButton) rootView.findViewById(R.id.record_camera_led);
		progressView = (ProgressView) rootView.findViewById(R.id.record_progress);
		redBtn = (ImageView) rootView.findViewById(R.id.record_controller_video);
		videoStore = (ImageView) rootView.findViewById(R.id.video_store);
        // Touch-to-focus uses camera focus areas, which exist from API 14, so older devices get no
        // surface listener.
        if (DeviceUtils.hasICS()) {
        	surfaceView.setOnTouchListener(mOnSurfaveViewTouchListener);
        }
        mCreated = false;
	}

	@Override
	public void initData() {
		

        mWindowWidth = DeviceUtils.getScreenWidth(mContext);
        // 64 dp converted to pixels for the marker size used in checkCameraFocus.
        mFocusWidth = (int) ConvertToUtils.dipToPX(mContext, 64);
        
		focus.setImageResource(R.drawable.video_focus);

		progressView.setMaxDuration(RECORD_TIME_MAX);
        initSurfaceView();
        
        // Default 0 selects photo mode when the argument is missing.
        int type = getArguments().getInt("type", 0);
        isDashibei = getArguments().getBoolean("dashibei", false);
        if (type == 0) {
            switchToCamera();
            title.setText("拍照");
        } else {
            switchToVideo();
            title.setText("摄像");
        }
	}

	@Override
	public void initListener() {
		//如果支持前置摄像头
        if (MediaRecorderBase.isSupportFrontCamera()) { 
        	// Without a front camera the switcher is hidden instead of being wired.
        	cameraSwitcher.setOnClickListener(this);
        } else {
        	cameraSwitcher.setVisibility(View.GONE);
        }
        //如果支持闪光灯
        if (DeviceUtils.isSupportCameraLedFlash(mContext.getPackageManager())) { 
        	flashSwitcher.setOnClickListener(this);
        } else {
        	flashSwitcher.setVisibility(View.GONE);
        }
        nextStep.setOnClickListener(this);
        back.setOnClickListener(this);

        redBtn.setOnClickListener(this);

        // 注册广播，关闭当前页
        mContext.registerReceiver(receiver, new IntentFilter(action_video_ok));
        videoStore.setOnClickListener(this);
	}

	
	@Override
    public void onResume() {
        super.onResume();
        
        // Frees and re-initialises the native filter parser so each resume starts with a fresh
        // one; onPause frees it again.
        UtilityAdapter.freeFilterParser();
        UtilityAdapter.initFilterParser();

        // The first resume builds and prepares the recorder; later resumes re-prepare the existing
        // one and redraw the progress for the segments already recorded.
        if (mMediaRecorder == null) {
            initMediaRecorder();
        } else {
        	// The flash button is made unclickable while prepare runs, so a flash toggle cannot
        	// reach a camera that is still opening.
        	flashSwitcher.setClickable(false);
            mMediaRecorder.prepare();
            flashSwitcher.setClickable(true);
            progressView.setData(mMediaObject);
        }
        
        initFlashImageState();
        
        mCreated = true;
    }
	
	/**
     * 初始化闪光灯状态
     */
    public void initFlashImageState() {
        // Needs a non-null recorder, which onResume guarantees before calling this.
        if (mMediaRecorder.getFlashModeState()) {
        	flashSwitcher.setImageResource(R.drawable.flash_on);
        } else {
        	flashSwitcher.setImageResource(R.drawable.flash_off);
        }
    }
	
	@Override
    public void onPause() {
        super.onPause();
        
        // 停止录制
        stopRecord();
        
        UtilityAdapter.freeFilterParser();
        
        // 如果是在预览或录制中onPause
        if (!mReleased && mMediaRecorder != null) {
            mMediaRecorder.release();
        }
        mReleased = false;
    }

	@Override
	public void onDestroy() {
		super.onDestroy();

		mContext.unregisterReceiver(receiver);
		if (shootMP != null) {
			shootMP.release();
			shootMP = null;
		}
	}
	
	
	@Override
	public void onClick(View v) {
		 // Any click cancels a pending record-limit timer.
		 if (mHandler.hasMessages(HANDLE_STOP_RECORD))
			 mHandler.removeMessages(HANDLE_STOP_RECORD);
		 
		 switch(v.getId()) {
		 case com.rennevan.soft.norlalix.R.id.record_camera_led:
			 // Flash is refused on the front camera with a toast and no state change.
			 if (mMediaRecorder != null && mMediaRecorder.isFrontCamera()) {
	                ToastUtil.show(mContext, "前置摄像头不支持开启闪光灯");
	                return;
	          }
			 
			 if (mMediaRecorder != null)
				 mMediaRecorder.toggleFlashMode();
			  
			  initFlashImageState();
			  	         
			 break;
		 case com.rennevan.soft.norlalix.R.id.record_camera_switcher:
			 if (mMediaRecorder != null)
				 mMediaRecorder.switchCamera();
			 
			 // After switching to the front camera the flash is forced off and its button
			 // disabled; switching back re-enables it.
			 if (mMediaRecorder != null && mMediaRecorder.isFrontCamera()) {
				 flashSwitcher.setImageResource(R.drawable.flash_off);
	             if (mMediaRecorder.getFlashModeState()) {
	            	 mMediaRecorder.toggleFlashMode();
	             }
	             flashSwitcher.setEnabled(false);
	         } else {
	        	 flashSwitcher.setEnabled(true);
	         }
			 break;
		 case com.rennevan.soft.norlalix.R.id.record_controller_video:
			 // In video mode the click listener is removed, so this only captures in photo mode.
			 if (!isCameraVideo) 
                 takePhoto();
			 break;
		 case com.rennevan.soft.norlalix.R.id.back:
			 mContext.onBackPressed();
			 break;
		 case com.rennevan.soft.norlalix.R.id.next_step_btn:
			 // Encoding finishes in onEncodeComplete, which opens the preview screen.
			 mMediaRecorder.startEncoding();
			 break;
		 case com.rennevan.soft.norlalix.R.id.video_store:
			 Intent intent = new Intent();
             intent.setType("video/*");
             intent.setAction(Intent.ACTION_GET_CONTENT);
             // The picked video comes back in onActivityResult with REQUEST_CODE_IMPORT_VIDEO.
             startActivityForResult(Intent.createChooser(intent, getString(R.string.record_camera_import_video_choose)), REQUEST_CODE_IMPORT_VIDEO);
			 break;
		 }
		 
	}
	
	
	/**
     * 切换到摄像
     */
    public void switchToVideo() {
        title.setText("摄像");
        isCameraVideo = true;
        progressView.setVisibility(View.VISIBLE);
        videoStore.setVisibility(View.VISIBLE);

        // The click listener is removed so that the press-and-hold touch listener alone drives
        // recording.
        redBtn.setOnClickListener(null);
        redBtn.setOnTouchListener(mOnVideoControllerTouchListener);

        // Updates next-step visibility for any segments already recorded.
        checkStatus();
    }
    
    /**
     * 切换到拍照
     */
    public void switchToCamera() {
        title.setText("拍照");
        isCameraVideo = false;
        videoStore.setVisibility(View.GONE);
        progressView.setVisibility(View.INVISIBLE);

        redBtn.setOnClickListener(this);
        redBtn.setOnTouchListener(null);

        // Photo mode has no encoding step, so the next button is always hidden.
        nextStep.setVisibility(Button.INVISIBLE);
    }
	
    /**
     * 检测录制状态
     * 
     * @return 视频总时长
     */
    private int checkStatus() {
        // Returns 0 when there is nothing to check, leaving the buttons as they are.
        if (mContext.isFinishing() || mMediaObject == null) {
            return 0;
        }

        int duration = mMediaObject.getDuration();
        // Below 3000 ms the next button is hidden; e.g. 2500 ms keeps it hidden and 3200 ms shows
        // it, while exactly 0 ms also shows the camera switcher again.
        if (duration < RECORD_TIME_MIN) {
            if (duration == 0) {
                cameraSwitcher.setVisibility(View.VISIBLE);
            }

            if (nextStep.getVisibility() != Button.INVISIBLE) {
                nextStep.setVisibility(Button.INVISIBLE);
            }
        } else if (nextStep.getVisibility() != Button.VISIBLE) {
            nextStep.setVisibility(Button.VISIBLE);
        }
        return duration;
    }
    
    /**
     * 初始化surface
     */
    private void initSurfaceView() {
        // The preview is screen-wide and 6:5 tall, e.g. a 1080 px screen gives 1080 x 1296; the
        // top square of side w is what checkCameraFocus and the photo crop treat as the usable
        // area.
        int w = DeviceUtils.getScreenWidth(mContext);
        int width = w;
        int height = (int) (w * 6f / 5f);

        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) surfaceView.getLayoutParams();
        lp.width = width;
        lp.height = height;

        surfaceView.setLayoutParams(lp);
    }
    
    /**
     * 初始化视频录制
     */
    private void initMediaRecorder() {
        // 初始化视频录制
        mMediaRecorder = new MediaRecorderNative();
        mRebuild = true;
        mMediaRecorder.setOnErrorListener(this);
        mMediaRecorder.setOnEncodeListener(this);
        
        // Creates the cache directory when missing, so the recorder can write segments under it.
        File f = new File(VCamera.getVideoCachePath());
        if (!FileUtils.checkFile(f)) {
            f.mkdirs();
        }
        // The current time in milliseconds names both the media object and its folder, so each new
        // recorder gets its own output folder.
        String key = String.valueOf(System.currentTimeMillis());
        mMediaObject = mMediaRecorder.setOutputDirectory(key ,VCamera.getVideoCachePath() + key);
        
        // The surface holder must be set before prepare, which opens the preview on it.
        mMediaRecorder.setSurfaceHolder(surfaceView.getHolder());
        mMediaRecorder.prepare();
    }
    
    public void takePhoto() {
        // Capture needs an opened camera; otherwise the tap does nothing.
        if (mMediaRecorder != null && mMediaRecorder.camera != null) {
            // 获取并保存照片
        	mMediaRecorder.camera.takePicture(
                    new Camera.ShutterCallback() {

						@Override
						public void onShutter() {
							// The shutter sound is played only when the notification volume is not
							// zero, and the player is created once and reused.
							if ((((AudioManager) mContext.getSystemService(Context.AUDIO_SERVICE))
									.getStreamVolume(AudioManager.STREAM_NOTIFICATION) != 0)) {
								if (shootMP == null){
									shootMP = MediaPlayer.create(mContext, Uri.parse("file:///system/media/audio/ui/camera_click.ogg"));
								}
								if (shootMP != null ){
									shootMP.start();
								}
							}
						}
					},
                    null,
                    new Camera.PictureCallback() {
						@SuppressLint("SimpleDateFormat")
						public void onPictureTaken(byte[] data,
								Camera camera) {
							LogUtil.e("pictureCallback:onPictureTaken...");
							
							try {
								 if (null != data) {
                                        recycle();
                                        BitmapFactory.Options opts = new BitmapFactory.Options();
                                        // Decodes at half width and height, quartering the pixel
                                        // count, before scaling to the screen width.
                                        opts.inSampleSize = 2;
				                        bitmap = BitmapFactory.decodeByteArray(
				                                data, 0, data.length, opts);
				                        LogUtil.e("原始尺寸====W---->"+bitmap.getWidth()+",H--->"+bitmap.getHeight());

				                        // 按屏幕宽度缩放
				                        bitmap = ImageUtil.scaleBitmap(bitmap,
				                                mWindowWidth, mWindowWidth);

				                        LogUtil.e("W---->"+bitmap.getWidth()+",H--->"+bitmap.getHeight());
				                    }
				                     // 创建一个Matrix对象
			                        Matrix matrix = new Matrix();
			                        // 按摄像头编号旋转照片
			                        if (mMediaRecorder.mCameraId == 0) {
			                            matrix.postRotate(90);
			                        } else {
			                            matrix.postRotate(270);
			                        }
			                        
			                       bitmap = Bitmap.createBitmap(bitmap, 0, 0,
			                                bitmap.getWidth(), bitmap.getHeight(),
			                                matrix, false);
			                       LogUtil.e("W---->"+bitmap.getWidth()+",H--->"+bitmap.getHeight());
			                        
		                        // Crops the rotated image to a square whose side is its width,
		                        // keeping the top part, which matches the square preview area.
		                        bitmap = Bitmap.createBitmap(bitmap, 0, 0,
			                                bitmap.getWidth(), bitmap.getWidth());
		                        LogUtil.e("W---->"+bitmap.getWidth()+",H--->"+bitmap.getHeight());

                                // 重新开始预览
		                        mMediaRecorder.stopPreview();
		                        mMediaRecorder.startPreview();
		                        
		                        File file = createCacheFile(bitmap);
	                    		// A null file means saving failed, so the user gets a failure
	                    		// toast and stays on this screen.
	                    		if (file == null) {
	                    			ToastUtil.show(mContext, "拍摄失败");
	                    			return;
	                    		}
	                    		
	                            Intent intent = new Intent();
	                            ArrayList<String> url = new ArrayList<String>();
	                            url.add(file.getPath());
	                            // Also stores the saved path in shared preferences under "pturl".
	                            SharedPreferencesUtil.setValue(mContext, "pturl", file.getPath());
	                            intent.putExtra("url", url);
	                            // Launches the filter screen with the extra true flag only when
	                            // isDashibei is set, then finishes this activity.
	                            if (isDashibei==false) {
	                            	ImageFilterActivity.launch(mContext,file.getPath(),"");
	                            }else {
	                            	ImageFilterActivity.launch(mContext,file.getPath(),"",true);
								}

	                            mContext.finish();
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
					});
        }
    }
	
	@Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
            case REQUEST_CODE_IMPORT_VIDEO_EDIT:
            	// On return from the import editor, the media object is re-read from its JSON file
            	// with part times rebuilt, then encoded.
            	mMediaObject = restoneMediaObject(mMediaObject.getObjectFilePath());
                progressView.setData(mMediaObject);
                mMediaRecorder.startEncoding();
                break;
            case REQUEST_CODE_IMPORT_VIDEO:
                if (data != null) {
                    Uri uri = data.getData();
                    if (uri != null) {
                        // Asks the content resolver for the "_data" column of the first row; path1
                        // stays empty when there is no row or no such column.
                        String path = "_data";
                        if (StringUtils.isNotEmpty(path)) {
                            Cursor cursor = mContext.getContentResolver().query(uri, null, null, null, null);
                            if (cursor != null) {
                            	String path1 = "";
                                if (cursor.moveToNext()) {
                                    int column_index = cursor.getColumnIndex(path);
                                    if (column_index >= 0) {
                                        path1 = cursor.getString(column_index);
                                    }
                                }
                                cursor.close();
                                System.out.println("trace=path>>>:"+path1);
                                // Only after the JSON and the copied video are saved does the
                                // editor open, receiving the object file path and the source path.
                                if(saveMediaObject(mMediaObject,path1)){
                                    Intent intent = new Intent(mContext, ImportVideoActivity.class).
                                    		putExtra("obj", mMediaObject.getObjectFilePath()).
                                    		putExtra("path", path1);
                                    	startActivityForResult(intent,REQUEST_CODE_IMPORT_VIDEO_EDIT);
                                    Log.e("trace", "obj:"+mMediaObject.getObjectFilePath());
                                }
                            }
                        }
                    }
                }
                break;
            }
        }
    }

    /**
     * 开始录制
     */
    private void startRecord() {
        // 开始录制视频
        if (mMediaRecorder != null) {
            // A null part means the recorder did not start, so no press state or timer is set.
            MediaObject.MediaPart part = mMediaRecorder.startRecord();
            if (part == null) {
                return;
            }
            
            // With the system recorder the camera cannot switch mid-recording, so the switcher is
            // hidden.
            if (mMediaRecorder instanceof MediaRecorderSystem ) {
            	 cameraSwitcher.setVisibility(View.GONE);
            }
            
            progressView.setData(mMediaObject);
        }
        

        mRebuild = true;
        mPressedStatus = true;
        if (mHandler != null) {
            mHandler.removeMessages(HANDLE_INVALIDATE_PROGRESS);
            mHandler.sendEmptyMessage(HANDLE_INVALIDATE_PROGRESS);
            
            mHandler.removeMessages(HANDLE_STOP_RECORD);
            // The limit timer is set for the time left, e.g. 4000 ms already recorded gives a 6000
            // ms delay.
            mHandler.sendEmptyMessageDelayed(HANDLE_STOP_RECORD, RECORD_TIME_MAX - mMediaObject.getDuration());
        }
        // 设置锁定
        cameraSwitcher.setEnabled(false);
        flashSwitcher.setEnabled(false);
    }

    /**
     * 停止录制
     */
    private void stopRecord() {
        // Cleared first so the progress loop stops rescheduling.
        mPressedStatus = false;
        

        if (mMediaRecorder != null) {
            mMediaRecorder.stopRecord();
        }
        
        // 录制结束，解除锁定
        cameraSwitcher.setEnabled(true);
        flashSwitcher.setEnabled(true);
        // Cancels the limit timer and refreshes the next button for the new total.
        mHandler.removeMessages(HANDLE_STOP_RECORD);
        checkStatus();

    }
    
    /**
     * 点击对焦，成功发起对焦时返回true
     */
    @SuppressLint("NewApi")
	@TargetApi(14)
    private boolean checkCameraFocus(MotionEvent event) {
        // Hides any previous marker before deciding whether this tap focuses.
        focus.setVisibility(View.GONE);

        float x = event.getX();
        float y = event.getY();
        float touchMajor = event.getTouchMajor();
        float touchMinor = event.getTouchMinor();
        
        int w = ScreenUtil.getScreenWidth(mContext);
        
        // 超出预览区域不处理
        if (y >= w)
        	return false;

        // Builds the touch rectangle in view pixels from the contact size, e.g. x=500, y=300,
        // major 40, minor 20 gives (480, 290, 520, 310).
        Rect touchRect = new Rect((int) (x - touchMajor / 2), (int) (y - touchMinor / 2), (int) (x + touchMajor / 2),
				(int) (y + touchMinor / 2));

        // Right and bottom are capped at 1000 and left and right floored at 0; an empty or
        // inverted result cancels the focus.
        if (touchRect.right > 1000) {
            touchRect.right = 1000;
        }
        if (touchRect.bottom > 1000) {
            touchRect.bottom = 1000;
        }
        if (touchRect.left < 0) {
            touchRect.left = 0;
        }
        if (touchRect.right < 0) {
            touchRect.right = 0;
        }

        if (touchRect.left >= touchRect.right || touchRect.top >= touchRect.bottom) {
            return false;
        }
        
        ArrayList<Camera.Area> focusAreas = new ArrayList<Camera.Area>();
        // One focus area with the highest weight, 1000.
        focusAreas.add(new Camera.Area(touchRect, 1000));
        // When manual focus is not started the marker stays hidden, but it is still placed and
        // shown below.
        if (!mMediaRecorder.manualFocus(new Camera.AutoFocusCallback() {
            @Override
            public void onAutoFocus(boolean success, Camera camera) {
            	 focus.setVisibility(View.GONE);
            }
        }, focusAreas)) {
            focus.setVisibility(View.GONE);
        }
        
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) focus.getLayoutParams();
        // Centres the marker on the touch, e.g. center x 500 with a 192 px marker gives left 404.
        int left = touchRect.centerX() - mFocusWidth / 2;
        int top = touchRect.centerY() - mFocusWidth / 2;
        
        // The horizontal and vertical clamps are applied independently, so a corner touch
        // adjusts both left and top.
        if (left < 0) {
        	left = 0;
        } else if ((left + mFocusWidth) > mWindowWidth) {
        	left = mWindowWidth - mFocusWidth;
        }
        // The top is bounded by the window width because the usable preview is the top square.
        if ((top + mFocusWidth) > mWindowWidth) {
        	top = mWindowWidth - mFocusWidth;
        } else if (top < 0) {
        	top = 0;
        }
        lp.leftMargin = left;
        lp.topMargin = top;
        focus.setLayoutParams(lp);
        focus.setVisibility(View.VISIBLE);

        if (mFocusAnimation == null) {
        	mFocusAnimation = AnimationUtils.loadAnimation(mContext, R.anim.record_focus);
        }
        focus.startAnimation(mFocusAnimation);
        // The marker is hidden 3500 ms later through HANDLE_HIDE_RECORD_FOCUS.
        mHandler.sendEmptyMessageDelayed(HANDLE_HIDE_RECORD_FOCUS, 3500);
        
        return true;
    }

	@Override
	public void onVideoError(int what, int extra) {
		
	}

	@Override
	public void onAudioError(int what, String message) {
		
	}

	@Override
	public void onPrepared() {
		
	}

	@Override
	public void onEncodeStart() {
		ToastUtil.show(mContext, getString(R.string.record_camera_progress_message));
	}

	@Override
	public void onEncodeProgress(int progress) {
		
	}

	@Override
	public void onEncodeComplete() {
		ToastUtil.show(mContext, "转码完成");
		

        // Hands the media object, its temporary output path, the rebuild flag and isDashibei to
        // the preview screen, then clears mRebuild so later encodes of the same recording report
        // false.
        Intent intent = new Intent(mContext, MediaPreviewActivity.class);
        Bundle data = new Bundle();
        data.putSerializable("extra_media_object", mMediaObject);
        data.putString("output", mMediaObject.getOutputTempVideoPath());
        data.putBoolean("Rebuild", mRebuild);
        data.putBoolean("isDashibei", isDashibei);
        intent.putExtras(data);
        startActivity(intent);
        mRebuild = false;
	}

	@Override
	public void onEncodeError() {
		Toast.makeText(mContext, R.string.record_video_transcoding_faild, Toast.LENGTH_SHORT).show();
	}
	
	 /**
     * 释放内存
     */
    public void recycle() {
        if (bitmap != null) {
            bitmap.recycle();
            bitmap = null;
        }
        // Requests a garbage collection after freeing the bitmap, ahead of decoding the next full
        // photo.
        System.gc();
    }

    /**
     * 创建一个缓存图片
     */
    public File createCacheFile(Bitmap bitmap) {
        try {
            if (bitmap != null) {
                // The file goes into ImageUtil's cache directory and is named from the current
                // time to the second.
                File file = new File(ImageUtil.getCacheDirectory(mContext), getPhotoFilename(new Date()));
                file.createNewFile();
                FileOutputStream fOut = new FileOutputStream(file);
                try {
                    // Written as PNG at quality 100; the stream is closed in finally even if
                    // compression throws.
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, fOut);
                    fOut.flush();
                } finally {
                    fOut.close();
                }

                return file;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Reached when the bitmap is null or any step threw.
        return null;
    }

    /**
     * 根据时间戳创建文件名
     */
    public String getPhotoFilename(java.util.Date date) {
        // H is the hour from 0 to 23, and every field is zero-padded, so each second of a day
        // gives a distinct name.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMddHHmmss", Locale.CHINA);
        return dateFormat.format(date) + ".jpg";
    }
    
    public static boolean saveMediaObject(MediaObject mMediaObject ,String path){
    	// Returns false for a null object, an empty object path or any exception.
    	if(mMediaObject != null){
    		try {
				if (StringUtils.isNotEmpty(mMediaObject.getObjectFilePath())) {
					String f = mMediaObject.getObjectFilePath();
					FileOutputStream out = new FileOutputStream(f);

					Gson gson = new Gson();
					// Serialises the whole media object with Gson into its object file, which
					// restoneMediaObject reads back.
					out.write(gson.toJson(mMediaObject).getBytes());

					out.flush();
					out.close();
					File oldfile=new File(path);
			        // Copies the source video into the object's temporary output path in 1444-byte
			        // chunks; true is still returned when the source file does not exist.
			        if(oldfile.exists()){ 
			            InputStream inStream = new FileInputStream(path); 
			            try {
			            FileOutputStream fs=new FileOutputStream(mMediaObject.getOutputTempVideoPath()); 
			            try {
			            int byteread = 0; 
			            int bytesum = 0;
		                byte[] buffer = new byte[1444]; 
			            while ( (byteread = inStream.read(buffer)) != -1) { 
			                bytesum += byteread; 
			                System.out.println(bytesum); 
			                fs.write(buffer, 0, byteread); 
			            } 
			            } finally {
			                fs.close();
			            }
			            } finally {
			                inStream.close(); 
			            }
			        }
					return true;
				}
			} catch (Exception e) {
				Logger.e(e);
			}
    	}
    	return false;
    }
    

    /**
     * 从json缓存文件读取obj对象
     */
    protected static MediaObject restoneMediaObject(String f) {
    	MediaObject result = null;

        try {
            String json = FileUtils.readFile(new File(f));
            Gson gson = new Gson();
            // If the file holds no JSON, fromJson gives null and the next call throws, which the
            // catch turns into a null result.
            result = gson.fromJson(json.toString(), MediaObject.class);
            result.getCurrentPart();
            
            // Part start and end times are not trusted from the file and are rebuilt from the
            // durations.
            preparedMediaObject(result);
        } catch (Exception e) {
            if (e != null) {
                com.yixia.camera.util.Log.e("VCamera", "readFile", e);
            }
            result = null;
        }
        return result;
    }
    
    public static void  preparedMediaObject(MediaObject mMediaObject) {
    	if (mMediaObject != null && mMediaObject.getMedaParts() != null) {
    		int duration = 0;
			// Lays parts end to end, e.g. durations 1200 and 800 give [0, 1200] and [1200, 2000].
			for (MediaObject.MediaPart part : mMediaObject.getMedaParts()) {
				part.startTime = duration;
				part.endTime = part.startTime + part.duration;
				
				duration += part.duration;
			}
		}
    }

}
