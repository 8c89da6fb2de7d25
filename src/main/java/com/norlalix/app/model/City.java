/*
 * City record: int area_id plus string pid, title and sort.
 */
package com.norlalix.app.model;

import com.bazzarstar.apps.model.DataBase;

/**
 * description:城市
 */
public class City extends DataBase{

    public int area_id;
    public String pid;
    public String title;
    public String sort;
}
