/*
 * Entry point of the HTTP layer. Each static method hands out a new builder of one kind: GET, form
 * POST, string POST or HEAD. Every request those builders make goes through the single client
 * built here.
 */
package com.ixvenor.zlb.util.http.okhttp;

import com.ixvenor.zlb.util.http.okhttp.builder.GetBuilder;
import com.ixvenor.zlb.util.http.okhttp.builder.HeadBuilder;
import com.ixvenor.zlb.util.http.okhttp.builder.PostFormBuilder;
import com.ixvenor.zlb.util.http.okhttp.builder.PostStringBuilder;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

/**
 * Starts request builders; every request goes through one shared OkHttpClient.
 */
public class OkHttpUtils {
    /**
     * Built once when the class loads; connect, read and write each time out after 30 seconds.
     */
    private static final OkHttpClient okHttpClient = new OkHttpClient.Builder()
            .connectTimeout(30, TimeUnit.SECONDS)
            .readTimeout(30, TimeUnit.SECONDS)
            .writeTimeout(30, TimeUnit.SECONDS)
            .build();

    public static OkHttpClient getOkHttpClient() {
        return okHttpClient;
    }

    public static GetBuilder get() {
        return new GetBuilder();
    }

    public static PostFormBuilder post() {
        return new PostFormBuilder();
    }

    public static PostStringBuilder postString() {
        return new PostStringBuilder();
    }

    public static HeadBuilder head() {
        return new HeadBuilder();
    }
}
