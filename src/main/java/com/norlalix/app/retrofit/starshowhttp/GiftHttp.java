package com.norlalix.app.retrofit.starshowhttp;

import com.norlalix.app.model.SendGiftResult;
import com.norlalix.app.retrofit.logiclayer.BaseResult;
import com.norlalix.app.retrofit.logiclayer.HttpCallBack;

import java.util.Map;

import retrofit.http.Field;
import retrofit.http.FieldMap;
import retrofit.http.FormUrlEncoded;
import retrofit.http.POST;

/**
 * 礼物接口
 */
public interface GiftHttp {

    //送礼接口
    @FormUrlEncoded
    @POST("/")
    void sendGift(
            @FieldMap Map<String, String> client,
            @Field("live_id") String liveId,
            @Field("gift_id") String giftId,
            @Field("fid") String fid,
            HttpCallBack<BaseResult<SendGiftResult>> sendGiftResult
    );
}
