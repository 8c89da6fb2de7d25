package com.norlalix.app.view;

import android.content.Context;
import android.media.MediaPlayer;
import android.util.AttributeSet;

import com.meltavo.app.video.VideoPlayTextureView;

/**
 * Video view for a detail screen: setDataSource() prepares, play() may come before preparing has
 * finished, and the listener hears when the video is ready and when it ends.
 */
public class DefineTexttureViewNew extends VideoPlayTextureView {

	public interface MediaPlayerListener {
		void onVideoPrepared();

		void onVideoEnd();
	}

	private MediaPlayerListener mListener;
	private boolean mPrepared;
	private boolean mPlayCalled;

	public DefineTexttureViewNew(Context context) {
		this(context, null);
	}

	public DefineTexttureViewNew(Context context, AttributeSet attrs) {
		super(context, attrs);
		getMediaPlayer().setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
			@Override
			public void onPrepared(MediaPlayer mp) {
				mPrepared = true;
				if (mPlayCalled) {
					DefineTexttureViewNew.super.play();
				}
				if (mListener != null) {
					mListener.onVideoPrepared();
				}
			}
		});
		getMediaPlayer().setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
			@Override
			public void onCompletion(MediaPlayer mp) {
				if (mListener != null) {
					mListener.onVideoEnd();
				}
			}
		});
	}

	public void setListener(MediaPlayerListener listener) {
		mListener = listener;
	}

	public void setDataSource(String path) {
		mPrepared = false;
		mPlayCalled = false;
		prepare(path);
	}

	@Override
	public void play() {
		mPlayCalled = true;
		if (mPrepared) {
			super.play();
		}
	}

	/** Stops playback; setDataSource() is needed before playing again. */
	public void stop() {
		if (getMediaPlayer().isPlaying()) {
			getMediaPlayer().stop();
		}
		mPrepared = false;
		mPlayCalled = false;
	}

	public void setLooping(boolean looping) {
		getMediaPlayer().setLooping(looping);
	}
}
