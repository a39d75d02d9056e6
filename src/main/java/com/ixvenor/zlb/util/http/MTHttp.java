/*
 * Wraps OkHttpUtils so callers can issue GET requests, JSON string POSTs, form POSTs and file
 * uploads with one static call. Each short overload fills in the default timeout, the class log
 * tag or a null request tag, then forwards to one full method per request kind. Each full method
 * logs the request, builds it through an OkHttpUtils builder, applies any custom timeout and
 * executes it with the caller's CallBack. GET and string POST requests read one static header map,
 * so a token set once is sent on every later request of those kinds until it is cleared.
 */
package com.ixvenor.zlb.util.http;

import android.text.TextUtils;
import android.util.Log;

import com.ixvenor.zlb.util.http.okhttp.OkHttpUtils;
import com.ixvenor.zlb.util.http.okhttp.builder.GetBuilder;
import com.ixvenor.zlb.util.http.okhttp.builder.PostFormBuilder;
import com.ixvenor.zlb.util.http.okhttp.builder.PostStringBuilder;
import com.ixvenor.zlb.util.http.okhttp.callback.CallBack;
import com.ixvenor.zlb.util.http.okhttp.request.RequestCall;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * http请求封装工具
 * get\post\上传文件基础方法
 */
public class MTHttp {
    /**
     * Overloads that take no timeout pass this value, and the full methods treat it as leaving the
     * client's own timeouts unchanged rather than applying it.
     */
    public static final long DEFAULT_TIME_OUT = 30000;
    public static final String TAG = "MTHttp";
    /**
     * Header name under which setToken stores the auth token in the shared map.
     */
    public static final String TOKEN = "X-Auth-Token";
    /**
     * Process-wide mutable map handed to every GET and JSON string POST builder, so any change
     * here affects all later requests of those kinds.
     */
    public static Map<String, Object> headers = new HashMap<>();
    static {
        // Defaults sent with every request that uses the map; both content-type and Accept ask for
        // JSON.
        headers.put("RecContentType", "json");
        headers.put("content-type", "application/json");
        headers.put("Accept", "application/json");
    }

    /**
     * Last value passed to setToken; clearToken removes the header but leaves this field as it is.
     */
    private static String token;

    public static void clearToken() {
        headers.remove(TOKEN);
    }

    /**
     * Stores the token and copies it into the headers; a null or empty token is still kept in the
     * field, but it neither replaces nor removes a header that is already present.
     */
    public static void setToken(String token) {
        MTHttp.token = token;
        putToken();
    }

    private static void putToken() {
        if (!TextUtils.isEmpty(MTHttp.token)) {
            MTHttp.headers.put(TOKEN, MTHttp.token);
        }
    }

    /**
     * The GET overloads differ only in which of log tag, request tag and timeout they default; for
     * example, get(url, cb) becomes get(url, DEFAULT_TIME_OUT, cb), then get(TAG, null, url,
     * DEFAULT_TIME_OUT, cb).
     */
    public static void get(String url, CallBack callBack) {
        get(url, DEFAULT_TIME_OUT, callBack);
    }


    public static void get(String url, Object tag, CallBack callBack) {
        get(TAG, tag, url, DEFAULT_TIME_OUT, callBack);
    }


    public static void get(String url, long time, CallBack callBack) {
        get(TAG, null, url, time, callBack);
    }

    public static void get(String LOGTAG, String url, CallBack callBack) {
        get(LOGTAG, null, url, DEFAULT_TIME_OUT, callBack);
    }


    public static void get(String LOGTAG, Object tag, String url, long time, final CallBack callBack) {
        String logTag = LOGTAG;
        // A null or empty log tag falls back to the class TAG for the log lines below.
        if (TextUtils.isEmpty(LOGTAG)) {
            logTag = TAG;

        }
        Log.i(logTag, "================get================ ");
        Log.i(logTag, "get url = " + url);
        Log.i(logTag, "get headers = " + headers.keySet());
        Log.i(logTag, "get timeout = " + time);
        // onBefore runs before the request is built, with a null request and id 0.
        if (callBack != null)
            callBack.onBefore(null, 0);
        GetBuilder builder = OkHttpUtils.get().url(url).headers(headers);
        RequestCall call = builder.tag(tag).build();
        // Only a positive value other than the default overrides the connect, read and write
        // timeouts together; for example, 10000 sets all three to 10000, while 0, a negative value
        // or 30000 leaves the client's settings.
        if (time > 0 && time != DEFAULT_TIME_OUT) {
            call.connTimeOut(time);
            call.readTimeOut(time);
            call.writeTimeOut(time);
        }

        // setLogTag receives LOGTAG exactly as the caller gave it, not the fallback computed
        // above.
        callBack.setLogTag(LOGTAG);
        call.execute(callBack);
    }


    public static void post(String url, String params, CallBack callBack) {
        post(url, params, DEFAULT_TIME_OUT, callBack);
    }

    public static void post(String url, Object tag, String params, CallBack callBack) {
        post(TAG, tag, url, params, DEFAULT_TIME_OUT, callBack);
    }

