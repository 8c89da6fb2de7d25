/*
 * Value holder for a video upload address, its job string and its expiry date. All three are
 * assigned once in the constructor and read through getters.
 */
package com.video.util;

import java.util.Date;

/********************************************************************
 *	视频上传地址
 */
public class VideoUploadUrl {

	private final String mUrl;
	private final String mJob;
	private final Date mExpires;

	public VideoUploadUrl(String url, String job, Date expires) {
		this.mUrl = url;
		this.mJob = job;
		this.mExpires = expires;
	}

	public Date getExpires() {
		return mExpires;
	}

	public String getJob() {
		return mJob;
	}

	public String getUrl() {
		return mUrl;
	}
}
