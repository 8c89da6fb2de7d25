package com.norlalix.app.retrofit.starshowhttp;

import com.norlalix.app.model.HomePageBean;
import com.norlalix.app.model.PlayBack;
import com.norlalix.app.retrofit.logiclayer.BaseResult;
import com.norlalix.app.retrofit.logiclayer.HttpCallBack;

import java.util.Map;

import retrofit.http.GET;
import retrofit.http.Query;
import retrofit.http.QueryMap;

/**
 * 回放映客直播接口
 */
public interface FirstHttp {

    //回放接口
    @GET("/")
    void playBack(
            @QueryMap Map<String, String> client,
            @Query("mod") String mod,
            @Query("act") String act,
            @Query("live_id") String liveId,
            @Query("uid") String uid,
            @Query("page") int page,
            HttpCallBack<BaseResult<PlayBack>> playBack
    );

    //映客直播（全部）
    @GET("/")
    void sendRequest(
            @QueryMap Map<String, String> client,
            @Query("mod") String mod,
            @Query("act") String act,
            @Query("uid") String uid,
            HttpCallBack<BaseResult<HomePageBean>> homePageBean
            );
}
