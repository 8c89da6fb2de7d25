package com.norlalix.app.retrofit.starshowhttp;

import com.norlalix.app.model.Tags;
import com.norlalix.app.retrofit.logiclayer.BaseResult;
import com.norlalix.app.retrofit.logiclayer.HttpCallBack;

import java.util.List;
import java.util.Map;

import retrofit.http.GET;
import retrofit.http.Query;
import retrofit.http.QueryMap;

/**
 * 主页（直播，关注，热门等）接口
 */
public interface HomeHttp {

    //主页（直播，关注，热门等）接口
    @GET("/")
    void TagList(
            @QueryMap Map<String, String> client,
            @Query("mod") String mod,
            @Query("act") String act,
            @Query("uid") String uid,
            @Query("tag") String tag,
            HttpCallBack<BaseResult<List<Tags>>> tags
    );
}
