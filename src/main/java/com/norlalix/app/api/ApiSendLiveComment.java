/*
 * Posts a live comment through the same Home doComment action as ordinary comments, with type
 * fixed to "1" and no cid or fid; the reply is ignored.
 */
package com.norlalix.app.api;

import org.json.JSONObject;

public class ApiSendLiveComment extends SApi {
    public ApiSendLiveComment(String uid, String aid, String content) {
        addParam("mod", "Home");
        addParam("act", "doComment");
        addParam("uid", uid);
        addParam("aid", aid);
        addParam("type", "1");
        addParam("content", content);
    }

    @Override
    protected void parse(JSONObject jsonObject)
    {
    }
}
