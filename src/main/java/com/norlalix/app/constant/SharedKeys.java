/*
 * Collects the string keys used to read and write values in the SharedPreferences file named
 * "preferences". They cover login state, profile fields, location, message counters, coin and cash
 * figures, and third-party login data. Only the string values reach storage, so renaming a
 * constant is harmless. Changing a value, however, leaves data already saved under the old key
 * unread.
 */
package com.norlalix.app.constant;

/**
 * 不需要用户输入，公用的数据
 *
 */
public class SharedKeys {

	/**
	 * SharedPreferences 配置文件名称
	 */
	public static final String PREFENCES = "preferences";

	/**
	 * ACCESS_TOKEN and TOKEN are separate keys, so a value saved under one is not found under the
	 * other.
	 */
	public static final String ACCESS_TOKEN = "access_token";     //判断用户是否登录凭证
	public static final String AVATAR_SMALL = "avatar_small";
	public static final String UNAME="uname";//用户名
	public static final String FEED_COUNT="feed_count"; //发布动态数
	public static final String TOKEN="token";
	public static final String UID="uid"; //用户id
	public static final String SEX="sex";//性别
	public static final String MBNUMBE="mbnumbe";
	//用户上传头像路径
	public static final String PT_URL="pturl";
	public static final String PHONE_NUM="phone_num";  //绑定手机号
	public static final String DIGG_NUMS="digg_nums";   //赠送点赞次数
	public static final String FOLLOWING_COUNT="following_count";//关注数量
	public static final String FOLLOWER_COUNT="follower_count"; //关注我数
	public static final String FANS_COUNT="fans_count";    //粉丝数
	//判断用户是否是第一次进去
	public static final String FIRST="first";
	public static final String INTRO="intro";
	public static final String JOB="job";
	//用户地理位置信息
	public static final String USER_LOCATION="user_location";  //地理位置
	/**
	 * Latitude and longitude have their own keys, separate from USER_LOCATION, LOCATION and
	 * CUSTOM_LOCATION.
	 */
	public static final String LAT="latitude";  //地理位置 纬度
	public static final String LON="longitude";//地理位置 经度
	public static final String BIRTHDAY="birthday";
	public static final String CUSTOM_LOCATION="custom_location"; //用户选取的地址
	//显示分享微信微信微博窗口
	public static final String SHARE_WEIXIN="shareweixin";
	public static final String SHARE_SINA="sharesina";
	public static final String RID="rid";     //角色权限要用的
	public static final String WANGGE="wangge";

	public static final String LOCATION="location";//位置信息
	public static final String CITY="city";
	public static final String PROVINCE="province";
	public static final String DIAMONDS="diamonds";  //贝壳金额
	public static final String PUSH="push"; //开启接收推送信息
	//排行榜是否显示更多
	public static final String HOT_HAS_CHECKMORE="hot_has_checkmore";
	public static final String FOLLOW_HAS_CHECKMORE="follow_has_checkmore";
	public static final String RELEASE_TYPE="release_type";
	public static final String OFFICIAL_NAME="official_name";
	public static final String USER_OFFICIAL_INFO="user_official_info";
	public static final String USER_OFFICIAL_CATEGORY_ID="user_official_category_id";//所对应的类型
	//本地存储屏幕服务器上的位置快讯
	public static final String SCREEN_LINK="screen_link";
	public static final String SCREEN_LINK_URL="screen_link_url"; //图片的链接
	public static final String SCREEN_PICPATH ="screen_picpath"; //启动页图片

	//是否从新弹出提币的浮层
	public static final String ISWITHDRAW ="iswithdraw";

	//第三情登录要用的凭证
	public static final String OPENID ="openid";
	
	//个人中心通用信息
	public static final String EMAIL ="email";
	
	//消息统计数量
	public static final String com_num ="com_num";
	/**
	 * These counter keys use lower-case constant names whose values equal the names themselves;
	 * for example, sys_num maps to "sys_num".
	 */
	public static final String sys_num ="sys_num";
	public static final String digg_num ="digg_num";
	public static final String follow_num ="follow_num";
	public static final String atme_num ="atme_num";
	public static final String dt_num ="dt_num";
	//明星动态总数
	public static final String NOTICE_NUM ="notice_num";
	
	//明星动态打开开关
	public static final String STARTSHOW_NOTICE = "start_shownotice";
	
	
	//星币/金币
	public static final String STAR_COINS = "star_coins";
	//收益总数
	public static final String PROFIT_TOTAL = "profit_total";
	//收益就日
	public static final String PROFIT_DAY = "profit_day";
	//可提现金币总数
	public static final String AVILABLE_CASH = "available_cash";
	//可提现金币每日限制
	public static final String AVILABLE_CASH_DAY = "avvilable_cash_day";
	
	//微信自动登录
	public static final String WECHAT_PLATFORMID = "wechat_platformid";
	/**
	 * The stored key is "wechat_unma", which does not match the constant's name, so code reading
	 * this entry should go through the constant rather than retyping the string.
	 */
	public static final String WECHAT_UNAME = "wechat_unma";
	public static final String WECHAT_USERINFO = "wechat_userinfo";
	public static final String WECHAT_NUM= "wechat_num";
}
