/*
 * Creates a recharge payment order (mod Recharge, act cooperPay) for an amount, type and note, and
 * maps the response's info to a PreDepositOrderBean with Gson.
 */
package com.norlalix.app.api;

import com.google.gson.Gson;
import com.norlalix.app.model.PreDepositOrderBean;

import org.json.JSONObject;

public class ApiGetDepositOrder extends SApi {

    protected Gson gson;
    public PreDepositOrderBean preOrderBean;

    public ApiGetDepositOrder(String uid, String cooper_id, String money,String type, String content) {
        addParam("uid", uid);
        addParam("mod", "Recharge");
        addParam("act", "cooperPay");
        addParam("cooper_id", cooper_id);
        addParam("money", money);
        addParam("type", type);
        addParam("content", content);
        gson = new Gson();
    }


    @Override
    protected void parse(JSONObject jsonObject) {
        // If info is absent, optString yields an empty string, for which Gson returns null, so
        // preOrderBean stays null.
        preOrderBean = gson.fromJson(jsonObject.optString("info"),PreDepositOrderBean.class);
    }

}
