package com.norlalix.app.retrofit.starshowhttp;

import com.bazzarstar.apps.util.SharedPreferencesUtil;
import com.norlalix.app.application.NorlaLixApplication;

import java.util.HashMap;
import java.util.Map;

/**
 * The params every Retrofit call starts from (its @QueryMap / @FieldMap). Calls that name mod,
 * act and uid as their own params take the bare map; the others take mod and act here, with the
 * signed-in uid unless a uid is given.
 */
public class BaseHttp {

    public static Map<String, String> getBaseParams() {
        return new HashMap<String, String>();
    }

    public static Map<String, String> getBaseParamsModAct(String mod, String act) {
        return getBaseParamsModActUid(mod, act,
                SharedPreferencesUtil.getStringValue(NorlaLixApplication.getContext(), "uid"));
    }

    public static Map<String, String> getBaseParamsModActUid(String mod, String act, String uid) {
        Map<String, String> params = getBaseParams();
        params.put("mod", mod);
        params.put("act", act);
        params.put("uid", uid == null ? "" : uid);
        return params;
    }
}
