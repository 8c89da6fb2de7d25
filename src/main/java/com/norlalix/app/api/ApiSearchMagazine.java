/*
 * Searches magazines by keyword through the Apixx magazineSearch action and collects each entry of
 * info.data as a MagazineBaseBean in list.
 */
package com.norlalix.app.api;

import com.norlalix.app.model.MagazineBaseBean;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class ApiSearchMagazine extends SApi {
    public ArrayList<MagazineBaseBean> list = new ArrayList<MagazineBaseBean>();


    public ApiSearchMagazine(String key)
    {
        addParam("mod","Apixx");
        addParam("act","magazineSearch");
        addParam("search",key);
    }

    @Override
    protected void parse(JSONObject jsonObject) {
        JSONObject info = jsonObject.optJSONObject("info");
        JSONArray data = info.optJSONArray("data");
        // Nothing is added when data is missing or empty, though info itself must be present.
        if(data!= null && data.length()>0)
        {
            for(int i=0;i<data.length();i++)

            {
                MagazineBaseBean bean = new MagazineBaseBean();
                JSONObject obj = data.optJSONObject(i);
                bean.cover = obj.optString("cover");
                bean.id = obj.optString("id");
                bean.name = obj.optString("name");
                // Every search result is given type 0, whatever the reply holds.
                bean.type=0;
                list.add(bean);

            }
        }
    }
}
