/*
 * Contract for a URL-keyed cookie store: add saves a URL's cookies, get and getCookies read them
 * back, and remove and removeAll delete one cookie or every cookie.
 */
package com.ixvenor.zlb.util.http.okhttp.cookie.store;

import java.util.List;

import okhttp3.Cookie;
import okhttp3.HttpUrl;

public interface CookieStore {

    /**
     * 保存url对应所有cookie
     */
    void add(HttpUrl url, List<Cookie> cookie);

    /**
     * 根据url返回cookie
     */
    List<Cookie> get(HttpUrl url);

    /**
     * 返回当前所有cookie
     */
    List<Cookie> getCookies();

    /**
     * 根据url和cookie移除对应的cookie
     */
    boolean remove(HttpUrl url, Cookie cookie);

    /**
     * 移除所有cookie
     */
    boolean removeAll();
}
