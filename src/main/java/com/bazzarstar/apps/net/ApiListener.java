package com.bazzarstar.apps.net;

/** Answers of an ApiBase request, called on the main thread. */
public interface ApiListener<T extends ApiBase> {

    void success(T api);

    void failure(T api);
}
