package com.norlalix.app.model;

import com.bazzarstar.apps.model.DataBase;

/**
 * - 获取消息列表
 */
public class MessageListBean extends DataBase {

    /**
     * list_id : 3
     * num : 2
     * title : 有人@我
     * ctime : 1403842596
     * from_uid : 0
     * uname : 系统小助手
     * type : 0
     */
    public String list_id; //列表id
    public String num; //该列表未读消息数
    public String title; //列表内容
    /**
     * Seconds-scale per the sample above, unlike the millisecond ctime in LabelHotBean.
     */
    public long ctime;// 消息时间
    public String from_uid;//来自用户
    public String uname; //来自用户
    public String avatar_small; //来自用户头像
    public int type;//类型：0表示系统消息，1表示粉丝消息
}
