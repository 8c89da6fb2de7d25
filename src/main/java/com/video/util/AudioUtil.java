/*
 * Takes or gives up transient audio focus on the music stream through the system AudioManager. One
 * shared static listener is passed to both the request and the abandon call. This matters because
 * the system matches an abandon call to the listener that was given when focus was requested.
 */
package com.video.util;

import android.content.Context;
import android.media.AudioManager;

public class AudioUtil {

    /**
     * This must stay the same instance across calls, or abandoning focus would not release the
     * earlier request.
     */
    static AudioManager.OnAudioFocusChangeListener onAudioFocusChangeListener = new AudioManager.OnAudioFocusChangeListener() {
        @Override
        public void onAudioFocusChange(int focusChange) {
            // 焦点变化不做处理
            switch (focusChange) {
                default:
                    return;
            }
        }
    };

    /**
     * 请求或放弃音乐流的临时音频焦点
     *
     * @param isMute true请求焦点，false放弃焦点
     * @param value  原样返回
     */
    public static int setMuteAll(Context context, boolean isMute, int value) {
        AudioManager am = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        if (isMute) {
            am.requestAudioFocus(onAudioFocusChangeListener, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN_TRANSIENT);
        } else {
            am.abandonAudioFocus(onAudioFocusChangeListener);
        }
        return value;
    }
}
