package com.norlalix.app.tools.upyun;

import android.util.Base64;

import com.meltavo.app.video.MD5Util;

import org.json.JSONException;
import org.json.JSONObject;

/** The form-upload policy and its signature. */
public class UpYunUtils {

	/** Base64 of {"bucket", "expiration" (unix seconds), "save-key"}. */
	public static String makePolicy(String saveKey, long expiration, String bucket) throws UpYunException {
		try {
			JSONObject policy = new JSONObject();
			policy.put("bucket", bucket);
			policy.put("expiration", expiration);
			policy.put("save-key", saveKey);
			return Base64.encodeToString(policy.toString().getBytes("UTF-8"), Base64.NO_WRAP);
		} catch (JSONException | java.io.UnsupportedEncodingException e) {
			throw new UpYunException(-1, e.getMessage());
		}
	}

	/** Lowercase hex MD5 of "policy&secret". */
	public static String signature(String source) {
		return MD5Util.getMd5(source);
	}
}
