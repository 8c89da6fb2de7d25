package com.norlalix.app.tools.upyun;

/** An upload to the image cloud failed: the request could not be made or it answered an error code. */
public class UpYunException extends Exception {

	public final int code;

	public UpYunException(int code, String message) {
		super(message);
		this.code = code;
	}
}
