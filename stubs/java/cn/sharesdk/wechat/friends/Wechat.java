// Stand-in for ShareSDK's WeChat platform name (WeChat friends).
package cn.sharesdk.wechat.friends;

public class Wechat {
    public static final String NAME = "Wechat";
}
