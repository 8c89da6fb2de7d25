/*
 * Sends a device token, passed in as redId, to the Auth module together with the user id and ver
 * value; the reply is ignored.
 */
package com.norlalix.app.api;

import org.json.JSONObject;

public class ApiSetRegId extends SApi
{
	
public ApiSetRegId(String redId,String uid,String ver) {
	    addParam("mod", "Auth");
	    addParam("act", "getDeviceToken");
	    addParam("uid",uid);
	    addParam("devicetoken", redId);
	    addParam("ver", ver);
}
@Override
protected void parse(JSONObject jsonObject) {

}


	
}
