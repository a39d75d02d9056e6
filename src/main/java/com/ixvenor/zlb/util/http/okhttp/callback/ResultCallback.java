/*
 * Base callback for the server's JSON envelope: the body is read as text and parsed into a
 * ResultBean, the payload of a status-0 result goes to onLoadSuccess, and all other outcomes reach
 * onError with code -1.
 */
package com.ixvenor.zlb.util.http.okhttp.callback;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.ixvenor.zlb.model.ResultBean;

import okhttp3.Call;
import okhttp3.Response;

public abstract class ResultCallback extends CallBack<String> {

    /**
     * Tips are shown by default; the two-argument constructor lets callers turn them off.
     */
    public ResultCallback(Context context) {
        this.mContext = context;
        this.isShowTip = true;
    }

    public ResultCallback(Context context, boolean isShowTip) {
        this.mContext = context;
        this.isShowTip = isShowTip;
    }

    @Override
    public void generateFinalResult(Call call, Response response, int id) throws Exception {
        // The body is read once, in full, as a string, then handed with the request id to
        // sendSuccessResultCallback.
        String string = response.body().string();
        sendSuccessResultCallback(string, id);
    }

    /**
     * A status of 0 means success; any other status, an empty body, a null or failed parse all go
     * to onError with code -1, using the server message when there is one.
     */
    @Override
    public void onSuccess(String response, int id) {
        try {
            // Fallback message, used when the response is empty or unparsable or the server
            // supplies no message.
            String msg = "网络请求数据失败";
            if (TextUtils.isEmpty(response)) {
                onError(null, null, msg, -1, id);
            } else {
                ResultBean resultBean = JSON.parseObject(response, ResultBean.class);
                if (resultBean != null) {
                    if (resultBean.getStatus() == 0) {
                        // objValue and paramMap arrive as raw strings for the subclass to parse.
                        onLoadSuccess(resultBean.getObjValue(), resultBean.getParamMap());
                    } else {
                        if (!TextUtils.isEmpty(resultBean.getMessage()))
                            msg = resultBean.getMessage();
                        onError(null, null, msg, -1, id);
                    }
                } else {
                    onError(null, null, msg, -1, id);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            onError(null, e, "网络请求数据失败", -1, id);
        }
    }

    /**
     * token 失效
     */
    private void tokenFailed() {
    }

    /**
     * Does nothing by default; subclasses override it to receive the payload of a successful
     * envelope.
     */
    public void onLoadSuccess(String retContext, String paramMap) {
    }
}
