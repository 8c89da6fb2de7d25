/*
 * Data holder extending DataBase with seven public String fields named c, d, f, i, p, t and tp.
 */
package com.norlalix.app.push;

import com.bazzarstar.apps.model.DataBase;

public class PushModel extends DataBase {

    public String c;

    public String d;

    public String f;

    public String i;

    public String p;

    public String t;

    public String tp;
}
