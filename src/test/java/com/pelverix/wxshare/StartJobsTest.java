/*
 * Covers launch-time behaviour: the main screen's tabs and double-Back exit, the splash ad, the
 * rate prompt, an online-config switch and a pending article. The static helpers advance
 * Robolectric's main looper by hand. idle moves simulated time only, while inRealTime also sleeps
 * in real time so background work such as ad and image loading can finish, and fails after 15 s.
 * splash, pause and shownAd are shared with other test classes. resetTabTypes restores the static
 * tab list after every test.
 */
package com.pelverix.wxshare;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.pelverix.wxshare.image.AdManager;
import com.pelverix.wxshare.image.ArticleCacheStore;
import com.pelverix.wxshare.image.CommentDialog;
import com.pelverix.wxshare.model.Article;
import com.pelverix.wxshare.ui.MainActivity;
import com.pelverix.wxshare.ui.MyCollectionActivity;
import com.pelverix.wxshare.ui.SplashActivity;
import com.pelverix.wxshare.ui.WebActivity;
import com.qq.e.ads.nativ.NativeADDataRef;
import com.tencent.android.tpush.service.XGPushService;

import java.time.Duration;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

public class StartJobsTest extends AppTestBase {

    @After
    public void resetTabTypes() {
        // tabTypes is static, so the Fuli removal in onlineConfigHidesFuli would otherwise carry
        // into later tests; {0, 1, 2} gives the three tabs.
        ReflectionHelpers.setStaticField(MyCollectionActivity.class, "tabTypes", new int[]{0, 1, 2});
    }

    /**
     * Runs the main-looper tasks due within ms of simulated time; no real time passes.
     */
    static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    static SplashActivity splash() {
        SplashActivity s = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Waits until the activity has its ad list and every ad's image is in the image loader's
        // disk cache, so callers find the ads ready to show.
        inRealTime(0, () -> ads(s) != null && ads(s).stream().allMatch(a -> ImageLoader.getInstance().getDiskCache().get(a.getImgUrl()).exists()));
        return s;
    }

    static void pause(long ms) {
        // A real-time wait. With step 0 the looper only runs tasks already due and simulated time
        // stands still, so only background threads and the wall clock move.
        long end = System.currentTimeMillis() + ms;
        inRealTime(0, () -> System.currentTimeMillis() > end);
    }

