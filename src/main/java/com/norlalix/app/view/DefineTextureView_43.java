/*
 * Renders video from an owned MediaPlayer onto this TextureView's surface, at a fixed measured
 * size taken from the screen width. Each setDataSource overload resets the player and calls
 * prepare(), which registers callbacks and starts asynchronous preparation. Playback begins only
 * when a source is set, the player is prepared, the surface is available and play has been
 * requested. Whichever of onPrepared or onSurfaceTextureAvailable happens last calls start(), so
 * start() and startCalled() may be called early. mState tracks PLAY, PAUSE, STOP and END so that
 * repeated start, pause and stop calls are ignored or turned into a resume or a restart.
 */
package com.norlalix.app.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.graphics.Matrix;
import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.media.MediaPlayer.OnBufferingUpdateListener;
import android.media.MediaPlayer.OnCompletionListener;
import android.media.MediaPlayer.OnPreparedListener;
import android.media.MediaPlayer.OnVideoSizeChangedListener;
import android.net.Uri;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Surface;
import android.view.TextureView;

import com.bazzarstar.apps.util.ScreenUtil;
import com.norlalix.app.utils.Clog;

@TargetApi(14)
public class DefineTextureView_43 extends TextureView implements
		TextureView.SurfaceTextureListener {
	private static final String TAG = "DefineTextureView_43--";
	/**
	 * Video size in pixels, written by the size-changed callback; both stay 0 until that fires,
	 * and 0 makes both updateTextureViewSize overloads return without setting a transform.
	 */
	private float mVideoWidth;
	private float mVideoHeight;
	/**
	 * 播放状态控制
	 */
	private android.media.MediaPlayer mMediaPlayer;
	private boolean mIsVideoPrepared;
	private boolean mIsDataSourceSet;
	/**
	 * Records that playback was requested before the player or surface was ready, so onPrepared
	 * and onSurfaceTextureAvailable can start it later; every setDataSource call clears it.
	 */
	private boolean mIsPlayCalled;
	/**
	 * True from onSurfaceTextureAvailable (only when a player exists at that moment) until
	 * onSurfaceTextureDestroyed.
	 */
	private boolean mIsViewAvailable;
	private Context mContext;

	/**
	 * 监听器
	 */
	private MediaPlayerListener mListener;
	private OnCompletionListener mOnCompletionListener;
	private OnPreparedListener mOnPreparedListener;

	/**
	 * 播放器状态
	 */
	public enum State {
		/**
		 * 未初始化状态
		 */
		UNINITIALIZED,
		/**
		 * 播放状态
		 */
		PLAY,
		/**
		 * 停止状态
		 */
		STOP,
		/**
		 * 暂停状态
		 */
		PAUSE,
		/**
		 * 播放完成
		 */
		END
	}

	/**
	 * Null until a setDataSource call sets UNINITIALIZED; start() handles null the same way as
	 * UNINITIALIZED, falling through to a plain start.
	 */
	private State mState;
	/**
	 * Size that onMeasure reports whatever the parent allows; set in initView and replaced by the
	 * two-argument updateTextureViewSize.
	 */
	private int mViewWidth;
	private int mViewHeight;
	SurfaceTexture mSurface;
	private Surface mPlayerSurface;

	/**
	 * Listener interface for objects to receive callbacks when certain events
	 * occur
	 */
	public interface MediaPlayerListener {

		public void onBufferingUpdate(MediaPlayer mp, int what);

		public void onVideoPrepared();

		public void onVideoEnd();
	}

	public DefineTextureView_43(Context context) {
		super(context);
		this.mContext = context;
		initView();
	}

	public DefineTextureView_43(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.mContext = context;
		initView();
	}

	public DefineTextureView_43(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		this.mContext = context;
		initView();
	}

	/**
	 * Ignores both measure specs, so layout attributes such as match_parent have no effect on this
	 * view's size.
	 */
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		setMeasuredDimension(mViewWidth, mViewHeight);
	}

	/**
	 * The player is created here so the first setDataSource can call reset() on it instead of
	 * creating one; the height is three quarters of the screen width, e.g. 1080 px wide gives 1080
	 * × 810.
	 */
	private void initView() {
		mMediaPlayer = new MediaPlayer();
		this.setSurfaceTextureListener(this);
		mViewWidth = ScreenUtil.getScreenWidth(mContext);
		mViewHeight = (int) (mViewWidth * 0.75f);
		Clog.e(TAG + "initView", "mViewWidth==" + mViewWidth + "mViewWidth == "
				+ mViewHeight + mViewHeight);
	}

	/**
	 * Checks for null because release(), justStop() and reset() set the player to null.
	 */
	public boolean isPlaying() {
		return mMediaPlayer != null && mMediaPlayer.isPlaying();
	}

	public void setOnPreparedListener(OnPreparedListener l) {
		this.mOnPreparedListener = l;
	}

	public void setOnCompletionListener(OnCompletionListener l) {
		this.mOnCompletionListener = l;
	}

	/**
	 * 直接适用视频
	 */
	public void updateTextureViewSize() {
		// Uses the laid-out size; getWidth() and getHeight() are 0 before the first layout, which
		// the guard below turns into a no-op.
		float viewWidth = getWidth();
		float viewHeight = getHeight();

		Log.e("宽高2", "mVideowidth==" + mVideoWidth + "mVideoHeight=="
				+ mVideoHeight + "videWidth==" + viewWidth + "viewHeight=="
				+ viewHeight);
		if (mVideoWidth == 0 || mVideoHeight == 0 || viewWidth == 0 || viewHeight == 0) {
			return;
		}
		// 获取宽高缩小的倍数
		float mWscale = mVideoWidth / viewWidth;
		float mHscale = mVideoHeight / viewHeight;
		// The smaller ratio is the divisor, so one axis gets scale 1 and the other at least 1,
		// restoring the video's aspect ratio and cropping the overflow about the centre. Example:
		// video 1920×1080 in an 1080×810 view gives ratios 1.778 and 1.333, so x scales by 1.333
		// and y by 1.
		float mScale = mWscale < mHscale ? mWscale : mHscale;

		int mPointx = (int) (viewWidth / 2), mPointy = (int) (viewHeight / 2);
		Matrix matrix = new Matrix();
		matrix.setScale(mWscale / mScale, mHscale / mScale, mPointx, mPointy);// 本来需要缩放的是单独的视频这里是把容器的参数改小，不停地使视频比例变小到完全被容器包裹
		setTransform(matrix);
	}

	// 按指定的宽高缩放
	public void updateTextureViewSize(int pViewWidth, int pVewHeight) {
		// These values also become what onMeasure reports on the next measure pass; the scale is
		// then computed from them rather than from the current laid-out size.
		mViewWidth = pViewWidth;
		mViewHeight = pVewHeight;

		float viewWidth = mViewWidth;
		float viewHeight = mViewHeight;

		Log.e("宽高3", "mVideowidth==" + mVideoWidth + "mVideoHeight=="
				+ mVideoHeight + "videWidth==" + viewWidth + "viewHeight=="
				+ viewHeight);
		if (mVideoWidth == 0 || mVideoHeight == 0 || viewWidth == 0 || viewHeight == 0) {
			return;
		}
		// 获取宽高缩小的倍数
		float mWscale = mVideoWidth / viewWidth;
		float mHscale = mVideoHeight / viewHeight;
		float mScale = mWscale < mHscale ? mWscale : mHscale;

		int mPointx = (int) (viewWidth / 2), mPointy = (int) (viewHeight / 2);
		Matrix matrix = new Matrix();
		matrix.setScale(mWscale / mScale, mHscale / mScale, mPointx, mPointy);// 本来需要缩放的是单独的视频这里是把容器的参数改小，不停地使视频比例变小到完全被容器包裹
		setTransform(matrix);
	}

	/**
	 * reset() returns an existing player to the idle state so a new source can be set; the
	 * prepared and play flags are cleared, while mIsDataSourceSet keeps its old value until a new
	 * source succeeds.
	 */
	private void initPlayer() {
		if (mMediaPlayer == null) {
			mMediaPlayer = new MediaPlayer();
		} else {
			mMediaPlayer.reset();
		}
		mIsVideoPrepared = false;
		mIsPlayCalled = false;
		mState = State.UNINITIALIZED;
	}

	/**
	 * Repeats initPlayer's steps inline. Failures in setDataSource or prepare are only logged, so
	 * the caller gets no signal; mIsDataSourceSet becomes true only after the player accepts the
	 * path.
	 */
	public void setDataSource(String path) {
		Clog.e(TAG + "--setDataSource--", "setDataSource.");

		if (mMediaPlayer == null) {
			mMediaPlayer = new MediaPlayer();
		} else {
			mMediaPlayer.reset();
		}
		mIsVideoPrepared = false;
		mIsPlayCalled = false;
		mState = State.UNINITIALIZED;
		try {

			mMediaPlayer.setDataSource(path);
			mIsDataSourceSet = true;
			prepare();

		} catch (Exception e) {

			Log.d(TAG, "setDataSource failed", e);
		}
	}

	public void setDataSource(Context context, Uri uri) {

		initPlayer();

		try {
			mMediaPlayer.setDataSource(context, uri);
			mIsDataSourceSet = true;
			prepare();

		} catch (Exception e) {

			Log.d(TAG, "setDataSource failed", e);
		}
	}

	public void setDataSource(AssetFileDescriptor afd) {

		initPlayer();

		try {

			// Offset and length let the player read just this asset's slice of the larger file the
			// descriptor refers to.
			long startOffset = afd.getStartOffset();
			long length = afd.getLength();
			mMediaPlayer.setDataSource(afd.getFileDescriptor(), startOffset,
					length);
			mIsDataSourceSet = true;
			prepare();

		} catch (Exception e) {

			Log.d(TAG, "setDataSource failed", e);
		}
	}

	/**
	 * Needs a live player; after release(), justStop() or reset() a setDataSource call must
	 * recreate it first.
	 */
	public int getCurrentPosition() {
		return mMediaPlayer.getCurrentPosition();
	}

	/**
	 * Returns at once; prepareAsync completes later through onPrepared, which is where the
	 * prepared flag becomes true and a deferred start can happen.
	 */
	private void prepare() {

		try {

			mMediaPlayer
					.setOnVideoSizeChangedListener(new OnVideoSizeChangedListener() {

						@Override
						public void onVideoSizeChanged(MediaPlayer mp, int width,
								int height) {

							mVideoWidth = width;
							mVideoHeight = height;
							// Re-applies the crop transform each time the decoder reports a new
							// frame size.
							updateTextureViewSize();

						}

					});

			mMediaPlayer.setOnCompletionListener(new OnCompletionListener() {

				public void onCompletion(MediaPlayer mp) {
					// END makes the next start() rewind to 0 before playing, and makes pause() and
					// stop() no-ops.
					mState = State.END;
					Clog.e("setOnCompletionListener--182--",
							"Video has ended.");
					if (mListener != null) {

						mListener.onVideoEnd();
					}
					if (mOnCompletionListener != null) {
						mOnCompletionListener.onCompletion(mp);
					}
				}
			});

			mMediaPlayer.prepareAsync();

			mMediaPlayer.setOnPreparedListener(new OnPreparedListener() {

				public void onPrepared(MediaPlayer mediaPlayer) {

					mIsVideoPrepared = true;

					// If the surface is not available yet, start() is skipped here and
					// onSurfaceTextureAvailable performs it once the surface arrives.
					if (mIsPlayCalled && mIsViewAvailable) {
						Clog.e("onPrepared--201--",
								"Player is prepared and play() was called.");
						start();
					}

					if (mListener != null) {

						mListener.onVideoPrepared();
					}
					if (mOnPreparedListener != null) {
						mOnPreparedListener.onPrepared(mMediaPlayer);
					}
				}
			});

			mMediaPlayer.setOnBufferingUpdateListener(new OnBufferingUpdateListener() {

				public void onBufferingUpdate(MediaPlayer mp, int what) {

					if (mListener != null) {

						mListener.onBufferingUpdate(mp, what);
					}
				}
			});

		} catch (Exception e) {

			Log.d(TAG, "prepare failed", e);
		}
	}

	/**
	 * Leaves the player null, so a later setDataSource creates a new one.
	 */
	private void release(boolean cleartargetstate) {
		if (mMediaPlayer != null) {
			mMediaPlayer.reset();
			mMediaPlayer.release();
			mMediaPlayer = null;
			mState = State.UNINITIALIZED;
			mIsDataSourceSet = false;
			mIsVideoPrepared = false;
		}
	}

	public void suspend() {
		release(false);
	}

	/**
	 * Requests playback without starting it; must follow setDataSource, which clears the flag.
	 */
	public void startCalled() {
		mIsPlayCalled = true;
	}

	/**
	 * Checks run in order: no source returns without recording the request; otherwise the request
	 * is recorded and the call waits for preparation and the surface before acting on mState.
	 */
	public void start() {

		if (!mIsDataSourceSet) {

			Clog.d("DefineTextureView_43----312--",
					"play() was called but data source was not set.");
			return;
		}

		// Set before the prepared and surface checks so the deferred paths in onPrepared and
		// onSurfaceTextureAvailable can finish the start.
		mIsPlayCalled = true;

		if (!mIsVideoPrepared) {

			Clog.d("DefineTextureView_43---319--",
					"play() was called but video is not prepared yet, waiting.");
			return;
		}

		if (!mIsViewAvailable) {

			Clog.d("DefineTextureView_43----324--",
					"play() was called but view is not available yet, waiting.");
			return;
		}

		if (mState == State.PLAY) {

			Clog.d("DefineTextureView_43----329--",
					"play() was called but video is already playing.");
			return;
		}

		if (mState == State.PAUSE) {

			Clog.d("DefineTextureView_43----334--",
					"play() was called but video is paused, resuming.");
			mState = State.PLAY;
			mMediaPlayer.start();
			return;
		}

		// Rewinds because END leaves the position at the end and stop() may have left the player
		// paused.
		if (mState == State.END || mState == State.STOP) {

			Clog.d("DefineTextureView_43----341--",
					"play() was called but video already ended, starting over.");

			mState = State.PLAY;
			mMediaPlayer.seekTo(0);
			mMediaPlayer.start();

			return;
		}

		// Once the video is prepared, play is called and a surface is
		// available, the video will be started.
		mState = State.PLAY;
		mMediaPlayer.start();
	}

	/**
	 * Same three guards as pause() but changes nothing, so callers can test first.
	 */
	public boolean canPause() {
		if (mState == State.PAUSE) {

			Clog.d("DefineTextureView_43----269--",
					"pause() was called but video already paused.");
			return false;
		}

		if (mState == State.STOP) {

			Clog.d("DefineTextureView_43----274--",
					"pause() was called but video already stopped.");
			return false;
		}

		if (mState == State.END) {

			Clog.d("DefineTextureView_43----279--",
					"pause() was called but video already ended.");
			return false;
		}

		return true;
	}

	public void pause() {

		if (mState == State.PAUSE) {

			Clog.d("DefineTextureView_43----269--",
					"pause() was called but video already paused.");
			return;
		}

		if (mState == State.STOP) {

			Clog.d("DefineTextureView_43----274--",
					"pause() was called but video already stopped.");
			return;
		}

		if (mState == State.END) {

			Clog.d("DefineTextureView_43----279--",
					"pause() was called but video already ended.");
			return;
		}

		// Set even when the player is not playing yet, which stops onSurfaceTextureAvailable from
		// auto-starting; a later start() then takes the resume branch.
		mState = State.PAUSE;

		if (mMediaPlayer.isPlaying()) {
			mMediaPlayer.pause();
		}
	}

	/**
	 * Pauses and rewinds instead of calling MediaPlayer.stop, so the player stays prepared and
	 * start() can replay; the rewind happens only when it was playing.
	 */
	public void stop() {
		if (mState == State.STOP) {

			Clog.d("DefineTextureView_43----295--",
					"stop() was called but video already stopped.");
			return;
		}

		if (mState == State.END) {

			Clog.d("DefineTextureView_43----300--",
					"stop() was called but video already ended.");
			return;
		}

		mState = State.STOP;

		if (mMediaPlayer.isPlaying()) {
			Clog.d("DefineTextureView_43----413--", "stop() mediaplayer is stop");
			mMediaPlayer.pause();
			mMediaPlayer.seekTo(0);
		}
		return;
	}

	/**
	 * Full teardown: the player is released and set to null, so playback needs a new
	 * setDataSource; any exception is printed and ignored.
	 */
	public void justStop() {
		try {
			mState = State.STOP;
			mMediaPlayer.stop();

			mMediaPlayer.reset();
			mMediaPlayer.release();
			mMediaPlayer = null;
			mIsDataSourceSet = false;
			mIsVideoPrepared = false;
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Callbacks are detached before release so no late prepared, completion or size event runs
	 * against the cleared state.
	 */
	public void reset() {
		try {
			if (mMediaPlayer != null) {
				mMediaPlayer.setOnCompletionListener(null);
				mMediaPlayer.setOnPreparedListener(null);
				mMediaPlayer.setOnBufferingUpdateListener(null);
				mMediaPlayer.setOnVideoSizeChangedListener(null);
				mMediaPlayer.reset();
				mMediaPlayer.release();
				mMediaPlayer = null;
				mState = State.UNINITIALIZED;
				mIsDataSourceSet = false;
				mIsVideoPrepared = false;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Like seekTo and getDuration below, forwards straight to the player and needs it to be
	 * non-null.
	 */
	public void setLooping(boolean looping) {

		mMediaPlayer.setLooping(looping);
	}

	public void seekTo(int milliseconds) {

		mMediaPlayer.seekTo(milliseconds);
	}

	public int getDuration() {
		return mMediaPlayer.getDuration();
	}

	public void setListener(MediaPlayerListener listener) {

		mListener = listener;
	}

	@Override
	public void onSurfaceTextureAvailable(SurfaceTexture surfaceTexture,
			int width, int height) {
		// The Surface wraps this view's texture and is kept so onSurfaceTextureDestroyed can
		// release it; without a player the view is not marked available.
		mSurface = surfaceTexture;
		if (mMediaPlayer != null) {
			Surface s = new Surface(surfaceTexture);
			mPlayerSurface = s;
			mMediaPlayer.setSurface(s);
			mIsViewAvailable = true;
		}
		// Completes a start requested before the surface existed, unless the user paused in
		// between.
		if (mIsDataSourceSet && mIsPlayCalled && mIsVideoPrepared
				&& (mState != State.PAUSE)) {

			Clog.d("--onSurfaceTextureAvailable--",
					"View is available and play() was called.");
			start();
		}

	}

	@Override
	public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width,
			int height) {
		Clog.e("onSurfaceTextureSizeChanged", "onSurfaceTextureSizeChanged");
	}

	@Override
	public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
		// Returning true lets TextureView release the SurfaceTexture; the player's Surface is
		// released here.
		mIsViewAvailable = false;
		// Detaches the surface from the player before releasing it, so the player does not keep
		// rendering into a released Surface.
		if (mMediaPlayer != null) {
			mMediaPlayer.setSurface(null);
		}
		if (mPlayerSurface != null) {
			mPlayerSurface.release();
			mPlayerSurface = null;
		}
		mSurface = null;
		return true;
	}

	@Override
	public void onSurfaceTextureUpdated(SurfaceTexture surface) {
	}
}
