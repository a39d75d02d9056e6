// Stand-in for the Getui push SDK core's reply handler: it keeps the last reply handed to it.
package com.igexin.push.core.a;

public class e {
    private static final e instance = new e();
    public byte[] lastReply;

    public static e a() {
        return instance;
    }

    public void a(byte[] reply) {
        lastReply = reply;
    }
}
