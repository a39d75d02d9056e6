/*
 * Robolectric tests of the in-app web screens, each opened with a fixed url extra and a title
 * extra. URL handling is exercised by calling shouldOverrideUrlLoading on the installed
 * WebViewClient directly, and the intents, dialogs and toasts that result are checked. The tests
 * cover the back and close buttons, the floating drag view telling taps from drags, share: links
 * opening a three-item share dialog, tel: links that depend on the call permission, the JavaScript
 * bridge, outside links going to the browser, and malformed share links.
 */
package com.ixvenor.zlb.activity;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.SystemClock;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.GridView;
import android.widget.TextView;

import com.ixvenor.zlb.R;
import com.ixvenor.zlb.util.SharePrefManager;
import com.ixvenor.zlb.widget.ShareDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class WebPagesTest {
    private static final String URL = "http://localhost:8080/page.html?p=news";
    /**
     * A share: link carrying JSON with a type, an id and a percent-encoded title; the assertions
     * expect the title to arrive decoded.
     */
    private static final String SHARE = "share:{\"type\":\"2\",\"id\":\"101\",\"title\":\"%E6%BB%A8%E6%B1%9F%E8%8A%B1%E5%9B%AD\"}";
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        // Share URLs are formed from these hosts plus the id: type 2 uses the building host and
        // type 1 the news host.
        SharePrefManager.setShareHost("http://localhost:8080/share/building/");
        SharePrefManager.setShareHostNews("http://localhost:8080/share/news/");
    }

    private <T extends Activity> T open(Class<T> type) {
        Intent intent = new Intent(app, type).putExtra("url", URL).putExtra("title", "本地资讯");
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private static WebView web(Activity activity) {
        return activity.findViewById(R.id.web);
    }

    /**
     * Returns whether the client claimed the URL; true means the WebView's own loading was
     * skipped, and what happens next is up to the app.
     */
    private static boolean follow(Activity activity, String url) {
        WebView web = web(activity);
        WebViewClient client = shadowOf(web).getWebViewClient();
        return client.shouldOverrideUrlLoading(web, url);
    }

    private Intent started() {
        return shadowOf(app).getNextStartedActivity();
    }

    /**
     * Sends one gesture along the diagonal, each point at x = y = xs[i]: the first point is DOWN,
     * the last is UP and any in between are MOVE. For example, (10, 10) is a tap and (10, 150,
     * 300, 300) is a drag of 290 pixels each way.
     */
    private static void touch(View view, float... xs) {
        long t = SystemClock.uptimeMillis();
        for (int i = 0; i < xs.length; i++) {
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i == xs.length - 1 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + i, action, xs[i], xs[i], 0));
        }
        // Idles so that click handlers posted by the view run before the checks.
        shadowOf(getMainLooper()).idle();
    }

    @Test
    public void mainWebLoadsItsUrlAndItsButtonsGoBackOrClose() {
        MainWebActivity activity = open(MainWebActivity.class);
        assertEquals(URL, shadowOf(web(activity)).getLastLoadedUrl());
        assertEquals("本地资讯", ((TextView) activity.findViewById(R.id.txt_title)).getText().toString());
        // A link on the same host is loaded inside the WebView and reported as handled.
        assertTrue(follow(activity, "http://localhost:8080/page.html?p=next"));
        assertEquals("http://localhost:8080/page.html?p=next", shadowOf(web(activity)).getLastLoadedUrl());
        shadowOf(web(activity)).setCanGoBack(true);
        // With history present, the back button goes back one page instead of closing the screen.
        activity.findViewById(R.id.img_back).performClick();
        assertEquals(1, shadowOf(web(activity)).getGoBackInvocations());
        assertFalse(activity.isFinishing());
        // A drag followed by performClick must not count as a tap, so the activity stays open.
        touch(activity.dragerView, 10, 150, 300, 300);
        activity.dragerView.performClick();
        assertFalse(activity.isFinishing());
        // A short tap on the floating view closes MainWebActivity.
        touch(activity.dragerView, 10, 10);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void buildingAndMeGoHomeOnATapAndCloseOnBack() {
        BuildingActivity building = open(BuildingActivity.class);
        assertEquals(URL, shadowOf(web(building)).getLastLoadedUrl());
        // On BuildingActivity the same tap opens MainActivity and closes this screen.
        touch(building.dragerView, 10, 10);
        assertEquals(MainActivity.class.getName(), started().getComponent().getClassName());
        assertTrue(building.isFinishing());

        MeActivity me = open(MeActivity.class);
        assertEquals(URL, shadowOf(web(me)).getLastLoadedUrl());
        // MeActivity registers its own bridge class under the same name, "webview".
        assertTrue(shadowOf(web(me)).getJavascriptInterface("webview") instanceof BaseMeActivity.JavaScriptClass);
        me.findViewById(R.id.img_back).performClick();
        assertTrue(me.isFinishing());
        MeActivity dragged = open(MeActivity.class);
        // The three points make a drag, so the click that follows must start nothing and leave the
        // screen open.
        touch(dragged.dragerView, 10, 200, 200);
        dragged.dragerView.performClick();
        assertNull(started());
        assertFalse(dragged.isFinishing());
    }

    @Test
    public void h5PageGoesBackThenClosesAndItsDragViewOpensHome() {
        MainH5WebActivity activity = open(MainH5WebActivity.class);
        assertEquals(URL, shadowOf(web(activity)).getLastLoadedUrl());
        shadowOf(web(activity)).setCanGoBack(true);
        // The back key with history calls goBack once instead of finishing the activity.
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals(1, shadowOf(web(activity)).getGoBackInvocations());
        touch(activity.dragImageView, 10, 10);
        assertEquals(MainActivity.class.getName(), started().getComponent().getClassName());
        // With no history left, the back button finishes the activity.
        shadowOf(web(activity)).setCanGoBack(false);
        activity.findViewById(R.id.img_back).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void shareLinkOpensTheDialogAndEachItemShares() {
        MainWebActivity activity = open(MainWebActivity.class);
        // The share link is claimed and opens a ShareDialog with three targets.
        assertTrue(follow(activity, SHARE));
        ShareDialog dialog = (ShareDialog) ShadowDialog.getLatestDialog();
        GridView grid = dialog.findViewById(R.id.gridview);
        assertEquals(3, grid.getAdapter().getCount());

        // Item 0 shares to a WeChat friend: an intent for the com.tencent.mm package with the
        // building host plus the id as its url, and the decoded title as its text.
        grid.performItemClick(null, 0, 0);
        Intent friend = started();
        assertEquals("com.tencent.mm", friend.getPackage());
        assertEquals("Wechat", friend.getStringExtra("platform"));
        assertEquals("http://localhost:8080/share/building/101", friend.getStringExtra("url"));
        assertEquals("滨江花园", friend.getStringExtra(Intent.EXTRA_TEXT));

        grid.performItemClick(null, 1, 1);
        Intent moments = started();
        assertEquals("WechatMoments", moments.getStringExtra("platform"));
        assertEquals("滨江花园", moments.getStringExtra(Intent.EXTRA_TITLE));

        // Item 2 opens SMS with the title and the link joined by a space.
        grid.performItemClick(null, 2, 2);
        Intent sms = started();
        assertEquals(Intent.ACTION_SENDTO, sms.getAction());
        assertEquals("滨江花园 http://localhost:8080/share/building/101", sms.getStringExtra("sms_body"));
    }

    @Test
    public void h5NewsShareUsesTheNewsHost() {
        MainH5WebActivity activity = open(MainH5WebActivity.class);
        // Type 1 selects the news host, so the URL ends in /share/news/7.
        assertTrue(follow(activity, "share:{\"type\":\"1\",\"id\":\"7\",\"title\":\"%E6%96%B0%E9%97%BB\"}"));
        ((GridView) ShadowDialog.getLatestDialog().findViewById(R.id.gridview)).performItemClick(null, 0, 0);
        Intent friend = started();
        assertEquals("http://localhost:8080/share/news/7", friend.getStringExtra("url"));
        assertEquals("新闻", friend.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void callLinkCallsOnlyWithThePermission() {
        for (Class<? extends Activity> type : new Class[]{MainWebActivity.class, MainH5WebActivity.class}) {
            Activity activity = open(type);
            // The permission is changed after the activity is open, so the check is made when the
            // link is followed.
            shadowOf(app).denyPermissions(Manifest.permission.CALL_PHONE);
            // Without the permission, the link is still claimed, nothing is started, and a toast
            // explains how to enable it.
            assertTrue(follow(activity, "tel:10086"));
            assertNull(started());
            assertEquals("如果拒绝打电话权限，请在设置中打开相应权限", ShadowToast.getTextOfLatestToast());

            shadowOf(app).grantPermissions(Manifest.permission.CALL_PHONE);
            // Once the permission is granted, the same link starts ACTION_CALL with the tel: URI.
            follow(activity, "tel:10086");
            Intent call = started();
            assertEquals(Intent.ACTION_CALL, call.getAction());
            assertEquals("tel:10086", call.getDataString());
        }
    }

    @Test
    public void bridgeGivesDeviceIdAndVersionAndGoesHome() {
        // ANDROID_ID is set before the activity opens so that the bridge reads this value.
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3");
        MainWebActivity activity = open(MainWebActivity.class);
        BaseWebActivity.JavaScriptClass bridge = (BaseWebActivity.JavaScriptClass) shadowOf(web(activity)).getJavascriptInterface("webview");
        // getDeviceId returns a JSON array string whose second entry is the ANDROID_ID.
        assertEquals("[\"1\",\"a1b2c3\"]", bridge.getDeviceId());
        assertEquals("2.8", bridge.getNativeAppVersion());
        // backToHome finishes the web screen.
        bridge.backToHome();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void outsideLinksOpenInTheBrowserAndInsecureContentIsRefused() {
        for (Class<? extends Activity> type : new Class[]{MainWebActivity.class, MeActivity.class}) {
            Activity activity = open(type);
            // Both screens refuse mixed content, so a secure page may not load insecure resources.
            assertEquals(WebSettings.MIXED_CONTENT_NEVER_ALLOW, web(activity).getSettings().getMixedContentMode());
            assertTrue(follow(activity, "http://localhost:8080/page.html?p=next"));
            assertEquals("http://localhost:8080/page.html?p=next", shadowOf(web(activity)).getLastLoadedUrl());
            // A link to another host is claimed but not loaded; it goes to the browser as
            // ACTION_VIEW, and the last loaded URL stays the same-host one.
            assertTrue(follow(activity, "http://other.example/x"));
            assertEquals("http://localhost:8080/page.html?p=next", shadowOf(web(activity)).getLastLoadedUrl());
            Intent browser = started();
            assertEquals(Intent.ACTION_VIEW, browser.getAction());
            assertEquals("http://other.example/x", browser.getDataString());
        }
    }

    @Test
    public void malformedShareLinksNeitherCrashNorLoseTheTitle() {
        for (Class<? extends Activity> type : new Class[]{MainWebActivity.class, MainH5WebActivity.class}) {
            Activity activity = open(type);
            int shown = ShadowDialog.getShownDialogs().size();
            // A share link whose JSON is still percent-encoded is claimed but opens no dialog, as
            // the unchanged count of shown dialogs shows.
            assertTrue(follow(activity, "share:%7B%22title%22:%22a%22%7D"));
            assertEquals(shown, ShadowDialog.getShownDialogs().size());
            // A bare % that is not followed by hex digits must not throw, and the title reaches
            // the share intent unchanged.
            follow(activity, "share:{\"id\":\"5\",\"title\":\"降价10%\"}");
            ((GridView) ShadowDialog.getLatestDialog().findViewById(R.id.gridview)).performItemClick(null, 0, 0);
            assertEquals("降价10%", started().getStringExtra(Intent.EXTRA_TEXT));
        }
    }
}
