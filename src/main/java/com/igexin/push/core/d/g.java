/*
 * Sends a config request as soon as it is built: the constructor calls a(), which puts action
 * sdkconfig, the client id, app id and SDK version into JSON, passes its bytes through
 * com.igexin.a.b.a.b and hands the result to the inherited b.
 */
package com.igexin.push.core.d;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import org.json.JSONObject;

@NBSInstrumented
public class g extends com.igexin.push.e.a.b {

    public g(String host) {
        super(host);
        a();
    }

    @Override
    public void a(byte[] data) {
        // Received bytes go unchanged to com.igexin.push.core.a.e.a().
        com.igexin.push.core.a.e.a().a(data);
    }

    @Override
    public int b() {
        return 0;
    }

    public void a() {

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("action", "sdkconfig");
            jsonObject.put("cid", com.igexin.push.core.g.s);
            jsonObject.put("appid", com.igexin.push.core.g.a_4);
            jsonObject.put("sdk_version", "2.7.0.0");

            b(com.igexin.a.b.a.b(NBSJSONObjectInstrumentation.toString(jsonObject).getBytes()));

        } catch (Exception e) {
        }
    }
}
