package com.norlalix.app.retrofit.starshowhttp;

import com.norlalix.app.biz.main.view.LiveDetails;
import com.norlalix.app.model.LiveInfo;
import com.norlalix.app.model.LivePlayBack;
import com.norlalix.app.model.LiveVideoInfo;
import com.norlalix.app.model.PlayBack;
import com.norlalix.app.model.User;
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
 * 直播接口
 */
public interface LiveHttp {

    //直播列表接口
    @GET("/")
    void getLiveList(
            @QueryMap Map<String, String> client,
            @Query("live_id") String liveId,
            HttpCallBack<BaseResult<LiveVideoInfo>> liveVideoInfo
    );

    //查询具体直播类型
    @GET("/")
    void getLiveInfo(
            @QueryMap Map<String, String> client,
            @Query("live_id") String liveId,
            HttpCallBack<BaseResult<LiveInfo>> liveInfo
    );

    //直播内容获取
    @GET("/")
    void getDetails(
            @QueryMap Map<String, String> client,
            @Query("live_id") String liveId,
            HttpCallBack<BaseResult<LiveDetails>> liveDetails
    );

    //回放分类列表
    @GET("/")
    void playBack(
            @QueryMap Map<String, String> client,
            @Query("mod") String mod,
            @Query("act") String act,
            @Query("live_id") String liveId,
            @Query("tag_id") String tagId,
            @Query("uid") String uid,
            @Query("page") int page,
            HttpCallBack<BaseResult<PlayBack>> playBack
    );

    //回放列表
    @GET("/")
    void getPlayBackList(
            @QueryMap Map<String, String> client,
            HttpCallBack<BaseResult<LivePlayBack>> livePlayBack
    );

    //房间观众列表接口
    @FormUrlEncoded
    @POST("/")
    void getWatcherList(
            @FieldMap Map<String, String> client,
            @Field("uids") String uid,
            HttpCallBack<BaseResult<List<User>>> user
    );

    //直播间分享房间邀请接口(关注微信，接收邀请)
    @FormUrlEncoded
    @POST("/")
    void postWeChatInvite(
            @FieldMap Map<String, String> client,
            @Field("cooper_id") String cooperId,
            HttpCallBack<BaseResult<String>> stringBaseResult
    );

    //取消直播间分享房间邀请接口
    @FormUrlEncoded
    @POST("/")
    void cancelWeChatInvite(
            @FieldMap Map<String, String> client,
            @Field("cooper_id") String cooperId,
            HttpCallBack<BaseResult<String>> stringBaseResult
    );

    //直播分享房间邀请接收状态接口
    @FormUrlEncoded
    @POST("/")
    void receivedWeChatInvite(
            @FieldMap Map<String, String> client,
            @Field("cooper_id") String cooperId,
            HttpCallBack<BaseResult<String>> stringBaseResult
    );

    //查询直播间礼物排行接口
    @GET("/")
    void getGiftRank(
            @QueryMap Map<String, String> client,
            @Query("live_id") String liveId,
            HttpCallBack<BaseResult<List<User>>> user
    );
}
