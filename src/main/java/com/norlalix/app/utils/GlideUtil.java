/*
 * Wraps Glide requests that load an image into an ImageView, with placeholder and error images
 * from app resources. Each method starts from Glide.with(context), so the load follows that
 * context's lifecycle; the variants differ only in placeholder art, cropping, a
 * GlideRoundTransform built from the dp value, or GIF decoding.
 */
package com.norlalix.app.utils;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.rennevan.soft.norlalix.R;

public class GlideUtil {

	/**
	 * 加载网络图片
	 */
	public static void GlidUtilNormal(Context mContext, String pUrl, ImageView pImagView) {
		Glide.with(mContext)
				.load(pUrl)
				.placeholder(R.drawable.defaultimage_320x180)
				.error(R.drawable.defaultimage_320x180)
				.into(pImagView);
	}

	/**
	 * 加载网络图片
	 */
	public static void GlidUtilNormalCenterCrop(Context mContext, String pUrl, ImageView pImagView) {
		// centerCrop scales the image to fill the view and crops the overflow, unlike
		// GlidUtilNormal.
		Glide.with(mContext)
				.load(pUrl)
				.placeholder(R.drawable.defaultimage_320x180)
				.centerCrop()
				.error(R.drawable.defaultimage_320x180)
				.into(pImagView);
	}

	/**
	 * 加载网络图片
	 */
	public static void GlidUtilNormal2(Context mContext, String pUrl, ImageView pImagView) {
		// Only the placeholder differs: git_default shows while loading, the usual default image
		// on failure.
		Glide.with(mContext)
				.load(pUrl)
				.placeholder(R.drawable.git_default)
				.error(R.drawable.defaultimage_320x180)
				.into(pImagView);
	}

	/**
	 * 加载网络图片成圆角切没有Mode模式
	 */
	public static void GlidUtilRound(Context mContext, String pUrl, ImageView pImagView, int dp) {
		Glide.with(mContext)
				.load(pUrl)
				.placeholder(R.drawable.defaultimage_320x180)
				.error(R.drawable.defaultimage_320x180)
				.transform(new BitmapTransformation[]{new GlideRoundTransform(mContext, dp)})
				.into(pImagView);
	}

	/**
	 *加载头像圆角切没Mode模式
     */
	public static void GlidUtilHead(Context mContext, String pUrl, ImageView pImagView, int dp) {
		// Same as GlidUtilRound except that default_head_pic is used for both loading and failure.
		Glide.with(mContext)
				.load(pUrl)
				.placeholder(R.drawable.default_head_pic)
				.error(R.drawable.default_head_pic)
				.transform(new BitmapTransformation[]{new GlideRoundTransform(mContext, dp)})
				.into(pImagView);
	}

	/**
	 *加载网络GIF
     */
	public static void GlidUtilGif(Context mContext, String pUrl, ImageView pImagView) {
		// asGif makes Glide decode the data as an animated GIF, and DiskCacheStrategy.SOURCE
		// caches only the original downloaded bytes, not transformed results.
		Glide.with(mContext)
				.load(pUrl)
				.asGif()
				.placeholder(R.drawable.defaultimage_320x180)
				.error(R.drawable.defaultimage_320x180)
				.diskCacheStrategy(DiskCacheStrategy.SOURCE)
				.into(pImagView);
	}

	/**
	 * 加载drawable资源GIF
	 */
	public static void GlidUtilGifDrawable(Context mContext, Integer resourceId, ImageView pImagView) {
		// Same GIF setup as GlidUtilGif but loads a drawable resource id instead of a URL.
		Glide.with(mContext)
				.load(resourceId)
				.asGif()
				.placeholder(R.drawable.defaultimage_320x180)
				.error(R.drawable.defaultimage_320x180)
				.diskCacheStrategy(DiskCacheStrategy.SOURCE)
				.into(pImagView);
	}
}
