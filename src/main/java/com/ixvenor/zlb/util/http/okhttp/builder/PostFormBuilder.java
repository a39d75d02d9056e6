/*
 * Builds a POST request whose body depends on whether any file was added. With no files, params
 * become a URL-encoded form body; with at least one, params become text parts of a
 * multipart/form-data body, followed by one binary part per file. addFile and params can be
 * chained in any order, because build reads the list and the map only when it runs. The body goes
 * to OtherRequest with null content and null params, so no params also end up in the query string.
 */
package com.ixvenor.zlb.util.http.okhttp.builder;

import com.ixvenor.zlb.util.http.okhttp.request.OtherRequest;
import com.ixvenor.zlb.util.http.okhttp.request.RequestCall;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * Form POST: params as form fields, or as multipart with one part per added file.
 */
public class PostFormBuilder extends OkHttpRequestBuilder<PostFormBuilder> implements HasParamsable {
    /**
     * Every file part is labelled as generic binary, whatever the file's real type.
     */
    private static final MediaType OCTET_STREAM = MediaType.parse("application/octet-stream");
    /**
     * Each entry is {form key, file name sent to the server, File}. addFile is the only writer, so
     * the casts in build read the slots back in that order.
     */
    private final List<Object[]> files = new ArrayList<>();

    public PostFormBuilder addFile(String key, String fileName, File file) {
        files.add(new Object[]{key, fileName, file});
        return this;
    }

    @Override
    public PostFormBuilder params(Map<String, Object> params) {
        this.params = params;
        return this;
    }

    @Override
    public RequestCall build() {
        RequestBody body;
        // An empty file list selects plain form encoding; for example, params {a=1} with no files
        // gives the body a=1.
        if (files.isEmpty()) {
            FormBody.Builder form = new FormBody.Builder();
            if (params != null) {
                for (Map.Entry<String, Object> entry : params.entrySet()) {
                    // String.valueOf turns a null value into the text "null" instead of failing.
                    form.add(entry.getKey(), String.valueOf(entry.getValue()));
                }
            }
            body = form.build();
        } else {
            MultipartBody.Builder multipart = new MultipartBody.Builder().setType(MultipartBody.FORM);
            if (params != null) {
                for (Map.Entry<String, Object> entry : params.entrySet()) {
                    multipart.addFormDataPart(entry.getKey(), String.valueOf(entry.getValue()));
                }
            }
            for (Object[] file : files) {
                // The File is only referenced here; OkHttp streams its contents when the body is
                // written, so a file that is missing by then fails the call at send time.
                multipart.addFormDataPart((String) file[0], (String) file[1], RequestBody.create(OCTET_STREAM, (File) file[2]));
            }
            body = multipart.build();
        }
        return new OtherRequest(body, null, "POST", url, tag, null, headers, id).build();
    }
}
