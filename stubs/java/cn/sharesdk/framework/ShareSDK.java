// Stand-in for the ShareSDK sign-in and share service: it keeps the app's context and hands out
// platforms by name. See Platform for what they do.
package cn.sharesdk.framework;

import android.content.Context;

public class ShareSDK {
    static Context context;

    public static void initSDK(Context appContext) {
        context = appContext.getApplicationContext();
    }

    public static Platform getPlatform(String name) {
        return new Platform(name);
    }
}
