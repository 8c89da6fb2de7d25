package com.norlalix.app.retrofit.starshowhttp;

import com.norlalix.app.model.Check;
import com.norlalix.app.model.Task;
import com.norlalix.app.retrofit.logiclayer.BaseResult;
import com.norlalix.app.retrofit.logiclayer.HttpCallBack;

import java.util.Map;

import retrofit.http.FieldMap;
import retrofit.http.FormUrlEncoded;
import retrofit.http.GET;
import retrofit.http.POST;
import retrofit.http.QueryMap;

/**
 * 任务中心接口
 */
public interface TaskHttp {

    //签到查询
    @GET("/")
    void check(
            @QueryMap Map<String, String> client,
            HttpCallBack<BaseResult<Check>> check
    );

    //签到功能
    @FormUrlEncoded
    @POST("/")
    public void check_in(
            @FieldMap Map<String, String> client,
            HttpCallBack<BaseResult<String>> stringBaseResult
    );

    //抽奖
    @FormUrlEncoded
    @POST("/")
    void luckDraw(
            @FieldMap Map<String,String> _client,
            HttpCallBack<BaseResult<Task.luckDraw>> _stringBaseResult
    );
}
