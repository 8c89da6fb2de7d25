package com.norlalix.app.model;

import com.bazzarstar.apps.model.DataBase;

import java.util.ArrayList;

/**
 *- 获取最新杂志 info/latest_magazine
 无
 返回json： [{"id":"21","title":"九月刊","cover":"\/00\/01\/10\/5399f7e8a5c27.png"}]
 */
public class MagazineBean extends DataBase {

    /**
     * id : 21
     * title : 九月刊
     * cover : /00/01/10/5399f7e8a5c27.png
     * list : []
     */
    public String id;
    public String title;
    public String cover;
    /**
     * mlist starts as an empty list. Its name differs from the list key in the sample above.
     */
    public ArrayList<MagazineBaseBean> mlist = new ArrayList<MagazineBaseBean>();

}
