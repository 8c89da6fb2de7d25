/*
 * Three public Strings, uid, uname and avatar_small, for one group member row.
 */
package com.norlalix.app.model;

import com.bazzarstar.apps.model.DataBase;

public class UserGroupBean extends DataBase {
	public String uid;
	public String uname;
	public String avatar_small;
}
