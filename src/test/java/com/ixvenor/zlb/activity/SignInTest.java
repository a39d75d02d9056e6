/*
 * Tests the sign-in bridge of the web screens and the standalone login and token screens. The
 * WeChat account data comes from system properties that are set before each test and cleared after
 * it. The tests call thirdLogin through the JavaScript interface registered as "webview" and read
 * the last URL loaded into the WebView. A successful sign-in loads a getData call that carries the
 * account as JSON; without an openid, a cancel toast appears and the page is left as it was.
 */
package com.ixvenor.zlb.activity;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.ixvenor.zlb.R;
import com.ixvenor.zlb.TestBackend;
import com.ixvenor.zlb.Waits;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SignInTest {
    private static final String URL = "http://localhost:8080/page.html?p=me";
    /**
     * The nickname holds a single quote, double quotes and a backslash, so that the escaping into
     * the getData string must survive a round trip.
     */
    private static final String NICKNAME = "O'Neil \"小明\" \\";

    @Before
    public void setUp() {
        System.setProperty("wechat.openid", "oid-1");
        System.setProperty("wechat.nickname", NICKNAME);
        System.setProperty("wechat.city", "杭州");
        System.setProperty("wechat.token", "wx-token");
    }

    @After
    public void tearDown() {
        // Clearing every property keeps one test's account from reaching the next test run in the
        // same JVM.
        for (String key : new String[]{"openid", "nickname", "city", "token"}) {
            System.clearProperty("wechat." + key);
        }
    }

    private <T extends Activity> T open(Class<T> type) {
        // Every screen loads this fixed URL, and the cancel check later compares the last loaded
        // URL against it.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), type).putExtra("url", URL);
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private static String signIn(Activity activity, Object bridge) throws Exception {
        // Called by reflection because the two activity types register different bridge classes
        // that share only this method; "1" is the argument these tests use to sign in.
        bridge.getClass().getMethod("thirdLogin", String.class).invoke(bridge, "1");
        // Idles the main looper so the work posted there runs before the URL is read.
        shadowOf(getMainLooper()).idle();
        return shadowOf((WebView) activity.findViewById(R.id.web)).getLastLoadedUrl();
    }

    private static Object bridge(Activity activity) {
        return shadowOf((WebView) activity.findViewById(R.id.web)).getJavascriptInterface("webview");
    }

    @Test
    public void pagesGetTheSignedInAccount() throws Exception {
        for (Activity activity : new Activity[]{open(MainWebActivity.class), open(MeActivity.class)}) {
            String js = signIn(activity, bridge(activity));
            assertEquals("授权成功", ShadowToast.getTextOfLatestToast());
            assertTrue(js, js.startsWith("javascript:getData('") && js.endsWith("')"));
            // Strips the getData(' wrapper and undoes two escapes, \' to ' and \\ to \, to recover
            // the JSON; for example, O\'Neil becomes O'Neil again.
            String json = js.substring("javascript:getData('".length(), js.length() - 2).replace("\\'", "'").replace("\\\\", "\\");
            JSONObject data = JSON.parseObject(json);
            assertEquals(NICKNAME, data.getString("nickname"));
            assertEquals("oid-1", data.getString("openid"));
            assertEquals("杭州", data.getString("city"));
            assertEquals("wx-token", data.getString("access_token"));
        }
    }

    @Test
    public void cancelShowsItsToastAndALeftPageGetsNothing() throws Exception {
        MainWebActivity activity = open(MainWebActivity.class);
        Object bridge = bridge(activity);
        ((BaseWebActivity.JavaScriptClass) bridge).thirdLogin("2");
        // The call above passed "2", which must show no toast; idling first lets any posted toast
        // appear before the null check.
        shadowOf(getMainLooper()).idle();
        assertEquals(null, ShadowToast.getTextOfLatestToast());

        ((WebView) activity.findViewById(R.id.web)).loadUrl("http://other.example/x");
        // After the WebView has moved to another page, signing in must inject nothing, so the last
        // loaded URL stays the outside one.
        assertEquals("http://other.example/x", signIn(activity, bridge));

        // Without an openid, the sign-in counts as cancelled: the toast says so and the page URL
        // stays as it was loaded.
        System.clearProperty("wechat.openid");
        MeActivity me = open(MeActivity.class);
        assertEquals(URL, signIn(me, bridge(me)));
        assertEquals("授权已取消", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void thirdPartyLoginShowsTheNickname() {
        ThirdPartyLogin activity = Robolectric.buildActivity(ThirdPartyLogin.class).setup().get();
        // The WeChat button signs in with the same property data and shows the nickname unescaped.
        activity.findViewById(R.id.btn_wechat).performClick();
        shadowOf(getMainLooper()).idle();
        assertEquals(NICKNAME, ((TextView) activity.findViewById(R.id.txt_nickname)).getText().toString());
        assertEquals("授权成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void testActivityGetsATokenOnceAndShowsARefusal() throws Exception {
        // This test creates its own backend because only this test needs the network, and it shuts
        // the backend down at the end.
        TestBackend backend = new TestBackend();
        // The first reply refuses with status 1; its message must be shown as a toast, and
        // hasGotToken must stay false.
        backend.replies.put("token", "{\"status\":1,\"message\":\"ak/sk 不正确\"}");
        TestActivity refused = Robolectric.buildActivity(TestActivity.class).setup().get();
        refused.findViewById(R.id.btn_token).performClick();
        Waits.until(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("ak/sk 不正确", ShadowToast.getTextOfLatestToast());
        assertFalse(refused.hasGotToken);

        backend.replies.put("token", "{\"status\":0,\"objValue\":\"tok-123\"}");
        TestActivity activity = Robolectric.buildActivity(TestActivity.class).setup().get();
        activity.findViewById(R.id.btn_token).performClick();
        Waits.until(() -> activity.hasGotToken);
        assertEquals("tok-123", ((TextView) activity.findViewById(R.id.txt_token)).getText().toString());
        // The first recorded request is the refused one, so it is skipped; the second is the
        // granted one, whose form body is checked.
        backend.server.takeRequest();
        // The regex moves an sk-first body into ak-first order, so the check passes whichever
        // order the two form fields are sent in.
        assertEquals("ak=zlb-local-ak&sk=zlb-local-sk", backend.server.takeRequest().getBody().readUtf8().replaceAll("^(sk=[^&]*)&(ak=.*)$", "$2&$1"));
        activity.findViewById(R.id.btn_token).performClick();
        // A tap after a token has been received must send nothing; the fixed sleep gives any extra
        // request time to arrive before the count of two is checked.
        Thread.sleep(200);
        assertEquals(2, backend.server.getRequestCount());
        backend.server.shutdown();
    }
}
