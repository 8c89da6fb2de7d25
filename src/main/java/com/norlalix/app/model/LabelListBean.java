package com.norlalix.app.model;

import com.bazzarstar.apps.model.DataBase;

/**
 * - 获取标签热门列表
 * 无
 */
public class LabelListBean extends DataBase {

    /**
     * id : 1
     * name : 面谈
     */

    public String id;
    /**
     * Both fields are strings, so the numeric sample id is read as text.
     */
    public String name;
}
