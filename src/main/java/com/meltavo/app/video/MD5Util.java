/*
 * Hashes text to a hex MD5 string; any checked failure from the digest lookup or the charset is
 * rethrown unchecked, so callers need no try block.
 */
package com.meltavo.app.video;

import java.security.MessageDigest;

public class MD5Util {

	/** Lowercase hex MD5 of the text's UTF-8 bytes (32 characters). */
	public static String getMd5(String text) {
		try {
			byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
			StringBuilder hex = new StringBuilder();
			for (byte b : digest) {
				hex.append(String.format("%02x", b & 0xff));
			}
			return hex.toString();
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}
}
