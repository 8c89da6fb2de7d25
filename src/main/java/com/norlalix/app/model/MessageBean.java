package com.norlalix.app.model;

import com.bazzarstar.apps.model.DataBase;

/**
 * - 获取未读消息汇总数
 * atme_num	@我的 数目
 * sys_num	系统资讯 数目
 * com_num	评论 数目
 * digg_num	赞 数目
 * sx_num   粉丝  数目
 * dt_num   打赏  数目
 * follow_num	新关注 数目
 */
public class MessageBean extends DataBase {

    /**
     * atme_num : 0
     * sys_num : 0
     * com_num : 0
     * digg_num : 0
     * sx_num : 0
     * dt_num : 0
     * follow_num : 0
     */
    public String atme_num;
    /**
     * These counts are strings here, while NewsNum holds similar counts as ints, so parse them
     * before doing arithmetic.
     */
    public String sys_num;
    public String com_num;
    public String digg_num;
    public String sx_num;
    public String dt_num;
    public String follow_num;
}
