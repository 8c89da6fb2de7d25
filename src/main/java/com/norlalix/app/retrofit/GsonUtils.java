package com.norlalix.app.retrofit;

import com.google.gson.Gson;

/** The one Gson that reads the server's answers. */
public enum GsonUtils {

    INSTANCE;

    private final Gson gson = new Gson();

    public Gson getGson() {
        return gson;
    }
}
