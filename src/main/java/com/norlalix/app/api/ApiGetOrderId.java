/*
 * Creates a payment order for a product (mod Recharge, act wxPay) and maps the response's info to
 * a PreOrderBean with Gson.
 */
package com.norlalix.app.api;

import com.google.gson.Gson;
import com.norlalix.app.model.PreOrderBean;

import org.json.JSONObject;

public class ApiGetOrderId extends SApi {

    protected Gson gson;
    public PreOrderBean preOrderBean;

    public ApiGetOrderId(String uid,String productId) {
        addParam("uid", uid);
        addParam("mod", "Recharge");
        addParam("act", "wxPay");
        addParam("product", productId);//项目id
        gson = new Gson();
    }


    @Override
    protected void parse(JSONObject jsonObject) {
        // An absent info gives Gson an empty string, and preOrderBean is then null.
        preOrderBean = gson.fromJson(jsonObject.optString("info"),PreOrderBean.class);
    }

}
