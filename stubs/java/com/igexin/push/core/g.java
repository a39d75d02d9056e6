// Stand-in for the Getui push SDK's global state: the client id (s) and the app id (a_4).
package com.igexin.push.core;

public class g {
    public static String s;
    public static String a_4;
}
