package com.norlalix.app.model;

import com.bazzarstar.apps.model.DataBase;

import java.util.ArrayList;

/**
 * - 获取标签详情
 * ?id= integer 标签id
 * 必填
 */
public class LabelHotBean extends DataBase {


    /**
     * id : 7
     * name : 首映式
     * feed_num : 12
     * user_num : 3
     * remark : 啥也没
     * icon : /icon/00/00/00/07.png
     * sort : 0
     * type : 1
     * ctime : 1402911401000
     * feedList : []
     */
    public String id;
    public String name;
    public String feed_num;
    public String user_num;
    public String remark;
    public String icon;
    public String sort;
    public String type;
    /**
     * ctime is a long. The sample value above is on a millisecond scale.
     */
    public long ctime;
    /**
     * feedList starts as an empty list rather than null.
     */
    public ArrayList<FeedListBean> feedList = new ArrayList<FeedListBean>();

}
