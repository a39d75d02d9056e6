/*
 * Sets the two static ids that the request is expected to carry, constructs the task for a local
 * URL, and checks the fields of its UTF-8 JSON body. It then passes a reply in and checks that the
 * same byte array reaches the object returned by com.igexin.push.core.a.e.a().
 */
package com.igexin.push.core.d;

import org.json.JSONObject;
import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

public class SdkConfigTest {

    @Test
    public void requestCarriesTheIdsAndAReplyReachesTheCore() throws Exception {
        com.igexin.push.core.g.s = "cid-42";
        com.igexin.push.core.g.a_4 = "app-7";
        g task = new g("http://localhost:8080/");
        JSONObject request = new JSONObject(new String(task.body, "UTF-8"));
        assertEquals("sdkconfig", request.getString("action"));
        assertEquals("cid-42", request.getString("cid"));
        assertEquals("app-7", request.getString("appid"));
        assertEquals("2.7.0.0", request.getString("sdk_version"));
        byte[] reply = "{\"result\":\"ok\"}".getBytes("UTF-8");
        task.a(reply);
        // assertSame compares identity, so a copied array would fail this check.
        assertSame(reply, com.igexin.push.core.a.e.a().lastReply);
    }
}
