/*
 * Sets up the image loader and a location client when the process starts. Each location fix the
 * client reports is written as latitude and longitude strings to shared preferences, where other
 * screens read the place.
 */
package com.norlalix.app.application;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.bazzarstar.apps.util.SharedPreferencesUtil;
import com.library.umenglibray.base.BaseUmengApplication;
import com.norlalix.app.constant.SharedKeys;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

public class NorlaLixApplication extends BaseUmengApplication {

    /** Started by MainTabActivity; each fix is kept for the screens that read the place. */
    public LocationClient mLocationClient;

    @Override
    public void onCreate() {
        super.onCreate();
        // Some screens call universal-image-loader directly, so it is set up at start.
        ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
        // The client is only built and given a listener here; requesting fixes is left to whoever
        // starts it.
        mLocationClient = new LocationClient(this);
        mLocationClient.registerLocationListener(new BDLocationListener() {
            @Override
            public void onReceiveLocation(BDLocation location) {
                // A null fix leaves the last stored coordinates untouched.
                if (location == null) {
                    return;
                }
                // The coordinates are stored as text with String.valueOf, so readers must parse
                // them back to numbers.
                SharedPreferencesUtil.setValue(getApplicationContext(), SharedKeys.LAT,
                        String.valueOf(location.getLatitude()));
                SharedPreferencesUtil.setValue(getApplicationContext(), SharedKeys.LON,
                        String.valueOf(location.getLongitude()));
            }
        });
    }
}
