package com.norlalix.app.retrofit.starshowhttp;

import com.norlalix.app.model.FindCat;
import com.norlalix.app.retrofit.logiclayer.BaseResult;
import com.norlalix.app.retrofit.logiclayer.HttpCallBack;

import java.util.List;
import java.util.Map;

import retrofit.http.GET;
import retrofit.http.Query;
import retrofit.http.QueryMap;

/**
 * 发现栏目接口
 */
public interface FindHttp {

    //发现栏目接口
    @GET("/")
    void getCatList(
            @QueryMap Map<String, String> client,
            @Query("catid") String catId,
            @Query("page") int page,
            HttpCallBack<BaseResult<List<FindCat>>> findCat
    );
}
