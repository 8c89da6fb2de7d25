package com.norlalix.app.utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.InputFilter;
import android.text.Spanned;
import android.view.View;

import com.bazzarstar.apps.net.ApiBase;
import com.bazzarstar.apps.net.ApiListener;
import com.bazzarstar.apps.util.SharedPreferencesUtil;
import com.norlalix.app.activity.MainTabActivity;
import com.norlalix.app.api.ApiTips;

public class Utils {

	/** Drops emoji (and other pictographs) from typed or pasted text. */
	public static final InputFilter[] emojiFilers = {new InputFilter() {
		@Override
		public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
			StringBuilder kept = new StringBuilder();
			boolean dropped = false;
			for (int i = start; i < end; ) {
				int cp = Character.codePointAt(source, i);
				int n = Character.charCount(cp);
				if (cp >= 0x1F000 || (cp >= 0x2600 && cp <= 0x27BF) || cp == 0xFE0F || cp == 0x200D) {
					dropped = true;
				} else {
					kept.append(source, i, i + n);
				}
				i += n;
			}
			return dropped ? kept.toString() : null;
		}
	}};

	/** Asks the server for the unread count, which ApiTips shows on the main tab badge. */
	public static void getTips(Context context) {
		if (MainTabActivity.mRedDot == null) {
			return; // no badge to update before the main tabs exist
		}
		new ApiTips(context).get(context, new ApiListener() {
			@Override
			public void success(ApiBase api) {
			}

			@Override
			public void failure(ApiBase api) {
			}
		});
	}

	/** Puts the stored unread count ("notice_num") on the launcher icon, for launchers that show badges. */
	public static void launchNum(Context context, Class<?> cls) {
		Intent intent = new Intent("android.intent.action.BADGE_COUNT_UPDATE");
		intent.putExtra("badge_count", SharedPreferencesUtil.getIntValue(context, "notice_num"));
		intent.putExtra("badge_count_package_name", context.getPackageName());
		intent.putExtra("badge_count_class_name", cls.getName());
		context.sendBroadcast(intent);
	}

	public static String getVersionName(Context context) {
		try {
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			return "";
		}
	}

	/** Length where each non-ASCII character (e.g. Chinese) counts as two. */
	public static int length(String value) {
		int len = 0;
		for (int i = 0; i < value.length(); i++) {
			len += value.charAt(i) < 128 ? 1 : 2;
		}
		return len;
	}

	public static boolean isMobileNO(String mobiles) {
		return mobiles != null && mobiles.matches("^1[3-9]\\d{9}$");
	}

	/** Only letters and digits, with at least one of each. */
	public static boolean isLetterDigit(String str) {
		return str != null && str.matches("^(?=.*[A-Za-z])(?=.*\\d)[A-Za-z0-9]+$");
	}

	/** The view's position on screen: [x, y]. */
	public static int[] getLocation(View v) {
		int[] location = new int[2];
		v.getLocationOnScreen(location);
		return location;
	}

	private static final int BLUR_RADIUS = 8;
	private static final int BLUR_ITERATIONS = 3;

	/** Blurs a copy of the bitmap: a few horizontal and vertical box-blur passes. */
	public static Drawable BoxBlurFilter(Bitmap bmp) {
		int w = bmp.getWidth();
		int h = bmp.getHeight();
		int[] in = new int[w * h];
		int[] out = new int[w * h];
		bmp.getPixels(in, 0, w, 0, 0, w, h);
		for (int i = 0; i < BLUR_ITERATIONS; i++) {
			blur(in, out, w, h);
			blur(out, in, h, w);
		}
		return new BitmapDrawable(Bitmap.createBitmap(in, w, h, Bitmap.Config.ARGB_8888));
	}

	/** Blurs each row of in and writes it transposed into out, so two calls blur both ways. */
	private static void blur(int[] in, int[] out, int width, int height) {
		int div = BLUR_RADIUS * 2 + 1;
		for (int y = 0; y < height; y++) {
			int row = y * width;
			int a = 0, r = 0, g = 0, b = 0;
			for (int i = -BLUR_RADIUS; i <= BLUR_RADIUS; i++) {
				int p = in[row + Math.min(Math.max(i, 0), width - 1)];
				a += p >>> 24;
				r += (p >> 16) & 0xff;
				g += (p >> 8) & 0xff;
				b += p & 0xff;
			}
			for (int x = 0; x < width; x++) {
				out[x * height + y] = (a / div) << 24 | (r / div) << 16 | (g / div) << 8 | (b / div);
				int p1 = in[row + Math.min(x + BLUR_RADIUS + 1, width - 1)];
				int p0 = in[row + Math.max(x - BLUR_RADIUS, 0)];
				a += (p1 >>> 24) - (p0 >>> 24);
				r += ((p1 >> 16) & 0xff) - ((p0 >> 16) & 0xff);
				g += ((p1 >> 8) & 0xff) - ((p0 >> 8) & 0xff);
				b += (p1 & 0xff) - (p0 & 0xff);
			}
		}
	}
}
