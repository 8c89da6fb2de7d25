/*
 * Holds the API entry point and a share URL that calls the same script with app, mod and act query
 * parameters.
 */
package com.norlalix.app.constant;

/**
 * 网络请求key
 * 
 */
public class UrlKeys {

	public static final String TEST_HOST_URL = "http://api.videoapp.example/index.php";				//公司服务器
	
	public static final String APP_DOWNLOAD_URL= "http://api.videoapp.example/index.php?app=mobile&mod=Star&act=shareToFriends";

}
