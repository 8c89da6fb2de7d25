package com.norlalix.app.api;

import com.bazzarstar.apps.net.ApiBase;
import com.norlalix.app.constant.UrlKeys;

/** Base of the app's server calls: every one goes to the app's host. */
public abstract class SApi extends ApiBase {

    @Override
    protected String getUrl() {
        return UrlKeys.TEST_HOST_URL;
    }
}
