package com.norlalix.app.model;

import com.bazzarstar.apps.model.DataBase;

/**
 *  - 获取关注列表数目
 * 所有参数使用 AES加密
 *  说明: 获取关注列表数目
 */
public class NewsNum extends DataBase {


    /**
     * atme_num : 0
     * sys_num : 0
     * com_num : 0
     * digg_num : 0
     * follow_num : 0
     * dt_num : 0
     */
    public int atme_num;
    /**
     * Counts are ints, so a missing field stays 0.
     */
    public int sys_num;
    public int com_num;
    public int digg_num;
    public int follow_num;
    public int dt_num;

}
