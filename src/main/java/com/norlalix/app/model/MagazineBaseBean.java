package com.norlalix.app.model;

import com.bazzarstar.apps.model.DataBase;

/**
- 杂志期的基本信息
id	杂志期id
 * id : 21
 * name : 九月刊
 * cover : /00/01/10/5399f7e8a5c27.png
 * magazine_time : 2014年9月
 * type :  0 代表月刊  1  代表特刊
*/
public class MagazineBaseBean extends DataBase {

    public String id;
    public String name;
    /**
     * cover holds a path like the sample above, not a full URL.
     */
    public String cover;
    public String magazine_time;
    public int type;


}
