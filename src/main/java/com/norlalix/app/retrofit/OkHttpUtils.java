/*
 * Holds one shared OkHttp client, built once when INSTANCE is first used. The client gets a disk
 * response cache in the application's cache directory and fixed timeouts.
 */
package com.norlalix.app.retrofit;

import com.squareup.okhttp.Cache;
import com.squareup.okhttp.OkHttpClient;
import com.norlalix.app.application.NorlaLixApplication;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

public enum OkHttpUtils {

	INSTANCE;

	private OkHttpClient okHttpClient;

	OkHttpUtils() {
		okHttpClient = new OkHttpClient();
		// If the cache cannot be created, the IOException is only printed, setCache is skipped and
		// the client goes on without a cache.
		try {
			// NorlaLixApplication.getContext() must already return a context when INSTANCE is
			// first touched.
			okHttpClient.setCache(new Cache(NorlaLixApplication.getContext()
					.getCacheDir(), Config.RESPONSE_CACHE_SIZE));
		}catch (IOException e) {
			e.printStackTrace();
		}
		okHttpClient.setConnectTimeout(Config.HTTP_CONNECT_TIMEOUT,
				TimeUnit.MILLISECONDS);
		okHttpClient.setReadTimeout(Config.HTTP_CONNECT_TIMEOUT,
				TimeUnit.MILLISECONDS);
	}

	public OkHttpClient getClient() {
		return okHttpClient;
	}
}
