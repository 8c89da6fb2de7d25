/*
 * Requests the areas under a parent id (mod Func, act getArea) and collects each info entry as a
 * City with id, parent, sort key and title.
 */
package com.norlalix.app.api;

import android.text.TextUtils;

import com.norlalix.app.model.City;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class ApiGetCity extends SApi {
    public ArrayList<City> list = new ArrayList<City>();

    public ApiGetCity(String pid) {
        addParam("app", "mobile");
        addParam("mod", "Func");
        addParam("act", "getArea");
        // A null or empty pid is left out of the request rather than sent blank.
        if (!TextUtils.isEmpty(pid))
            addParam("pid", pid);
    }

    @Override
    protected void parse(JSONObject jsonObject) {

        JSONArray info = jsonObject.optJSONArray("info");
        if (info != null && info.length() > 0) {
            for (int i = 0; i < info.length(); i++) {
                City city = new City();
                JSONObject obj = info.optJSONObject(i);
                city.area_id = obj.optInt("area_id");
                // The parent value is read from the pit key.
                city.pid = obj.optString("pit");
                city.sort = obj.optString("sort");
                city.title = obj.optString("title");
                list.add(city);
            }
        }
    }

}