    static void inRealTime(long step, BooleanSupplier condition) {
        // The 15 s deadline is real time. Each round checks the deadline, advances the looper by
        // step ms and sleeps 20 ms, so pause(500) takes about 25 rounds.
        for (long end = System.currentTimeMillis() + 15000; !condition.getAsBoolean(); ) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            idle(step);
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    static List<NativeADDataRef> ads(SplashActivity s) {
        // Reads the private adList field, which is null until the activity has loaded its ads.
        return ReflectionHelpers.getField(s, "adList");
    }

    static NativeADDataRef shownAd(SplashActivity s) {
        // Each round advances 20 ms of simulated time so the splash's timers can run, until the ad
        // view is visible or the activity is closing.
        inRealTime(20, () -> s.isFinishing() || s.findViewById(R.id.ad).getVisibility() == View.VISIBLE);
        assertFalse("closed without an ad", s.isFinishing());
        String title = ((TextView) s.findViewById(R.id.tv_ad_title)).getText().toString();
        // Finds the shown ad by its title text. get throws if no ad matches, and the first match
        // wins when titles repeat.
        return ads(s).stream().filter(a -> title.equals(a.getTitle())).findFirst().get();
    }

    /**
     * Renders each added fragment, in the manager's order, as its simple name followed by + if
     * shown or - if hidden, then one digit per bottom button for its selected state. For example,
     * "HomeFragment+ MeFragment- 1000" means Home is shown and only the Home button is selected.
     */
    private static String shownTabs(MainActivity m) {
        shadowOf(Looper.getMainLooper()).idle();
        StringBuilder b = new StringBuilder();
        for (Fragment f : m.getSupportFragmentManager().getFragments()) {
            b.append(f.getClass().getSimpleName()).append(f.isHidden() ? "- " : "+ ");
        }
        int[] ids = {R.id.btn_home, R.id.btn_meiwen, R.id.btn_fuli, R.id.btn_me};
        for (int id : ids) {
            b.append(m.findViewById(id).isSelected() ? 1 : 0);
        }
        return b.toString();
    }

    @Test // App setup, tabs, push, splash on top, tab switching and the double Back.
    public void startShowsTabsAndLeavesOnSecondBack() {
        // The last Back time is static; zeroing it stops a press from an earlier test counting as
        // the first of this pair.
        ReflectionHelpers.setStaticField(MainActivity.class, "lastBackPressTime", 0L);
        MainActivity m = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertSame(RuntimeEnvironment.getApplication(), BaseApplication.getInstance());
        assertTrue(BaseApplication.screenWidth > 0 && BaseApplication.screenHeight > 0);
        assertTrue(ImageLoader.getInstance().isInited());
        assertNotNull(AdManager.getInstance().nextNativeAd());
        assertEquals(SplashActivity.class.getName(), shadowOf(m).getNextStartedActivity().getComponent().getClassName());
        assertEquals(XGPushService.class.getName(), shadowOf(m.getApplication()).getNextStartedService().getComponent().getClassName());
        // Only Home and Me exist at start; Meiwen and Fuli are added on their first click and are
        // listed after them.
        assertEquals("HomeFragment+ MeFragment- 1000", shownTabs(m));
        m.findViewById(R.id.btn_meiwen).performClick();
        assertEquals("HomeFragment- MeFragment- MeiwenFragment+ 0100", shownTabs(m));
        m.findViewById(R.id.btn_fuli).performClick();
        assertEquals("HomeFragment- MeFragment- MeiwenFragment- FuliFragment+ 0010", shownTabs(m));
        m.findViewById(R.id.btn_me).performClick();
        assertEquals("HomeFragment- MeFragment+ MeiwenFragment- FuliFragment- 0001", shownTabs(m));
        m.onBackPressed();
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        assertFalse(m.isFinishing());
        // 2.1 s after the first press, the next press counts as a new first press and the activity
        // stays open. The press 1.5 s later falls inside the window and exits.
        pause(2100);
        m.onBackPressed();
        assertFalse(m.isFinishing());
        pause(1500);
        m.onBackPressed();
        assertTrue(m.isFinishing());
    }

    @Test // Back ignored; the ad shows for 4 s; a tap reports and closes; skip closes at once.
    public void splashShowsAdThenCloses() {
        SplashActivity s = splash();
        s.onBackPressed();
        assertFalse(s.isFinishing());
        NativeADDataRef ad = shownAd(s);
        assertFalse(ad.getTitle().contains("信用卡"));
        // Showing the ad counts exactly one exposure.
        assertEquals(1, ad.exposures);
        // Together, 3800 ms and 300 ms bracket the 4 s display: the splash is still open just
        // before and closed just after.
        idle(3800);
        assertFalse(s.isFinishing());
        idle(300);
        assertTrue(s.isFinishing());

        SplashActivity t = splash();
        NativeADDataRef tapped = shownAd(t);
        // Tapping the container records one click on the shown ad and closes the splash at once.
        t.findViewById(R.id.ad_container).performClick();
        assertEquals(1, tapped.clicks);
        assertTrue(t.isFinishing());

        SplashActivity u = splash();
        shownAd(u);
        u.findViewById(R.id.ad_skip).performClick();
        assertTrue(u.isFinishing());
    }

    @Test // The 7th start of a version prompts after 7 s; rate opens the market, later and cancel close.
    public void ratePromptOpensMarketOrCloses() {
        // Stores the running version with a launch count of 6, so this launch is the seventh of
        // the version.
        RuntimeEnvironment.getApplication().getSharedPreferences("wxshare", 0).edit()
                .putInt("version_code", BuildConfig.VERSION_CODE).putInt("launch_count", 6).commit();
        MainActivity m = startMain().get();
        // At 6900 ms there is no dialog yet; 200 ms more passes 7 s and the prompt appears.
        idle(6900);
        assertNull(ShadowDialog.getLatestDialog());
        idle(200);
        Dialog d = ShadowDialog.getLatestDialog();
        // tv_comments is the rate action: it closes the dialog and starts a market VIEW intent for
        // this package.
        d.findViewById(R.id.tv_comments).performClick();
        assertFalse(d.isShowing());
        Intent market = shadowOf(m).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, market.getAction());
        assertEquals("market://details?id=com.pelverix.wxshare", market.getDataString());
        for (int id : new int[]{R.id.tv_later, R.id.tv_cancel}) {
            // CommentDialog.show reopens the prompt directly, so later and cancel are each checked
            // without another launch; neither may start an activity.
            CommentDialog.show(m);
            Dialog e = ShadowDialog.getLatestDialog();
            e.findViewById(id).performClick();
            assertFalse(e.isShowing());
        }
        assertNull(shadowOf(m).getNextStartedActivity());
    }

    @Test // A fuli_hidden parameter arriving with the online config hides the Fuli button and collection tab.
    public void onlineConfigHidesFuli() {
        MainActivity m = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals(View.VISIBLE, m.findViewById(R.id.btn_fuli).getVisibility());
        // onDataReceived gets an empty JSON object, so the stored fuli_hidden value, not the
        // payload, must drive the change.
        RuntimeEnvironment.getApplication().getSharedPreferences("umeng_onlineconfig", 0).edit()
                .putString("fuli_hidden", "@xiaomi1.1.0@baidu1.1.0@").commit();
        m.onDataReceived(new JSONObject());
        assertEquals(View.GONE, m.findViewById(R.id.btn_fuli).getVisibility());
        MyCollectionActivity c = Robolectric.buildActivity(MyCollectionActivity.class).setup().get();
        ViewPager pager = c.findViewById(R.id.viewpager);
        // With Fuli hidden, the collection pager keeps two pages, and Meiwen moves to the second
        // one.
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals("美文", pager.getAdapter().getPageTitle(1));
    }

    @Test // A stored pending article opens WebActivity at the next resume, and only once.
    public void pendingArticleOpensOnceAtNextResume() {
        ArticleCacheStore.setPendingUrl("http://feed.example/a/101.html");
        ArticleCacheStore.setPendingArticle(new Article("待读文章", null, null, false));
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup();
        assertEquals(SplashActivity.class.getName(), shadowOf(c.get()).getNextStartedActivity().getComponent().getClassName());
        // The first resume during setup records only the splash start; the pending article is not
        // opened then.
        assertNull(shadowOf(c.get()).getNextStartedActivity());
        c.pause().resume();
        Intent web = started(c.get(), WebActivity.class);
        assertEquals("http://feed.example/a/101.html", web.getStringExtra(WebActivity.KEY_URL));
        assertEquals("待读文章", ((Article) web.getSerializableExtra(WebActivity.KEY_ARTICLE)).getTitle());
        // A full stop and restart resumes again, and nothing starts, so the first open consumed
        // the pending article.
        c.pause().stop().restart().start().resume();
        assertNull(shadowOf(c.get()).getNextStartedActivity());
    }
}
