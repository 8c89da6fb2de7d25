/*
 * Defines the action strings for app-wide broadcasts: message center, notices, first-page refresh,
 * comment refresh, topic follow, tab visibility, deleted dynamics, activity page updates and user
 * follow. A sender and a receiver must use the same constant for the broadcast to reach it.
 */
package com.norlalix.app;

public class MessageCenterBroadcast {
    public static final String MESSAGE_CENTER = "com.message.center";
    public static final String MESSAGE_NOTICE = "com.message.notice";
    public static final String MESSAGE_NOTICE_REFRESH = "com.message.notice_refresh";
    public static final String MESSAGE_FRISTPAGE_REFRESH = "com.message.firstpage_refresh";
    public static final String SYS_CONTER = "com.sys.center";//评论界面
    public static final String MSG_REFRESH_COMMENT = "com.msg.refresh.comment";//切换评论栏目发广播进行刷新
    public static final String UPDATE_FIRSTPAGE_TAG_FOLLOW = "update.fistpage.tag.follow";//更新话题关注标识
    public static final String MSG_VIS_OR_GONE_TAB = "com.msg.vis_or_gone_tab";
    public static final String MSG_DEL_DYMNAIC = "com.msg.del_dym";
    public static final String UPDATE_ACTIVITY_PAGE = "update.activity.page";
    /**
     * These two follow actions have distinct values, so a receiver registered for one does not get
     * the other.
     */
    public static final String MESSAGE_ISFOLLOW = "com.msg.isfollow";//关注用户
    public static final String MESSAGE_ISFOLLOW_CENTER = "com.msg.isfollow.center";//关注用户
}
