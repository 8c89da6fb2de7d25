package com.norlalix.app.utils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Times from the server are unix seconds. dtime is the server's clock at the time of the answer,
 * so ages are measured against it rather than the phone's clock.
 */
public class TimeUtils {

	/** Age of a post: 刚刚, n分钟前, n小时前, n天前, then its date. A dtime of 0 uses the phone's clock. */
	public static String formatTimes(long pubdate, long dtime) {
		long now = dtime > 0 ? dtime : System.currentTimeMillis() / 1000;
		long diff = Math.max(0, now - pubdate);
		if (diff < 60) {
			return "刚刚";
		} else if (diff < 3600) {
			return diff / 60 + "分钟前";
		} else if (diff < 86400) {
			return diff / 3600 + "小时前";
		} else if (diff < 86400 * 7) {
			return diff / 86400 + "天前";
		}
		return format("yyyy-MM-dd", pubdate);
	}

	/** A chat time: HH:mm today, 昨天 HH:mm, MM-dd HH:mm this year, else yyyy-MM-dd HH:mm. */
	public static String formatDateTime(long time) {
		Calendar day = Calendar.getInstance();
		day.setTimeInMillis(time * 1000);
		Calendar today = Calendar.getInstance();
		if (day.get(Calendar.YEAR) != today.get(Calendar.YEAR)) {
			return format("yyyy-MM-dd HH:mm", time);
		}
		int days = today.get(Calendar.DAY_OF_YEAR) - day.get(Calendar.DAY_OF_YEAR);
		if (days == 0) {
			return format("HH:mm", time);
		} else if (days == 1) {
			return "昨天 " + format("HH:mm", time);
		}
		return format("MM-dd HH:mm", time);
	}

	/** A play position in milliseconds as mm:ss, or HH:mm:ss from one hour on. */
	public static String mil2seconds(long millis) {
		long s = millis / 1000;
		if (s >= 3600) {
			return String.format(Locale.US, "%02d:%02d:%02d", s / 3600, s / 60 % 60, s % 60);
		}
		return String.format(Locale.US, "%02d:%02d", s / 60, s % 60);
	}

	/** Unix seconds as yyyy-MM-dd HH:mm. */
	public static String getTmLong_to_String(long time) {
		return format("yyyy-MM-dd HH:mm", time);
	}

	private static String format(String pattern, long seconds) {
		return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(seconds * 1000));
	}
}
