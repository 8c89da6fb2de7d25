package com.norlalix.app.retrofit.starshowhttp;

import com.norlalix.app.model.User;
import com.norlalix.app.retrofit.logiclayer.BaseResult;
import com.norlalix.app.retrofit.logiclayer.HttpCallBack;

import java.util.Map;

import retrofit.http.GET;
import retrofit.http.QueryMap;

/**
 * 用户信息接口
 */
public interface UserHttp {

    //登陆后查询用户信息
    @GET("/")
    void getUserInfo(
            @QueryMap Map<String, String> client,
            HttpCallBack<BaseResult<User>> user
    );
}
