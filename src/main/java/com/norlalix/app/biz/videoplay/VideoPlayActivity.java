/*
 * Plays one video at full screen width, taking a video URL and a thumbnail URL from the launching
 * intent. The video is cached on disk under a file named after the URL's last path segment.
 * payVideo plays the cached copy if there is one; otherwise it downloads the file through
 * AsyncHttpClient. The download handler's success callback clicks the view again, so payVideo runs
 * a second time and finds the file. A Handler hides the thumbnail and loading view once playback
 * is under way, and onDestroy clears its messages and cancels pending downloads.
 */
package com.norlalix.app.biz.videoplay;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.bazzarstar.apps.cache.ImageUtil;
import com.bazzarstar.apps.ui.activity.BaseActivity;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.FileAsyncHttpResponseHandler;
import com.rennevan.soft.norlalix.R;
import com.yixia.camera.demo.ui.widget.FullScreenVideoView;
import com.yixia.camera.util.DeviceUtils;
import com.yixia.camera.util.StringUtils;

import java.io.File;

import org.apache.http.Header;

public class VideoPlayActivity extends BaseActivity implements View.OnClickListener {

	private View btnPlay;

	/**
	 * mPath is the video URL and imgPath the thumbnail URL, both read from the intent extras in
	 * onCreate.
	 */
	public String mPath,imgPath;
	/**
	 * 视频缓存目录
	 */
	private File mVideoCacheDir;

	private AsyncHttpClient client;

	public final static String MVIEDEO_CACHE_PATH_NAME="mVideoCache";
    private ImageView iv_image;

