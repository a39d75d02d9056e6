/*
 * Callback whose result generation and success handler both do nothing, so a call can be executed
 * without reacting to its response.
 */
package com.ixvenor.zlb.util.http.okhttp.callback;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 空实现回调
 */
public class EmptyCallBack extends CallBack {

    @Override
    public void generateFinalResult(Call call, Response response, int id) throws Exception {

    }

    @Override
    public void onSuccess(Object response, int id) {

    }
}
