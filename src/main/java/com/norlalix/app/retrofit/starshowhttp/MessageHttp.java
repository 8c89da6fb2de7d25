package com.norlalix.app.retrofit.starshowhttp;

import com.norlalix.app.model.HeadLine;
import com.norlalix.app.model.HeadLineComment;
import com.norlalix.app.retrofit.logiclayer.BaseResult;
import com.norlalix.app.retrofit.logiclayer.HttpCallBack;

import java.util.List;
import java.util.Map;

import retrofit.http.Field;
import retrofit.http.FieldMap;
import retrofit.http.FormUrlEncoded;
import retrofit.http.GET;
import retrofit.http.POST;
import retrofit.http.Query;
import retrofit.http.QueryMap;

/**
 * 影响头条接口
 */
public interface MessageHttp {

    //影响头条详情
    @GET("/")
    void focusDetail(
            @QueryMap Map<String, String> client,
            @Query("id") String id,
            HttpCallBack<BaseResult<HeadLine>> headLine
    );



    //影响评论列表
    @GET("/")
    void focusCommentList(
            @QueryMap Map<String, String> client,
            @Query("id") String id,
            @Query("page") int page,
            HttpCallBack<BaseResult<List<HeadLineComment>>> comment
    );

    //影响头条点赞
    @FormUrlEncoded
    @POST("/")
    void doFocusDigg(
           @FieldMap Map<String, String> client,
           @Field("aid") String aid,
           HttpCallBack<BaseResult<String>> stringBaseResult
    );

    //影响评论提交
    @FormUrlEncoded
    @POST("/")
    void doFocusComment(
            @FieldMap Map<String,String> client,
            @Field("aid") String aid,
            @Field("content") String content,
            HttpCallBack<BaseResult<String>> stringBaseResult
    );
}