	/**
	 * 启动当前Activity
	 * 
	 * @param pContext
	 * @param pVideoPath
	 *            视频路径
	 */
	public static void launch(Context pContext, String pVideoPath,String imgPath) {
		// The extra keys "path" and "imgPath" must match the ones read in onCreate; an empty path
		// makes the activity finish at once.
		Intent _Intent = new Intent();
		_Intent.setClass(pContext, VideoPlayActivity.class);
		_Intent.putExtra("path", pVideoPath);
		_Intent.putExtra("imgPath", imgPath);
		pContext.startActivity(_Intent);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Keeps the screen from dimming while this activity is showing, so long playback is not
		// interrupted.
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		mPath = getIntent().getStringExtra("path");
        imgPath = getIntent().getStringExtra("imgPath");
		if (StringUtils.isEmpty(mPath)) {
			finish();
			return;
		}
		setContentView(R.layout.activity_video);
		View back = findViewById(R.id.back);
		back.setOnClickListener(this);
		videoView = (FullScreenVideoView) findViewById(R.id.video_view);
		videoView.setOnClickListener(this);
		// Returning true consumes every touch, so a tap pauses a playing video and shows the play
		// button instead of reaching the click listener. The download handler still reaches
		// onClick through performClick, which does not go through touch handling.
		videoView.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (videoView.isPlaying()) {
					videoView.pause();
					btnPlay.setVisibility(View.VISIBLE);
				}
				return true;
			}
		});

		btnPlay = findViewById(R.id.btn_video_play);
		btnPlay.setOnClickListener(this);
		//显示视频
		LinearLayout layout= (LinearLayout) findViewById(R.id.ll_product_item_1);
		layout.setOnClickListener(this);
         iv_image= (ImageView) findViewById(R.id.iv_image);
        mLoading=findViewById(R.id.loading);
		client = new AsyncHttpClient();


		// Uses the external cache when storage is mounted and the internal cache otherwise; either
		// way the subdirectory is created before any download writes into it.
		if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
			mVideoCacheDir = new File(mContext.getExternalCacheDir(), MVIEDEO_CACHE_PATH_NAME);
		} else {
			mVideoCacheDir = new File(mContext.getCacheDir(), MVIEDEO_CACHE_PATH_NAME);
		}
		if(!mVideoCacheDir.exists())
			mVideoCacheDir.mkdirs();
			// Both views get a height equal to the screen width, so on a 1080 px wide screen the
			// video and thumbnail areas are 1080 px tall.
			videoView.getLayoutParams().height=DeviceUtils.getScreenWidth(mContext);
		iv_image.getLayoutParams().height=DeviceUtils.getScreenWidth(mContext);
		iv_image.setVisibility(View.VISIBLE);
		videoView.setVisibility(View.VISIBLE);
		//显示视频第一帧
		ImageUtil.displayImage(imgPath,iv_image);
      payVideo(videoView,mPath);
	}

	private FullScreenVideoView videoView;

	@Override
	public Fragment getContentFragment() {
		return null;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		//播放小视频
		case R.id.video_view:
		// The video view (through the download handler's performClick) and the item layout both
		// retry playback, which finds the cached file after a download.
		case R.id.ll_product_item_1:
			if(!TextUtils.isEmpty(mPath))
				payVideo(v, mPath);
			break;
		case R.id.back:
			mContext.finish();
			break;
		case R.id.btn_video_play:
			// Resumes a video paused by a touch or one that has finished, and hides the button
			// again.
			if (!videoView.isPlaying()) {
				videoView.start();
				btnPlay.setVisibility(View.INVISIBLE);
			}
			break;
		}
	}
	/*
	* 播放视频
	**/
	private void payVideo(View v,String url){
		// isFileDown returns null when no cached copy exists, which sends the call to the download
		// path.
		String filePath = isFileDown(url);
		System.out.println("filePath>>>"+filePath);
		System.out.println("url>>>"+url);
		if (filePath!=null) {
			loadVideo(filePath);
		}else {
			downLoadVideoRes(v, url);
		}
	}
	//下载视频
	@SuppressLint("NewApi") 
	private void downLoadVideoRes(View v,String url) {
		// Only URLs containing "http:" are fetched; anything else shows a toast and nothing plays.
		if(!url.isEmpty()&&url.contains("http:")){
			// The cache name is the text after the last slash, so ".../v/abc.mp4" becomes
			// "abc.mp4", and two URLs ending in the same name map to one cached file.
			File file = new File(mVideoCacheDir,url.substring(url.lastIndexOf("/")+1));
			client.get(mContext, url, new MFileAsyncHttpResponseHandler(file,v));
		}else{
			Toast.makeText(mContext, "视频路径无效", Toast.LENGTH_SHORT).show();
		}
	}
	/*
	 * 判断文件是否存在
	 */
	private String isFileDown(String url){
		try {
			// With no slash, lastIndexOf gives -1, so the whole URL becomes the file name; any
			// exception is printed and treated as not cached.
			File file = new File(mVideoCacheDir,url.substring(url.lastIndexOf("/")+1));
			if (file.exists()) {
				return file.getAbsolutePath();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return null;
	}
	private boolean hasPrepared;
	private boolean hasPreparedError;
	/*
	 * 加载视频
	 */
	private void loadVideo(final String videoPath) {
		if(videoPath!=null){
			// Plays the local path directly; the prepared, completion and error listeners
			// registered below drive the thumbnail, the play button and cache cleanup.
			videoView.setVideoPath(videoPath);
			videoView.start();
			videoView.requestFocus();
			
			videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
				
				@Override
				public void onPrepared(MediaPlayer mp) {
					hasPrepared = true;
					// Waits 200 ms before message 200 checks isPlaying, so the thumbnail and
					// spinner stay up until playback has actually begun.
					handler.sendEmptyMessageDelayed(200, 200);
				}
			});
			videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

				@Override
				public void onCompletion(MediaPlayer mp) {
					btnPlay.setVisibility(View.VISIBLE);
				}
			});
			
			videoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
				
				@Override
				public boolean onError(MediaPlayer mp, int what, int extra) {
					hasPreparedError = true;
					// 播放出错时删除缓存文件
					File f = new File(videoPath);
					if (f.exists()) {
						f.delete();
					}
					return false;
				}
			});
			
		}
	}


	private  View mLoading;


	private Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 200:
				if (videoView.isPlaying()) {
					iv_image.setVisibility(View.GONE);
					mLoading.setVisibility(View.GONE);
				}
				break;
			// Message 400 stops playback and ignores any exception the view throws.
			case 400:
				try {
					videoView.stopPlayback();
				} catch (Exception e) {
				}
				break;
			}
		};
	};

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Dropping pending messages keeps the handler from touching views after the activity is
		// gone; passing true to cancelRequests may interrupt a running download.
		handler.removeMessages(200);
		handler.removeMessages(400);
		if (client != null) {
			client.cancelRequests(mContext, true);
		}
	}

    /**
     * Writes the download into the given cache file and keeps the view that started playback, so
     * success can click it again.
     */
    class MFileAsyncHttpResponseHandler extends FileAsyncHttpResponseHandler{
		private View v;
    	public MFileAsyncHttpResponseHandler(File file,View v) {
			super(file);
			this.v=v;
		}

		@Override
		public void onFailure(int statusCode, Header[] headers,
				Throwable throwable, File file) {
			System.out.println(">>>>下载失败>>>"+throwable.toString());
			// On failure the spinner is hidden and a toast is shown.
			mLoading.setVisibility(View.GONE);
			Toast.makeText(mContext, "视频下载失败", Toast.LENGTH_SHORT).show();
		}

		@Override
		public void onSuccess(int statusCode, Header[] headers, File file) {

			System.out.println("下载成功"+file.toString());
			try {
                        // performClick runs onClick for v's id, which calls payVideo again and now
                        // plays the downloaded file.
                        v.performClick();
			} catch (Exception e) {
				e.printStackTrace();
			}

		}
		@Override
		public void onStart() {
			super.onStart();
			System.out.println("开始下载");
			mLoading.setVisibility(View.VISIBLE);
			btnPlay.setVisibility(View.INVISIBLE);
		}
	
    }

}
