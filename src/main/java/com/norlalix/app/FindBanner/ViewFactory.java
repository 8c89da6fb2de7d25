package com.norlalix.app.FindBanner;

import android.content.Context;
import android.widget.ImageView;

import com.norlalix.app.utils.GlideUtil;

/**
 * Builds the page views of the banner pager.
 */
public class ViewFactory {

	/** A centre-cropped ImageView that loads the picture at url. */
	public static ImageView getImageView(Context context, String url) {
		ImageView imageView = new ImageView(context);
		imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
		GlideUtil.GlidUtilNormalCenterCrop(context, url, imageView);
		return imageView;
	}
}
