/*
 * Robolectric tests of the home screen against a TestBackend. Most tests start the app from the
 * splash screen, build MainActivity from the intent the splash screen started, and wait on the
 * main looper until the progress dialog is gone. They check the list built from the backend's
 * replies, the page each tap opens, the platform page behind a more button, the update prompt and
 * the handling of a server error. A new backend for each test, shut down afterwards, keeps reply
 * overrides from leaking between tests.
 */
package com.ixvenor.zlb.activity;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.ixvenor.zlb.R;
import com.ixvenor.zlb.TestBackend;
import com.ixvenor.zlb.Waits;
import com.ixvenor.zlb.holder.MainHolderApter;
import com.ixvenor.zlb.model.HotBuild;
import com.ixvenor.zlb.util.SharePrefManager;
import com.ixvenor.zlb.widget.NuALertDialog;
import com.ixvenor.zlb.widget.NuProgressDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {
    private TestBackend backend;

    @Before
    public void setUp() throws Exception {
        // Constructing the backend also rewrites the host setting, so every request the app makes
        // goes to this test's server.
        backend = new TestBackend();
    }

    @After
    public void tearDown() throws Exception {
        backend.server.shutdown();
    }

    /** Starts the app from its splash screen, as the launcher does, and waits for the home screen's replies. */
    private MainActivity startApp() throws Exception {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Advances the looper clock by two seconds so the splash screen's delayed work runs; the
        // test then expects the splash screen to be finishing.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue(splash.isFinishing());
        // Robolectric records a started activity but does not launch it, so its intent is used to
        // build MainActivity, carrying any extras across.
        Intent next = shadowOf(splash).getNextStartedActivity();
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        // Waits until the static NuProgressDialog.dialog is null, which these tests take to mean
        // that the home replies have been handled.
        Waits.until(() -> NuProgressDialog.dialog == null);
        return main;
    }

    /**
     * Measures and lays out at exactly 1080 by 5000 pixels so the rows are bound to view holders;
     * without a layout, findViewHolderForAdapterPosition finds nothing.
     */
    static RecyclerView laidOut(RecyclerView recycler) {
        recycler.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.EXACTLY));
        recycler.layout(0, 0, 1080, 5000);
        return recycler;
    }

    private static View row(RecyclerView recycler, int position) {
        // Throws NullPointerException if the position has no laid-out view holder.
        return recycler.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private static boolean shown(View row, int id) {
        return row.findViewById(id).getVisibility() == View.VISIBLE;
    }

    /**
     * Returns the next intent recorded on the activity, or null if the click started nothing.
     */
    private static Intent tap(MainActivity main, View view) {
        view.performClick();
        return shadowOf(main).getNextStartedActivity();
    }

    @Test
    public void homeShowsPlatformsWithTheirSlotsAndHotBuilds() throws Exception {
        RecyclerView recycler = laidOut((RecyclerView) startApp().findViewById(R.id.recycler));
        // Six rows: the platforms first, in rows 0 to 3, then the hot builds in rows 4 and 5, as
        // the title and address checks below show.
        assertEquals(6, recycler.getAdapter().getItemCount());
        assertEquals("本地资讯", text(row(recycler, 0), R.id.txt_title));
        assertFalse(shown(row(recycler, 0), R.id.layout_bottom));
        View one = row(recycler, 1);
        // The slot layouts follow the platform's entries: row 1 shows only the first slot, row 2
        // the first two, and row 3 all three together with view_2.
        assertTrue(shown(one, R.id.layout_1) && !shown(one, R.id.layout_2) && !shown(one, R.id.layout_3));
        assertEquals("整租", text(one, R.id.txt_title1));
        View two = row(recycler, 2);
        assertTrue(shown(two, R.id.layout_2) && !shown(two, R.id.layout_3));
        View four = row(recycler, 3);
        assertTrue(shown(four, R.id.layout_3) && shown(four, R.id.view_2));
        assertEquals("地图", text(four, R.id.txt_title3));
        assertEquals("滨江花园", text(row(recycler, 4), R.id.txt_title));
        assertEquals("城南大道 12 号", text(row(recycler, 5), R.id.txt_address));
        assertEquals(backend.base(), SharePrefManager.getImageHost());
    }

    @Test
    public void tapsOpenPagesByProjectType() throws Exception {
        MainActivity main = startApp();
        RecyclerView recycler = laidOut((RecyclerView) main.findViewById(R.id.recycler));
        // Row 0's header opens MainWebActivity with url and title extras, while row 1's header and
        // row 2's first slot open MainH5WebActivity instead.
        Intent web = tap(main, row(recycler, 0).findViewById(R.id.layout_top));
        assertEquals(MainWebActivity.class.getName(), web.getComponent().getClassName());
        // The stub's {base} placeholder was replaced with the mock server's root, so the URL
        // points at this backend.
        assertEquals(backend.base() + "page.html?p=news", web.getStringExtra("url"));
        assertEquals("本地资讯", web.getStringExtra("title"));
        Intent h5 = tap(main, row(recycler, 1).findViewById(R.id.layout_top));
        assertEquals(MainH5WebActivity.class.getName(), h5.getComponent().getClassName());
        Intent slot = tap(main, row(recycler, 2).findViewById(R.id.layout_1));
        assertEquals(MainH5WebActivity.class.getName(), slot.getComponent().getClassName());
        assertEquals("找房", slot.getStringExtra("title"));
        // Tapping a hot-build row opens MainWebActivity with that build's own page URL.
        Intent build = tap(main, row(recycler, 4));
        assertEquals(MainWebActivity.class.getName(), build.getComponent().getClassName());
        assertEquals(backend.base() + "page.html?p=b101", build.getStringExtra("url"));
        // The bottom bar items open BuildingActivity with its page URL, and MeActivity.
        Intent building = tap(main, main.findViewById(R.id.txt_building));
        assertEquals(BuildingActivity.class.getName(), building.getComponent().getClassName());
        assertEquals(backend.base() + "page.html?p=building", building.getStringExtra("url"));
        assertEquals(MeActivity.class.getName(), tap(main, main.findViewById(R.id.txt_me)).getComponent().getClassName());
    }

    @Test
    public void moreOpensThePlatformPageListingEveryEntry() throws Exception {
        MainActivity main = startApp();
        // The more button on row 3, the three-slot platform, starts an intent that is fed straight
        // into PlatformActivity.
        Intent more = tap(main, row(laidOut((RecyclerView) main.findViewById(R.id.recycler)), 3).findViewById(R.id.img_more));
        PlatformActivity page = Robolectric.buildActivity(PlatformActivity.class, more).setup().get();
        assertEquals("新房平台", ((TextView) page.findViewById(R.id.txt_title)).getText().toString());
        RecyclerView list = laidOut((RecyclerView) page.findViewById(R.id.recycler));
        // The platform page lists all four entries, one more than the three slots the home row
        // shows.
        assertEquals(4, list.getAdapter().getItemCount());
        assertEquals("计算器", text(row(list, 3), R.id.txt_name));
        // Each entry opens MainWebActivity or MainH5WebActivity according to its own type, as on
        // the home screen.
        row(list, 0).performClick();
        assertEquals(MainWebActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
        row(list, 1).performClick();
        Intent entry = shadowOf(page).getNextStartedActivity();
        assertEquals(MainH5WebActivity.class.getName(), entry.getComponent().getClassName());
        assertEquals(backend.base() + "page.html?p=sale", entry.getStringExtra("url"));
    }

    @Test
    public void hotBuildsShowWithoutAPlatformList() {
        // Built but not set up, so onCreate does not run and no request is sent; the activity only
        // serves as a Context for the adapter.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).get();
        ArrayList<HotBuild> builds = new ArrayList<>();
        builds.add(new HotBuild());
        builds.get(0).setName("滨江花园");
        RecyclerView recycler = new RecyclerView(main);
        recycler.setLayoutManager(new LinearLayoutManager(main));
        // A null platform list must not break the adapter; the single hot build then takes row 0.
        recycler.setAdapter(new MainHolderApter(main, null, builds));
        assertEquals("滨江花园", text(row(laidOut(recycler), 0), R.id.txt_title));
    }

    @Test
    public void newerVersionPromptsAndConfirmOpensTheDownload() throws Exception {
        MainActivity main = startApp();
        // The stub's version reply names a newer version than the app's, so startApp already
        // leaves a NuALertDialog showing.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof NuALertDialog && dialog.isShowing());
        assertEquals("发现新版本 2.9: 修复已知问题", ((TextView) dialog.findViewById(R.id.txt_title)).getText().toString());
        dialog.findViewById(R.id.txt_confirm).performClick();
        Intent download = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, download.getAction());
        // Confirm starts ACTION_VIEW for the apk at the server root and dismisses the dialog.
        assertEquals(backend.base() + "zlb.apk", download.getDataString());
        assertFalse(dialog.isShowing());
    }

    @Test
    public void sameVersionDoesNotPrompt() throws Exception {
        // The override reports the app's own version, 2.8, so no update prompt should appear.
        backend.replies.put("version", "{\"status\":0,\"objValue\":{\"android_version\":\"2.8\"}}");
        startApp();
        // getLatestDialog may return null or another kind of dialog, and the instanceof check
        // covers both cases.
        assertFalse(ShadowDialog.getLatestDialog() instanceof NuALertDialog);
    }

    @Test
    public void serverErrorShowsItsMessageAndKeepsTheList() throws Exception {
        // A non-zero status is treated as an error, and its message is shown as a toast.
        backend.replies.put("platforms", "{\"status\":1,\"message\":\"平台维护中\"}");
        RecyclerView recycler = (RecyclerView) startApp().findViewById(R.id.recycler);
        assertEquals("平台维护中", ShadowToast.getTextOfLatestToast());
        // Only the two hot-build rows remain, because the failed platforms reply adds none.
        assertEquals(2, recycler.getAdapter().getItemCount());
    }
}
