/*
 * Static share helpers. The two WeChat methods differ only in the ShareSDK platform name they pass
 * to share, which packs the url, title, text and picture into ShareParams. SMS instead opens the
 * messaging app with a prefilled body.
 */
package com.ixvenor.zlb.util;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

/**
 * 分享: 微信好友、微信朋友圈(ShareSDK)和短信
 */
public class ShareManager {

    public static void shareWeixinFriend(Context context, String url, String title, String text, Bitmap image) {
        share(context, Wechat.NAME, url, title, text, image);
    }

    public static void shareWeixinMoments(Context context, String url, String title, String text, Bitmap image) {
        share(context, WechatMoments.NAME, url, title, text, image);
    }

    public static void shareSMS(Context context, String url, String title) {
        // "smsto:" with no number leaves the user to choose the recipient.
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:"));
        // The body is the title, a space, then the url: title "A" and url "u" give "A u".
        intent.putExtra("sms_body", title + " " + url);
        context.startActivity(intent);
    }

    private static void share(Context context, String platformName, String url, String title, String text, Bitmap image) {
        Platform.ShareParams params = new Platform.ShareParams();
        params.setTitle(title);
        params.setText(text);
        params.setUrl(url);
        params.setImageData(image);
        ShareSDK.getPlatform(platformName).share(params);
    }
}
