package com.norlalix.app.zhy;

import android.graphics.BitmapFactory;
import android.util.DisplayMetrics;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageView;

/**
 * Sizes for decoding a picture no larger than the ImageView that shows it.
 */
public class ImageSizeUtil {

	public static class ImageSize {
		public int width;
		public int height;
	}

	/**
	 * The smallest power of two that brings the picture within reqWidth x reqHeight.
	 */
	public static int caculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
		int inSampleSize = 1;
		while (options.outWidth / (inSampleSize * 2) >= reqWidth
				&& options.outHeight / (inSampleSize * 2) >= reqHeight) {
			inSampleSize *= 2;
		}
		return inSampleSize;
	}

	/**
	 * The view's laid-out size, else its layout params, else its max size, else the screen.
	 */
	public static ImageSize getImageViewSize(ImageView imageView) {
		ImageSize imageSize = new ImageSize();
		DisplayMetrics metrics = imageView.getContext().getResources().getDisplayMetrics();
		LayoutParams lp = imageView.getLayoutParams();
		int width = imageView.getWidth();
		if (width <= 0 && lp != null) width = lp.width;
		if (width <= 0) width = imageView.getMaxWidth();
		if (width <= 0 || width == Integer.MAX_VALUE) width = metrics.widthPixels;
		int height = imageView.getHeight();
		if (height <= 0 && lp != null) height = lp.height;
		if (height <= 0) height = imageView.getMaxHeight();
		if (height <= 0 || height == Integer.MAX_VALUE) height = metrics.heightPixels;
		imageSize.width = width;
		imageSize.height = height;
		return imageSize;
	}
}
