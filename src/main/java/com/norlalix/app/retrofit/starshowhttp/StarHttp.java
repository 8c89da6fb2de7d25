package com.norlalix.app.retrofit.starshowhttp;

import com.norlalix.app.model.GiftBean;
import com.norlalix.app.model.GiftDetail;
import com.norlalix.app.model.HitIndex;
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
 * 明星接口
 */
public interface StarHttp {

    //明星详情
    @GET("/")
    void index(
            @QueryMap Map<String, String> client,
            @Query("star_id") String star_id,
            HttpCallBack<BaseResult<HitIndex>> hitIndex
    );

    //明星点赞
    @FormUrlEncoded
    @POST("/")
    void doDigg(
            @FieldMap Map<String, String> client,
            @Field("star_id") String star_id,
            HttpCallBack<BaseResult<String>> stringBaseResult
    );


    //订单提交
    @FormUrlEncoded
    @POST("/")
    void postOrder(
            @FieldMap Map<String, String> client,
            @Field("star_id") String star_id,
            @Field("pid") String pid,
            @Field("name") String name,
            @Field("telephone") String telephone,
            @Field("city") String city,
            @Field("address") String address,
            @Field("postcode") String postcode,
            HttpCallBack<BaseResult<String>> stringBaseResult
    );

    //我的订单
    @GET("/")
    void myOrder(
            @QueryMap Map<String, String> client,
            @Query("page") int page,
            HttpCallBack<BaseResult<List<GiftBean>>> giftBeanList
    );


    //订单详情
    @GET("/")
    void orderDetail(
            @QueryMap Map<String, String> client,
            @Query("order_id") String order_id,
            HttpCallBack<BaseResult<GiftDetail>> giftDetail
    );
}
