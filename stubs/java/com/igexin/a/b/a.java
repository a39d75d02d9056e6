// Stand-in for the Getui push SDK's request encoding: it hands the bytes on unchanged.
package com.igexin.a.b;

public class a {

    public static byte[] b(byte[] data) {
        return data;
    }
}
