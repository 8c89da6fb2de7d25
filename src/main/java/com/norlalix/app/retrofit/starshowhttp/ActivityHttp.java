package com.norlalix.app.retrofit.starshowhttp;

import com.norlalix.app.model.ActivityHome;
import com.norlalix.app.model.ActivityTopInfo;
import com.norlalix.app.retrofit.logiclayer.BaseResult;
import com.norlalix.app.retrofit.logiclayer.HttpCallBack;

import java.util.Map;

import retrofit.http.GET;
import retrofit.http.Query;
import retrofit.http.QueryMap;

/**
 * 活动接口
 */
public interface ActivityHttp {


    //查询活动列表
    @GET("/")
    void activityHome(
            @QueryMap Map<String, String> client,
            @Query("mod") String mod,
            @Query("act") String act,
            @Query("uid") String uid,
            @Query("page") int page,
            HttpCallBack<BaseResult<ActivityHome>> activityHome
    );

    //查询活动内容
    @GET("/")
    void activityTop(
            @QueryMap Map<String,String> client,
            @Query("mod") String mod,
            @Query("act") String act,
            @Query("uid") String uid,
            @Query("aid") String aid,
            @Query("page") int page,
            HttpCallBack<BaseResult<ActivityTopInfo>> activityTopInfo
    );
}
