/*
 * Queries an order's status (mod Recharge, act cooperQueryorder) by order id, out_trade_no and
 * type, and keeps the whole reply as a JSON string in ss.
 */
package com.norlalix.app.api;

import com.google.gson.Gson;

import org.json.JSONObject;

public class ApiQueryDepositOrder extends SApi {

    public String ss;
    protected Gson gson;

    public ApiQueryDepositOrder(String uid, String order_id, String out_trade_no, String type) {
        super();
        addParam("uid", uid);
        addParam("mod", "Recharge");
        addParam("act", "cooperQueryorder");
        addParam("order_id", order_id);
        addParam("out_trade_no", out_trade_no);
        addParam("type", type);
        gson = new Gson();

    }

    @Override
    protected void parse(JSONObject jsonObject) {
        // The full reply object is serialized, so callers read individual fields from ss
        // themselves.
        ss = jsonObject.toString();
    }

}
