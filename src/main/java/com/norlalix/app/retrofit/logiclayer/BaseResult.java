package com.norlalix.app.retrofit.logiclayer;

/** The server's envelope: status 1 on success, 0 on failure, a message and the payload. */
public class BaseResult<T> {

    private int status;
    private String msg;
    private T info;

    public boolean isSuccessed() {
        return status == 1;
    }

    public String getMsg() {
        return msg;
    }

    public T getInfo() {
        return info;
    }
}
