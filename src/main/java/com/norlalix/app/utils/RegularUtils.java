/*
 * Tests strings against an email pattern; null gives false.
 */
package com.norlalix.app.utils;

import java.util.regex.Pattern;

public class RegularUtils {

	/**
	 * The last domain part must have two or more letters.
	 */
	private static final Pattern EMAIL = Pattern.compile("^[\\w.+-]+@[A-Za-z0-9-]+(\\.[A-Za-z0-9-]+)*\\.[A-Za-z]{2,}$");

	public static boolean isEmail(String email) {
		return email != null && EMAIL.matcher(email).matches();
	}
}
