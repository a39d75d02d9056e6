/*
 * Builds a GET call by passing method "GET" together with the url, tag, params, headers and id to
 * OtherRequest, leaving the first two arguments null.
 */
package com.ixvenor.zlb.util.http.okhttp.builder;

import com.ixvenor.zlb.util.http.okhttp.request.OtherRequest;
import com.ixvenor.zlb.util.http.okhttp.request.RequestCall;

import java.util.Map;

/**
 * GET: params go in the query.
 */
public class GetBuilder extends OkHttpRequestBuilder<GetBuilder> implements HasParamsable {
    @Override
    public RequestCall build() {
        return new OtherRequest(null, null, "GET", url, tag, params, headers, id).build();
    }

    @Override
    public GetBuilder params(Map<String, Object> params) {
        // Replaces the whole map, dropping anything added earlier through addParams.
        this.params = params;
        return this;
    }
}
