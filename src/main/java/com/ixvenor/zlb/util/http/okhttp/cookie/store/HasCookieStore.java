/*
 * Lets an object expose the CookieStore its cookies live in.
 */
package com.ixvenor.zlb.util.http.okhttp.cookie.store;

public interface HasCookieStore {

    CookieStore getCookieStore();
}
