package com.ixvenor.zlb.util.http.okhttp.callback;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.ixvenor.zlb.util.http.MTHttp;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Request callback: generateFinalResult turns a successful reply into T off the main thread, then
 * onSuccess, or onError for an HTTP error status or a network failure, runs on the main thread.
 */
public abstract class CallBack<T> {
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());
    protected Context mContext;
    protected boolean isShowTip;
    protected String logTag = MTHttp.TAG;

    public void setLogTag(String logTag) {
        if (!TextUtils.isEmpty(logTag)) {
            this.logTag = logTag;
        }
    }

    public void onBefore(Request request, int id) {
    }

    public abstract void generateFinalResult(Call call, Response response, int id) throws Exception;

    public abstract void onSuccess(T response, int id);

    /**
     * Shows msg as a Toast when isShowTip is set and a context is held.
     */
    public void onError(Call call, Exception e, String msg, int code, int id) {
        Log.e(logTag, "error " + code + ": " + msg);
        if (isShowTip && mContext != null && !TextUtils.isEmpty(msg)) {
            Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
        }
    }

    public void sendSuccessResultCallback(final T result, final int id) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                onSuccess(result, id);
            }
        });
    }

    public void sendFailResultCallback(final Call call, final Exception e, final String msg, final int code, final int id) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                onError(call, e, msg, code, id);
            }
        });
    }
}
