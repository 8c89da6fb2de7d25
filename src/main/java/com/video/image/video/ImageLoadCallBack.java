/*
 * Listener through which an image load reports the resulting bitmap to its caller.
 */
package com.video.image.video;

import android.graphics.Bitmap;

/**
 * 异步加载完成回调
 */
public interface ImageLoadCallBack {

    public void onImageLoaded(Bitmap bitmap);
}
