package com.norlalix.app.model;

import com.bazzarstar.apps.model.DataBase;

/**
 * Feed detail; only publish_time is numeric, and every other field, including price and the
 * counts, is a String.
 */
public class FeedDetailBean extends DataBase {

    // Feed Detail  feed_id":"5994" ：要闻网内容ID

    // "comment_count":"6",：内容评论数

    // "digg_count":"12",： 内容点赞数

    public String feed_id;

    /**
     * The counts come in as Strings, so callers must parse them before doing any arithmetic.
     */
    public String comment_count;

    public String digg_count;

    public String feed_tags;

    // "is_good":"1",： //返回0：不点赞，返回1：点赞

    public String is_good;

    // "uid":"55",：用户ID

    public String uid;

    // "publish_time":"1440434825",： 成文时间

    public long publish_time;

    // "content":"这是文字",： feed内容

    public String content;

    // "uname"：用户名

    public String uname;

    // "price":"8869.00",： 物品价格

    public String price;

    // "description":"sssss",： 简短描述

    public String description;

    // "trade_link"：物品购买地址

    public String trade_link;

    // "trade_info"：物品商家信息

    public String trade_info;

    // "trade_type":"一站式服务",：物品商城类型

    public String trade_type;

    // "trade_phone"：商家电话

    public String trade_phone;

    // "brand":"asadf",：商品品牌

    public String brand;

    // "city_name":"北京", 发表地点

    public String city_name;

    // "avatar_small"：用户头像地址

    public String avatar_small;

    // "user_official":"19",：用户或者广告商ID

    public String user_official;

    // ："user_official_category_id":"4",： 用户官方类别 e

    public String user_official_category_id;
    
	public String attach_url;

    public String official_name;


}
