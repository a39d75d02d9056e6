// Stand-in for a ShareSDK platform (WeChat here). It computes nothing:
// - showUser(null) answers on the main thread with the account given at run time as system
//   properties wechat.openid, wechat.unionid, wechat.nickname, wechat.headimgurl, wechat.sex,
//   wechat.province, wechat.city, wechat.country, wechat.language and wechat.token
//   (onComplete), or onCancel when no wechat.openid is set;
// - share() hands the share to WeChat as a phone would: an ACTION_SEND intent for WeChat's
//   package carrying title, text, url, image and this platform's name.
package cn.sharesdk.framework;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;

public class Platform {
    public static final int ACTION_USER_INFOR = 8;
    public static final String WECHAT_PACKAGE = "com.tencent.mm";
    static final String[] FIELDS = {"openid", "unionid", "nickname", "headimgurl", "sex",
            "province", "city", "country", "language"};

    private final String name;
    private PlatformActionListener listener;
    private PlatformDb db = new PlatformDb(null);

    Platform(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public PlatformDb getDb() {
        return db;
    }

    public void setPlatformActionListener(PlatformActionListener listener) {
        this.listener = listener;
    }

    public void SSOSetting(boolean disableSSO) {
    }

    public void showUser(String account) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener == null) {
                    return;
                }
                if (System.getProperty("wechat.openid") == null) {
                    listener.onCancel(Platform.this, ACTION_USER_INFOR);
                    return;
                }
                HashMap<String, Object> res = new HashMap<>();
                for (String field : FIELDS) {
                    res.put(field, System.getProperty("wechat." + field));
                }
                db = new PlatformDb(System.getProperty("wechat.token"));
                listener.onComplete(Platform.this, ACTION_USER_INFOR, res);
            }
        });
    }

    public void share(ShareParams params) {
        Intent intent = new Intent(Intent.ACTION_SEND)
                .setPackage(WECHAT_PACKAGE)
                .setType("text/plain")
                .putExtra(Intent.EXTRA_TITLE, params.title)
                .putExtra(Intent.EXTRA_TEXT, params.text)
                .putExtra("url", params.url)
                .putExtra("image", params.imageData)
                .putExtra("platform", name)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            ShareSDK.context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            if (listener != null) {
                listener.onError(this, 9, e);
            }
        }
    }

    public static class ShareParams {
        String title;
        String text;
        String url;
        Bitmap imageData;

        public void setTitle(String title) {
            this.title = title;
        }

        public void setText(String text) {
            this.text = text;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public void setImageData(Bitmap imageData) {
            this.imageData = imageData;
        }
    }
}
