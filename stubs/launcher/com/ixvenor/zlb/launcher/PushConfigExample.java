// The push SDK's part around com.igexin.push.core.d.g, and no more (an example, not a test):
// builds the "sdkconfig" request for a host on this machine, prints what g handed on, hands g a
// reply and prints what the SDK core received.
//     mvn -q test-compile exec:java -Dexec.mainClass=com.ixvenor.zlb.launcher.PushConfigExample
package com.ixvenor.zlb.launcher;

import com.igexin.push.core.d.g;

import java.nio.charset.StandardCharsets;

public class PushConfigExample {

    public static void main(String[] args) {
        com.igexin.push.core.g.s = "cid-0001";
        com.igexin.push.core.g.a_4 = "appid-zlb";
        g task = new g("http://localhost:8080/");
        System.out.println("host:    " + task.host);
        System.out.println("request: " + new String(task.body, StandardCharsets.UTF_8));
        task.a("{\"result\":\"ok\"}".getBytes(StandardCharsets.UTF_8));
        System.out.println("core received: " + new String(com.igexin.push.core.a.e.a().lastReply, StandardCharsets.UTF_8));
    }
}
