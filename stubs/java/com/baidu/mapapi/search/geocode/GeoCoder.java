// Stand-in for Baidu map search's geocoder: a reverse lookup answers, on the main thread, with
// the same few places around the fixed location whatever the coordinate.
package com.baidu.mapapi.search.geocode;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.search.core.PoiInfo;

import java.util.ArrayList;
import java.util.List;

public class GeoCoder {
    private OnGetGeoCoderResultListener listener;

    public static GeoCoder newInstance() {
        return new GeoCoder();
    }

    public void setOnGetGeoCodeResultListener(OnGetGeoCoderResultListener listener) {
        this.listener = listener;
    }

    public boolean reverseGeoCode(ReverseGeoCodeOption option) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener == null) {
                    return;
                }
                List<PoiInfo> pois = new ArrayList<PoiInfo>();
                pois.add(new PoiInfo("天安门广场", "北京市东城区东长安街"));
                pois.add(new PoiInfo("王府井", "北京市东城区王府井大街"));
                pois.add(new PoiInfo("前门大街", "北京市东城区前门大街"));
                listener.onGetReverseGeoCodeResult(new ReverseGeoCodeResult(pois));
            }
        });
        return true;
    }

    public void destroy() {
        listener = null;
    }
}