    public static void post(String url, String params, long time, CallBack callBack) {
        post(TAG, null, url, params, time, callBack);
    }

    public static void post(String LOGTAG, String url, String params, CallBack callBack) {
        post(LOGTAG, null, url, params, DEFAULT_TIME_OUT, callBack);
    }

    /**
     * Sends params as the raw request body with the JSON media type and the shared headers; here
     * onBefore runs before the logging, whereas the GET path logs first.
     */
    public static void post(String LOGTAG, Object tag, String url, String params, long time, final CallBack callBack) {
        String logTag = LOGTAG;
        if (TextUtils.isEmpty(LOGTAG)) {
            logTag = TAG;
        }
        if (callBack != null)
            callBack.onBefore(null, 0);
        Log.i(logTag, "================post================ ");
        Log.i(logTag, "post url = " + url);
        // Only the body length is logged, 0 for null, so the payload itself is not written to the
        // log.
        Log.i(logTag, "param length = " + (params == null ? 0 : params.length()));
        Log.i(logTag, "header = " + headers.keySet());
        Log.i(logTag, "timeout = " + time);
        PostStringBuilder builder = OkHttpUtils.postString().url(url).content(params).headers(headers).mediaType(MEDIATYPE.JSON);
        RequestCall call = builder.tag(tag).build();
        if (time > 0 && time != DEFAULT_TIME_OUT) {
            call.connTimeOut(time);
            call.readTimeOut(time);
            call.writeTimeOut(time);
        }

        callBack.setLogTag(LOGTAG);
        call.execute(callBack);
    }


    /**
     * Map overloads reach the form POST below, with the same defaults as the string overloads.
     */
    public static void post(String url, Map<String, Object> params, CallBack callBack) {
        post(url, params, DEFAULT_TIME_OUT, callBack);
    }

    public static void post(String url, Object tag, Map<String, Object> params, CallBack callBack) {
        post(TAG, tag, url, params, DEFAULT_TIME_OUT, callBack);
    }

    public static void post(String url, Map<String, Object> params, long time, CallBack callBack) {
        post(TAG, null, url, params, time, callBack);
    }

    public static void post(String LOGTAG, String url, Map<String, Object> params, CallBack callBack) {
        post(LOGTAG, null, url, params, DEFAULT_TIME_OUT, callBack);
    }

    /**
     * Encodes params as form fields; this path calls no onBefore and does not pass the shared
     * header map to the builder.
     */
    public static void post(String LOGTAG, Object tag, String url,
                            Map<String, Object> params, long time, final CallBack callBack) {
        String logTag = LOGTAG;
        if (TextUtils.isEmpty(LOGTAG)) {
            logTag = TAG;
        }
        Log.i(logTag, "================post================");
        Log.i(logTag, "post url = " + url);
        // Logs only the parameter names, or null when the map is null.
        Log.i(logTag, "param = " + (params == null ? null : params.keySet()));
        Log.i(logTag, "header = " + headers.keySet());
        Log.i(logTag, "timeout = " + time);
        PostFormBuilder builder = OkHttpUtils.post().url(url).params(params);
        RequestCall call = builder.tag(tag).build();
        if (time > 0 && time != DEFAULT_TIME_OUT) {
            call.connTimeOut(time);
            call.readTimeOut(time);
            call.writeTimeOut(time);
        }
        callBack.setLogTag(LOGTAG);
        call.execute(callBack);
    }

    /**
     * Uploads one file as a file part named "files", with params as form fields, and applies no
     * timeout override, log tag or onBefore call.
     */
    public static void uploadFile(String url, Map<String, Object> params, File file, final CallBack callback) {
        Log.d(TAG, "url=" + url);
        PostFormBuilder postFormBuilder = OkHttpUtils.post().addFile("files", file.getName(), file).url(url);
        postFormBuilder.params(params).build().execute(callback);
    }

    public static void uploadFile(String url, Map<String, Object> params, String filePath, final CallBack callback) {
        Log.d(TAG, "url=" + url);
        File file = new File(filePath);
        if (file.exists()) {
            Log.e("dadadaadadad", "11111111111111");
        }
        if (file != null) {
            Log.e("dadadaadadad", "2222222222222222222");
        }
        // Builds the same request as the File overload, taking the part's file name from the last
        // segment of the path.
        PostFormBuilder postFormBuilder = OkHttpUtils.post().addFile("files", file.getName(), file).url(url);
        postFormBuilder.params(params).build().execute(callback);
    }


    /**
     * Adds one file part per path, all under the same fileKey; for example, two paths give two
     * parts both named fileKey, while an empty list sends only the params.
     */
    public static void multiFileUpload(String url, List<String> filePaths, Map<String, Object> params, String fileKey, final CallBack callback) {
        PostFormBuilder postFormBuilder = OkHttpUtils.post();
        for (int i = 0; i < filePaths.size(); i++) {
            String filePath = filePaths.get(i);
            File file = new File(filePath);
            postFormBuilder.addFile(fileKey, file.getName(), file);
        }
        postFormBuilder.url(url).params(params).build().execute(callback);
    }
}
