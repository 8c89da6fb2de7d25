/*
 * Two public Strings, from_uid and num, on top of DataBase.
 */
package com.norlalix.app.model;

import com.bazzarstar.apps.model.DataBase;

public class sxNumBean extends DataBase {
public String from_uid;
public String num;

}
