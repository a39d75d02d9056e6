/*
 * Reuses GetBuilder's URL, tag, params, headers and id, but builds an HTTP HEAD request and passes
 * null for the two leading arguments.
 */
package com.ixvenor.zlb.util.http.okhttp.builder;

import com.ixvenor.zlb.util.http.okhttp.request.OtherRequest;
import com.ixvenor.zlb.util.http.okhttp.request.RequestCall;

public class HeadBuilder extends GetBuilder {
    @Override
    public RequestCall build() {
        return new OtherRequest(null, null, "HEAD", url, tag, params, headers, id).build();
    }
}
