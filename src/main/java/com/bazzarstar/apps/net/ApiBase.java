package com.bazzarstar.apps.net;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.bazzarstar.apps.util.DialogUtil;
import com.bazzarstar.apps.util.ToastUtil;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * One server call. Subclasses add their params in the constructor, name the address in getUrl()
 * and read the answer in parse(). The server answers {"status": 1|0, "msg": "...", "info": ...}.
 * The request runs on a background thread; parse() and the listener run on the main thread.
 */
public abstract class ApiBase {

    private static final int TIMEOUT = 10 * 1000;
    /** Daemon threads, so a pending request never keeps the process alive. */
    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool(new ThreadFactory() {
        @Override
        public Thread newThread(Runnable r) {
            Thread t = new Thread(r, "ApiBase");
            t.setDaemon(true);
            return t;
        }
    });

    /** A later addParam of the same key replaces the earlier value. */
    private final Map<String, String> params = new LinkedHashMap<String, String>();
    private boolean noData;
    private boolean netError;
    /** The context of the running request, for parsers that store what they read. */
    protected Context mContext;

    protected abstract String getUrl();

    /** Reads the payload of a status-1 answer into the subclass's fields. */
    protected void parse(JSONObject jsonObject) {
    }

    public void addParam(String key, String value) {
        params.put(key, value == null ? "" : value);
    }

    public void addParam(String key, int value) {
        params.put(key, String.valueOf(value));
    }

    public void addParam(String key, long value) {
        params.put(key, String.valueOf(value));
    }

    /** The server answered, but with status 0 or without any info. */
    public boolean isNoData() {
        return noData;
    }

    /** The request itself failed: no connection, a read error or an answer that is not JSON. */
    public boolean isNetError() {
        return netError;
    }

    /** Tells a refusal: the server's msg is toasted. */
    public void get(Context context, ApiListener listener) {
        request(context, false, false, true, listener);
    }

    /** With showLoading a loading dialog covers the wait; with showError a failure is toasted. */
    public void get(Context context, boolean showLoading, boolean showError, ApiListener listener) {
        request(context, false, showLoading, showError, listener);
    }

    /** Tells a refusal: the server's msg is toasted. */
    public void post(Context context, ApiListener listener) {
        request(context, true, false, true, listener);
    }

    private void request(final Context context, final boolean post, final boolean showLoading,
                         final boolean showError, final ApiListener listener) {
        mContext = context;
        if (showLoading) {
            DialogUtil.showLoadingDialog(context);
        }
        final String query = encodeParams();
        final Handler main = new Handler(Looper.getMainLooper());
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                String body = null;
                try {
                    body = fetch(post, query);
                } catch (Exception e) {
                    body = null;
                }
                final String answer = body;
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        if (showLoading) {
                            DialogUtil.dismissLoadingDialog(context);
                        }
                        deliver(context, answer, showError, listener);
                    }
                });
            }
        });
    }

    private void deliver(Context context, String body, boolean showError, ApiListener listener) {
        if (body != null && body.trim().length() == 0) {
            // the server answered with nothing at all
            netError = false;
            noData = true;
            callBack(context, false, null, showError, listener);
            return;
        }
        JSONObject json = null;
        try {
            json = body == null ? null : new JSONObject(body);
        } catch (Exception e) {
            json = null;
        }
        if (json == null) {
            netError = true;
            noData = false;
            callBack(context, false, "网络连接不可用", showError, listener);
            return;
        }
        netError = false;
        boolean ok = json.optInt("status") == 1;
        noData = !ok || isEmpty(json.opt("info"));
        if (ok) {
            parse(json);
        }
        callBack(context, ok, json.optString("msg"), showError, listener);
    }

    @SuppressWarnings("unchecked")
    private void callBack(Context context, boolean ok, String msg, boolean showError, ApiListener listener) {
        if (ok) {
            listener.success(this);
        } else {
            if (showError && msg != null && msg.length() > 0) {
                ToastUtil.show(context, msg);
            }
            listener.failure(this);
        }
    }

    private static boolean isEmpty(Object info) {
        if (info == null || info == JSONObject.NULL) {
            return true;
        }
        if (info instanceof JSONArray) {
            return ((JSONArray) info).length() == 0;
        }
        if (info instanceof JSONObject) {
            return ((JSONObject) info).length() == 0;
        }
        String s = String.valueOf(info);
        return s.length() == 0 || "null".equals(s);
    }

    private String encodeParams() {
        StringBuilder sb = new StringBuilder();
        try {
            for (Map.Entry<String, String> e : params.entrySet()) {
                if (sb.length() > 0) {
                    sb.append('&');
                }
                sb.append(URLEncoder.encode(e.getKey(), "UTF-8")).append('=')
                        .append(URLEncoder.encode(e.getValue(), "UTF-8"));
            }
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
        return sb.toString();
    }

    private String fetch(boolean post, String query) throws Exception {
        String url = getUrl();
        if (!post && query.length() > 0) {
            url += (url.indexOf('?') < 0 ? "?" : "&") + query;
        }
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        try {
            conn.setConnectTimeout(TIMEOUT);
            conn.setReadTimeout(TIMEOUT);
            if (post) {
                byte[] data = query.getBytes("UTF-8");
                conn.setRequestMethod("POST");
                conn.setDoOutput(true);
                conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
                conn.setFixedLengthStreamingMode(data.length);
                OutputStream out = conn.getOutputStream();
                out.write(data);
                out.close();
            }
            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return null;
            }
            InputStream in = conn.getInputStream();
            ByteArrayOutputStream buf = new ByteArrayOutputStream();
            byte[] b = new byte[4096];
            int n;
            while ((n = in.read(b)) != -1) {
                buf.write(b, 0, n);
            }
            in.close();
            return buf.toString("UTF-8");
        } finally {
            conn.disconnect();
        }
    }
}
