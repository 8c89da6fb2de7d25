package com.meltavo.app.video;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Surface;
import android.view.TextureView;

/**
 * TextureView that shows one MediaPlayer. The player lives as long as the view, so callers may
 * set its listeners at any time; reset() puts it back to idle and forgets the video address.
 */
public class VideoPlayTextureView extends TextureView implements TextureView.SurfaceTextureListener {

	public enum MediaState {
		INIT, PREPARING, PLAYING, PAUSE
	}

	private final MediaPlayer mMediaPlayer = new MediaPlayer();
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
		mMediaPlayer.reset();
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
		mMediaPlayer.start();
		mState = MediaState.PLAYING;
	}

	public void pause() {
		if (mMediaPlayer.isPlaying()) {
			mMediaPlayer.pause();
		}
		mState = MediaState.PAUSE;
	}

	public void reset() {
		mMediaPlayer.reset();
		mVideoPath = null;
		mState = MediaState.INIT;
	}

	@Override
	public void onSurfaceTextureAvailable(SurfaceTexture surfaceTexture, int width, int height) {
		mSurface = new Surface(surfaceTexture);
		mMediaPlayer.setSurface(mSurface);
	}

	@Override
	public boolean onSurfaceTextureDestroyed(SurfaceTexture surfaceTexture) {
		mMediaPlayer.setSurface(null);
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
