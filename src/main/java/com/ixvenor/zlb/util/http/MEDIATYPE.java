/*
 * Holds the shared JSON media type, with UTF-8, that string posts send.
 */
package com.ixvenor.zlb.util.http;

import okhttp3.MediaType;

public class MEDIATYPE {

    public static final MediaType JSON = MediaType.parse("application/json;charset=UTF-8");

}
