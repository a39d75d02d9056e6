/*
 * Runs one built request asynchronously on OkHttp's dispatcher and routes the outcome to a
 * CallBack. Timeouts that are zero or negative keep the shared client's values; each positive one
 * overrides its value, in milliseconds, on a derived client. A transport failure or a non-2xx
 * status goes to sendFailResultCallback, which posts onError to the main thread. A 2xx reply goes
 * to generateFinalResult on the OkHttp thread, and that method must read the body before it
 * returns, because the response is closed right afterwards.
 */
package com.ixvenor.zlb.util.http.okhttp.request;

import com.ixvenor.zlb.util.http.okhttp.OkHttpUtils;
import com.ixvenor.zlb.util.http.okhttp.callback.CallBack;
import com.ixvenor.zlb.util.http.okhttp.exception.CanceledException;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Response;

/**
 * Runs one request off the main thread; timeouts set here apply to this call only.
 */
public class RequestCall {
    private final OtherRequest okHttpRequest;
    /**
     * Zero, the default, means keep the shared client's value.
     */
    private long connTimeOut;
    private long readTimeOut;
    private long writeTimeOut;

    public RequestCall(OtherRequest request) {
        this.okHttpRequest = request;
    }

    public RequestCall connTimeOut(long connTimeOut) {
        this.connTimeOut = connTimeOut;
        return this;
    }

    public RequestCall readTimeOut(long readTimeOut) {
        this.readTimeOut = readTimeOut;
        return this;
    }

    public RequestCall writeTimeOut(long writeTimeOut) {
        this.writeTimeOut = writeTimeOut;
        return this;
    }

    private OkHttpClient client() {
        OkHttpClient client = OkHttpUtils.getOkHttpClient();
        // With no positive override, the shared client is reused as is, so no builder is created
        // for the call.
        if (connTimeOut <= 0 && readTimeOut <= 0 && writeTimeOut <= 0) {
            return client;
        }
        // newBuilder shares the original's connection pool and dispatcher, so the derived client
        // opens no separate pool.
        OkHttpClient.Builder builder = client.newBuilder();
        if (connTimeOut > 0) builder.connectTimeout(connTimeOut, TimeUnit.MILLISECONDS);
        if (readTimeOut > 0) builder.readTimeout(readTimeOut, TimeUnit.MILLISECONDS);
        if (writeTimeOut > 0) builder.writeTimeout(writeTimeOut, TimeUnit.MILLISECONDS);
        return builder.build();
    }

    public void execute(final CallBack callBack) {
        final int id = okHttpRequest.getId();
        client().newCall(okHttpRequest.generateRequest()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // A cancelled call is reported as CanceledException so callers can tell it apart
                // from a network error; code -1 marks that there is no HTTP status.
                Exception error = call.isCanceled() ? new CanceledException() : e;
                callBack.sendFailResultCallback(call, error, "网络请求失败: " + error.getMessage(), -1, id);
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    if (!response.isSuccessful()) {
                        // For example, a 404 reply gives code 404 and a null exception, and the
                        // body is never read.
                        callBack.sendFailResultCallback(call, null, "网络请求失败: HTTP " + response.code(), response.code(), id);
                        return;
                    }
                    callBack.generateFinalResult(call, response, id);
                } catch (Exception e) {
                    // Exceptions thrown by generateFinalResult, such as parse errors, are reported
                    // with code -1, the same as transport failures.
                    callBack.sendFailResultCallback(call, e, "网络请求失败: " + e.getMessage(), -1, id);
                } finally {
                    // Closing in finally releases the connection on every path.
                    response.close();
                }
            }
        });
    }
}
