/*
 * Abstract handler that callers subclass to receive the raw response string on success, or the
 * URL, an integer error code and the exception on failure; it keeps the given Context for
 * subclasses.
 */
package com.ixvenor.zlb.util.http;

import android.content.Context;

/**
 * Http操作回调
 */
public abstract class HttpCallBack {
    private static final String TAG = HttpCallBack.class.getSimpleName() ;

    public static final int ERROR_NORMAL = 0;
    public static final int ERROR_TOKEN = 1;
    public static final int ERROR_DELETED = 2;
    protected Context mContext;

    public HttpCallBack(Context context) {
        mContext = context;
    }

    public abstract void onError(String url, int errorCode, Exception e);

    public abstract void onSuccess(String response);

}
