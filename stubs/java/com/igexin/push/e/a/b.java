// Stand-in for the Getui push SDK's base network task: it keeps the host and the request body
// that a task hands on; sending it is the SDK's part and is not rebuilt here.
package com.igexin.push.e.a;

public abstract class b {
    public final String host;
    public byte[] body;

    public b(String host) {
        this.host = host;
    }

    public void b(byte[] body) {
        this.body = body;
    }

    public abstract void a(byte[] reply);

    public abstract int b();
}
