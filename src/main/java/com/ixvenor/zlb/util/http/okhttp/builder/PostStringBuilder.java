/*
 * Sends content as the POST body with the chosen media type, which is UTF-8 plain text unless
 * mediaType is called; a null content becomes an empty body.
 */
package com.ixvenor.zlb.util.http.okhttp.builder;

import com.ixvenor.zlb.util.http.okhttp.request.OtherRequest;
import com.ixvenor.zlb.util.http.okhttp.request.RequestCall;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * POST of one string body with its media type.
 */
public class PostStringBuilder extends OkHttpRequestBuilder<PostStringBuilder> {
    private String content;
    private MediaType mediaType = MediaType.parse("text/plain;charset=utf-8");

    public PostStringBuilder content(String content) {
        this.content = content;
        return this;
    }

    public PostStringBuilder mediaType(MediaType mediaType) {
        this.mediaType = mediaType;
        return this;
    }

    @Override
    public RequestCall build() {
        RequestBody body = RequestBody.create(mediaType, content == null ? "" : content);
        // content is also passed, but OtherRequest uses it only when the body is null, and here
        // the body never is; params still go to the query string.
        return new OtherRequest(body, content, "POST", url, tag, params, headers, id).build();
    }
}
