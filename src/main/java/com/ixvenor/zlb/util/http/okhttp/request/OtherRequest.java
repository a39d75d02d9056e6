/*
 * Holds everything one request needs and turns it into an OkHttp Request on demand. RequestCall
 * calls the package-private generateRequest at execute time, so the URL is parsed only then. Every
 * param becomes a query parameter and every header a single-valued header, both through
 * String.valueOf. A given body is used as is; without one, a method that requires a body gets the
 * content string, or an empty string, as UTF-8 plain text, while other methods send no body.
 */
package com.ixvenor.zlb.util.http.okhttp.request;

import java.util.Map;

import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;

/**
 * One request of any method: params go in the query, headers are sent as text; a method that needs
 * a body and has none sends content as plain text.
 */
public class OtherRequest {
    private final RequestBody requestBody;
    private final String content;
    private final String method;
    private final String url;
    private final Object tag;
    private final Map<String, Object> params;
    private final Map<String, Object> headers;
    private final int id;

    public OtherRequest(RequestBody requestBody, String content, String method, String url, Object tag,
                        Map<String, Object> params, Map<String, Object> headers, int id) {
        this.requestBody = requestBody;
        this.content = content;
        this.method = method;
        this.url = url;
        this.tag = tag;
        this.params = params;
        this.headers = headers;
        this.id = id;
    }

    public RequestCall build() {
        return new RequestCall(this);
    }

    public int getId() {
        return id;
    }

    Request generateRequest() {
        // HttpUrl.get throws IllegalArgumentException for a malformed URL or a scheme other than
        // http or https, and it does so when the call is executed rather than when it is built.
        HttpUrl.Builder urlBuilder = HttpUrl.get(url).newBuilder();
        if (params != null) {
            for (Map.Entry<String, Object> entry : params.entrySet()) {
                urlBuilder.addQueryParameter(entry.getKey(), String.valueOf(entry.getValue()));
            }
        }
        Request.Builder builder = new Request.Builder().url(urlBuilder.build()).tag(tag);
        if (headers != null) {
            for (Map.Entry<String, Object> entry : headers.entrySet()) {
                // header replaces any earlier value for the same name instead of adding a second
                // one.
                builder.header(entry.getKey(), String.valueOf(entry.getValue()));
            }
        }
        RequestBody body = requestBody;
        // For example, a PUT with no body and content "x" sends x as text/plain, while a GET with
        // content sends no body, because OkHttp rejects a body on GET.
        if (body == null && okhttp3.internal.http.HttpMethod.requiresRequestBody(method)) {
            body = RequestBody.create(MediaType.parse("text/plain;charset=utf-8"), content == null ? "" : content);
        }
        return builder.method(method, body).build();
    }
}
