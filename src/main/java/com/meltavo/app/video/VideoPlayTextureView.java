package com.meltavo.app.video;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Surface;
import android.view.TextureView;

/**
 * TextureView that shows one MediaPlayer. The player is released when the view leaves its window,
 * and a view that is used after that gets a new one; reset() puts it back to idle and forgets the
 * video address.
 */
public class VideoPlayTextureView extends TextureView implements TextureView.SurfaceTextureListener {

	public enum MediaState {
		INIT, PREPARING, PLAYING, PAUSE
	}

	private MediaPlayer mMediaPlayer = new MediaPlayer();
	private MediaState mState = MediaState.INIT;
	private String mVideoPath;
	private Surface mSurface;

	public VideoPlayTextureView(Context context) {
		this(context, null);
	}

	public VideoPlayTextureView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setSurfaceTextureListener(this);
	}

	public MediaPlayer getMediaPlayer() {
		if (mMediaPlayer == null) {
			mMediaPlayer = new MediaPlayer();
		}
		return mMediaPlayer;
	}

	public MediaState getMediaState() {
		return mState;
	}

	/** The remote address of the item's video; playback itself starts from prepare(). */
	public void setVideoPath(String path) {
		mVideoPath = path;
	}

	public String getVideoPath() {
		return mVideoPath;
	}

	/** Opens a file or address and prepares it in the background; play() once it is prepared. */
	public void prepare(String path) {
		getMediaPlayer().reset();
		try {
			mMediaPlayer.setDataSource(path);
			if (mSurface != null) {
				mMediaPlayer.setSurface(mSurface);
			}
			mMediaPlayer.prepareAsync();
			mState = MediaState.PREPARING;
		} catch (Exception e) {
			Log.w("VideoPlayTextureView", "cannot open " + path, e);
			mState = MediaState.INIT;
		}
	}

	public void play() {
		getMediaPlayer().start();
		mState = MediaState.PLAYING;
	}

	public void pause() {
		if (getMediaPlayer().isPlaying()) {
			mMediaPlayer.pause();
		}
		mState = MediaState.PAUSE;
	}

	public void reset() {
		getMediaPlayer().reset();
		mVideoPath = null;
		mState = MediaState.INIT;
	}

	@Override
	public void onSurfaceTextureAvailable(SurfaceTexture surfaceTexture, int width, int height) {
		mSurface = new Surface(surfaceTexture);
		getMediaPlayer().setSurface(mSurface);
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		if (mMediaPlayer != null) {
			mMediaPlayer.release();
			mMediaPlayer = null;
		}
	}

	@Override
	public boolean onSurfaceTextureDestroyed(SurfaceTexture surfaceTexture) {
		if (mMediaPlayer != null) {
			mMediaPlayer.setSurface(null);
		}
		mSurface.release();
		mSurface = null;
		return true;
	}

	@Override
	public void onSurfaceTextureSizeChanged(SurfaceTexture surfaceTexture, int width, int height) {
	}

	@Override
	public void onSurfaceTextureUpdated(SurfaceTexture surfaceTexture) {
	}
}
