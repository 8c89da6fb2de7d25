/*
 * Holds app-wide mutable state and paging sizes as public static fields, so any screen can read or
 * write them without passing values around; they live as long as the process and have no
 * synchronization.
 */
package com.norlalix.app.utils;

import com.norlalix.app.model.Tags;

import java.util.ArrayList;
import java.util.List;

public class Contanst {

    /**是否从列表页点进了详情*/
    public static boolean isRefrshpage = false;

    /**保存搜索记录列表*/
    public static List<Tags> mSearch_list = new ArrayList<>();

    /** 是否从推送点进去的*/
    public static boolean isNoticePage = false;
    /**图片是否上传成功*/
    public static boolean isPostIMGFinish = false;
    /**视屏是否上传成功*/
    public static boolean isPostVideoFinish = false;

    /**返回达人页请求的话题label*/
    public static String tag;

    /**返回达人页请求的话题tag_id*/
    public static String tag_id;

    /**
     * Created once at class load and shared by every caller, so entries remain until some caller
     * clears the list.
     */
    public static ArrayList<String> mStringUrl = new ArrayList<>();

    /**上传标题内容*/
    public static String upload_content = "";
    /**上传视屏地址*/
    public static String mVideoUrl = "";

    public static int position = -100;

    /**视频直播详情初始加载条的个数*/
    public static final int LIVEPLAYBACK_FIRST_SHOW_NUM = 3;

    /**列表请求加载更多的每页数量*/
    public static int defaultListLoadNum = 10;
    /**列表请求加载更多的每页数量*/
    public static int defaultGridLoadNum = 12;

    /**是否是竖屏*/
    public static boolean isPortrait = true;

}
