/*
 * Checks start-up rules by writing state straight into shared preferences and then building
 * MainActivity, MyCollectionActivity or SplashActivity. It covers the launch counter that triggers
 * a prompt, the remote flag that can hide the Fuli tab, and which splash ad gets shown.
 * StartJobsTest helpers supply the splash, its ads, real-time waits and looper idling.
 */
package com.pelverix.wxshare;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.content.SharedPreferences;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.utils.MemoryCacheUtils;
import com.pelverix.wxshare.ui.MainActivity;
import com.pelverix.wxshare.ui.MyCollectionActivity;
import com.pelverix.wxshare.ui.SplashActivity;
import com.qq.e.ads.nativ.NativeADDataRef;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

public class LaunchRulesTest extends AppTestBase {

    private static final String FRESH = "http://img.example/fresh.png";

    /**
     * Mode 0 is Context.MODE_PRIVATE.
     */
    private static SharedPreferences prefs(String name) {
        return RuntimeEnvironment.getApplication().getSharedPreferences(name, 0);
    }

    /**
     * Comparing the dialog count before and after one start means a dialog shown by an earlier
     * start is not counted again.
     */
    private static boolean startPrompts() {
        int before = ShadowDialog.getShownDialogs().size();
        Robolectric.buildActivity(MainActivity.class).setup();
        StartJobsTest.idle(7100);
        return ShadowDialog.getShownDialogs().size() > before;
    }

    /**
     * Seeding the stored version code and launch count stands for earlier launches, so the next
     * start is launch count + 1 of that version.
     */
    private static boolean promptsAfter(int version, int count) {
        prefs("wxshare").edit().putInt("version_code", version).putInt("launch_count", count).commit();
        return startPrompts();
    }

    /**
     * The result reads as "shown 3" or "gone N", from the Fuli button's visibility and the
     * collection pager's page count. tabTypes is then set back to three types so the next call
     * starts from the same set.
     */
    private static String fuliTabs(String hidden) {
        prefs("umeng_onlineconfig").edit().putString("fuli_hidden", hidden).commit();
        MainActivity m = Robolectric.buildActivity(MainActivity.class).setup().get();
        ViewPager pager = Robolectric.buildActivity(MyCollectionActivity.class).setup().get().findViewById(R.id.viewpager);
        ReflectionHelpers.setStaticField(MyCollectionActivity.class, "tabTypes", new int[]{0, 1, 2});
        return (m.findViewById(R.id.btn_fuli).getVisibility() == View.VISIBLE ? "shown " : "gone ") + pager.getAdapter().getCount();
    }

    /**
     * The ad is built from JSON through its constructor by reflection; putOpt drops a null title,
     * so such an ad has no title at all.
     */
    private static NativeADDataRef ad(String title, String img) throws Exception {
        return ReflectionHelpers.callConstructor(NativeADDataRef.class,
                ClassParameter.from(JSONObject.class, new JSONObject().putOpt("title", title).put("img", img)));
    }

    @Test // Starts 3 and 31 of a version prompt (the 7th: StartJobsTest.ratePromptOpensMarketOrCloses), others don't; a new version restarts the count.
    public void launchCountPromptsOnThirdSeventhAndThirtyFirstStart() {
        // On a fresh install only the third start prompts, and the stored count is then 3.
        assertEquals(Arrays.asList(false, false, true), Arrays.asList(startPrompts(), startPrompts(), startPrompts()));
        assertEquals(3, prefs("wxshare").getInt("launch_count", 0));
        // Seeded counts of 5, 30 and 31 make starts 6, 31 and 32, and only start 31 prompts.
        assertEquals(Arrays.asList(false, true, false),
                Arrays.asList(promptsAfter(3, 5), promptsAfter(3, 30), promptsAfter(3, 31)));
        // A stored version of 2 differs from the current one, so the count restarts at 1, that
        // start does not prompt, and the stored version becomes 3.
        assertEquals(false, promptsAfter(2, 2));
        assertEquals(1, prefs("wxshare").getInt("launch_count", 0));
        assertEquals(3, prefs("wxshare").getInt("version_code", 0));
    }

    @Test // Only the exact @<channel><version>@ tag hides Fuli (the match; the hiding: StartJobsTest.onlineConfigHidesFuli).
    public void fuliHiddenNeedsExactChannelAndVersionTag() {
        // Each tag differs from the exact one only by version, channel or a leading extra
        // character, so Fuli stays shown with three collection pages.
        assertEquals("shown 3", fuliTabs("@baidu1.1.01@"));
        assertEquals("shown 3", fuliTabs("@xiaomi1.1.0@"));
        assertEquals("shown 3", fuliTabs("@xbaidu1.1.0@"));
    }

    @Test // The splash skips untitled, 信用卡 and uncached ads, and closes when none is left.
    public void splashChoosesOnlyTitledCachedAdWithoutCreditCard() throws Exception {
        SplashActivity s = StartJobsTest.splash();
        // The third ad from StartJobsTest is added to the three that offer() builds, and it is the
        // one shown.
        offer(s, StartJobsTest.ads(s).get(2));
        assertEquals("记账小助手", StartJobsTest.shownAd(s).getTitle());
        SplashActivity t = StartJobsTest.splash();
        // With only the ads offer() builds, none qualifies, so the splash finishes and its ad view
        // is not visible.
        offer(t);
        StartJobsTest.inRealTime(20, t::isFinishing);
        assertNotEquals(View.VISIBLE, t.findViewById(R.id.ad).getVisibility());
    }

    /**
     * Offers an untitled ad reusing the first ad's image, the second ad unchanged, and a titled ad
     * at FRESH, followed by any extra ads.
     */
    private static void offer(SplashActivity s, NativeADDataRef... more) throws Exception {
        List<NativeADDataRef> ads = new ArrayList<>(Arrays.asList(ad(null, StartJobsTest.ads(s).get(0).getImgUrl()),
                StartJobsTest.ads(s).get(1), ad("夏日新品", FRESH)));
        ads.addAll(Arrays.asList(more));
        s.onADLoaded(ads);
        // Waiting for FRESH in the memory cache shows the loader has finished with it. Removing it
        // from the disk cache afterwards leaves that ad uncached.
        StartJobsTest.inRealTime(0, () -> !MemoryCacheUtils.findCachedBitmapsForImageUri(FRESH, ImageLoader.getInstance().getMemoryCache()).isEmpty());
        ImageLoader.getInstance().getDiskCache().remove(FRESH);
    }
}
