/*
 * Builds Retrofit REST adapters that parse JSON with the shared Gson from GsonUtils and send
 * requests through the one OkHttp client, with full logging. INSTANCE keeps one adapter for the
 * fixed endpoint, while getSpecialClient builds a new adapter for any other base URL.
 */
package com.norlalix.app.retrofit;

import retrofit.RestAdapter;
import retrofit.client.OkClient;
import retrofit.converter.GsonConverter;

public enum RetrofitUtils {

    INSTANCE;

    private RestAdapter singleton;

    RetrofitUtils() {
        RestAdapter.Builder builder = new RestAdapter.Builder();
        builder.setEndpoint("http://api.videoapp.example/index.php");
        builder.setConverter(new GsonConverter(GsonUtils.INSTANCE.getGson()));
        builder.setClient(new OkClient(OkHttpUtils.INSTANCE.getClient()));
        builder.setLogLevel(RestAdapter.LogLevel.FULL);
        singleton = builder.build();
    }

    /**
     * Each call returns a new proxy for the given annotated interface, bound to the default
     * endpoint.
     */
    public <T> T getClient(Class<T> api) {
        return singleton.create(api);
    }

    /**
     * Builds a whole new adapter on every call, so callers should keep the returned proxy; it
     * still shares the same client and cache.
     */
    public <T> T getSpecialClient(String url, Class<T> api) {
        RestAdapter.Builder builder = new RestAdapter.Builder();
        builder.setEndpoint(url);
        builder.setConverter(new GsonConverter(GsonUtils.INSTANCE.getGson()));
        builder.setClient(new OkClient(OkHttpUtils.INSTANCE.getClient()));
        builder.setLogLevel(RestAdapter.LogLevel.FULL);

        RestAdapter specialSingleton = builder.build();

        return specialSingleton.create(api);
    }

}
