package com.norlalix.app.model;

import com.bazzarstar.apps.model.DataBase;

public class LiveBeanDetails extends DataBase {
	// info.detail of Live/getList; no caller reads its fields yet.
}
