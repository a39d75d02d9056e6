/*
 * Lets a request builder take form parameters, either as a whole map or one key at a time.
 */
package com.ixvenor.zlb.util.http.okhttp.builder;

import java.util.Map;

public interface HasParamsable {
    public OkHttpRequestBuilder params(Map<String, Object> params);

    public OkHttpRequestBuilder addParams(String key, String val);
}
