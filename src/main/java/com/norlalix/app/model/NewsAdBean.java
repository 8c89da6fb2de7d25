package com.norlalix.app.model;

import com.bazzarstar.apps.model.DataBase;

/**
 *  - 获取广告
 pos_id	广告位id	必填

 */
public class NewsAdBean extends DataBase {


    /**
     * id : 11
     * title : 潇湘剧团12
     * url : www.baidu.com
     * pic : /adv/08/fe/02/53830eddb06b9.jpg!mag_side
     * type : 1
     * sort : 0
     * uid : 0
     */
    public String id;
    public String title;
    /**
     * As in the sample above, url can arrive without a scheme.
     */
    public String url;
    public String pic;
    public String type;
    public String sort;
    public String uid;

}
