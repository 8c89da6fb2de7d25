/*
 * Network constants: timeouts in milliseconds (10 * 1000 = 10 s) and cache size in bytes (12 MiB).
 */
package com.norlalix.app.retrofit;

public class Config {
    public static final int HTTP_READ_TIMEOUT = 10 * 1000;
    public static final int HTTP_CONNECT_TIMEOUT = 10 * 1000;
    public static final int RESPONSE_CACHE_SIZE = 12 * 1024 * 1024;
}
