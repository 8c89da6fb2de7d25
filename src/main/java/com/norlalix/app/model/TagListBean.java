/*
 * Declares no fields or methods; everything it has comes from DataBase.
 */
package com.norlalix.app.model;

import com.bazzarstar.apps.model.DataBase;

public class TagListBean extends DataBase {
}
