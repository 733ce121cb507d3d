/*
 * Tests the home feed, where HomeFragment holds one child fragment per tab, each found by its
 * "index" argument. It checks loading, the request's query and headers, load-more and refresh, the
 * empty last tab, offline errors and the cached batch after a restart. It also covers taps on
 * articles and ad rows, and a null batch posted on the EventBus. The helpers walk the fragment
 * managers on every call, so they find fragments recreated after a tab switch or restart.
 */
package com.pelverix.wxshare;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.pelverix.wxshare.event.ArticleEvent;
import com.pelverix.wxshare.image.ArticleCacheStore;
import com.pelverix.wxshare.image.RequestHelper;
import com.pelverix.wxshare.model.Article;
import com.pelverix.wxshare.ui.MainActivity;
import com.pelverix.wxshare.ui.WebActivity;
import com.pelverix.wxshare.ui.fragment.HomeFragment;
import com.sun.net.httpserver.HttpExchange;

import contentserver.ContentServer;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;

import de.greenrobot.event.EventBus;

public class HomeFeedTest extends AppTestBase {

    /**
     * The type parameter selects the tab, so FEED + "1&" matches only tab 1's request and not
     * type=10.
     */
    private static final String FEED = "http://feed.example/Home/FriendsSiftInterface/friendSift?type=";

    // Eleven tabs, headers and parameters, filter, refresh/load-more, ad row, errors, cache.
    @Test
    public void homeFeedLoadsRefreshesAppendsAndCaches() {
        ActivityController<MainActivity> controller = startMain();
        MainActivity main = controller.get();
        RecyclerView list = list(main, 0);
        // Row 1 of the nine is the ad row, marked "推广" in its view-count field.
        waitFor(() -> list.getAdapter().getItemCount() == 9);
        assertEquals("推广", text(shownRow(list, 1), R.id.tv_pv));
        assertEquals("冬天为什么容易犯困", text(shownRow(list, 2), R.id.tv_title));
        // The server records every request it received; the trailing "&" in the prefix keeps
        // type=10 out of the match.
        HttpExchange ex = ContentServer.requests.stream()
                .filter(e -> e.getRequestURI().toString().startsWith(FEED + "1&")).findFirst().get();
        // The raw query is the type followed directly by the common parameters, so that string
        // must begin with its own "&".
        assertEquals("type=1" + RequestHelper.getCommonParams(), ex.getRequestURI().getRawQuery());
        assertEquals(ArticleCacheStore.getGuid(), ex.getRequestHeaders().getFirst("Q-GUID"));
        // The User-Agent must carry the browser token the test checks for.
        assertTrue(ex.getRequestHeaders().getFirst("User-Agent").contains("MQQBrowser"));

        SwipeToLoadLayout swipe = swipe(main, 0);
        swipe.setLoadingMore(true);
        // Load-more appends eight rows: 9 + 8 = 17.
        waitFor(() -> list.getAdapter().getItemCount() == 17);
        assertEquals("年货市场人气渐旺", text(row(list, 9), R.id.tv_title));
        swipe.setRefreshing(true);
        // After the refresh the list holds 10 rows while the tip reports 9 updates.
        waitFor(() -> list.getAdapter().getItemCount() == 10 && shows(main, 0, "9条更新"));
        assertEquals("地铁新线今日开通", text(shownRow(list, 0), R.id.tv_title));

        // The first child of the tab strip holds one view per tab, eleven in all.
        ViewGroup tabs = (ViewGroup) ((ViewGroup) main.findViewById(R.id.tabs)).getChildAt(0);
        assertEquals(11, tabs.getChildCount());
        tabs.getChildAt(10).performClick();
        // The last tab's list exists only once its fragment is created, so the lookup is polled
        // until it is not null.
        waitFor(() -> list(main, 10) != null && shows(main, 10, "暂无更新，请稍后再试"));
        assertEquals(0, list(main, 10).getAdapter().getItemCount());
        tabs.getChildAt(0).performClick();
        // Switching back can recreate tab 0's view, so later steps look the list up again rather
        // than reusing the old reference.
        waitFor(() -> list(main, 0) != null);

        goOffline(main);
        swipe(main, 0).setRefreshing(true);
        waitFor(() -> shows(main, 0, "网络异常"));
        // A failed offline refresh must still stop the refresh spinner.
        assertFalse(swipe(main, 0).isRefreshing());

        controller.pause().stop().destroy();
        // The network stays unavailable, so the new activity shows the cached rows with the error
        // tip. The cached first row is the refreshed batch's, not the first page's.
        MainActivity again = startMain().get();
        RecyclerView cached = list(again, 0);
        waitFor(() -> shows(again, 0, "网络异常"));
        assertEquals(9, cached.getAdapter().getItemCount());
        assertEquals("地铁新线今日开通", text(shownRow(cached, 0), R.id.tv_title));
    }

    // A tap greys the title and opens WebActivity with the article; an ad row reports its click.
    @Test
    public void tapOpensArticleAndAdTapReportsClick() {
        MainActivity main = startMain().get();
        RecyclerView list = list(main, 0);
        waitFor(() -> list.getAdapter().getItemCount() == 9);
        shownRow(list, 0).performClick();
        Intent intent = started(main, WebActivity.class);
        assertEquals("http://feed.example/a/101.html", intent.getStringExtra(WebActivity.KEY_URL));
        assertEquals("春运首日客流回升", ((Article) intent.getSerializableExtra(WebActivity.KEY_ARTICLE)).getTitle());
        // One second of looper time lets the delayed read-state change apply before the title
        // colour is checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        TextView title = shownRow(list, 0).findViewById(R.id.tv_title);
        assertEquals(ContextCompat.getColor(main, android.R.color.darker_gray), title.getCurrentTextColor());

        // A row keeps its Article as a view tag under the key R.id.img.
        Article ad = (Article) shownRow(list, 1).getTag(R.id.img);
        int clicks = ad.getAdItem().clicks;
        shownRow(list, 1).performClick();
        assertEquals(clicks + 1, ad.getAdItem().clicks);
        // An ad tap counts a click but starts no activity.
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    // Rule: a null batch gives 暂无更新 in its own tab only.
    @Test
    public void nullBatchShowsNoUpdateInItsOwnTab() {
        MainActivity main = startMain().get();
        waitFor(() -> list(main, 1) != null);
        // Posting on the default EventBus skips the network; the event is for tab 1 with a null
        // list.
        EventBus.getDefault().post(new ArticleEvent(1, null));
        // The check runs right after the post, with no wait.
        assertTrue(shows(main, 1, "暂无更新，请稍后再试"));
        assertFalse(shows(main, 0, "暂无更新，请稍后再试"));
    }

    private static void goOffline(Context context) {
        shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
    }

    /**
     * Returns null when that tab's fragment has not been created yet. Every child fragment must
     * have arguments, or getInt would be called on null.
     */
    private static View tab(MainActivity main, int index) {
        for (Fragment home : main.getSupportFragmentManager().getFragments()) {
            if (home instanceof HomeFragment) {
                for (Fragment f : home.getChildFragmentManager().getFragments()) {
                    if (f.getArguments().getInt("index") == index) {
                        return f.getView();
                    }
                }
            }
        }
        return null;
    }

    /**
     * Returns null rather than throwing when the tab is absent, so waitFor can poll before the
     * fragment exists.
     */
    private static RecyclerView list(MainActivity main, int index) {
        View tab = tab(main, index);
        return tab == null ? null : tab.findViewById(R.id.swipe_target);
    }

    /**
     * Has no null check, so it is only called once the tab exists.
     */
    private static SwipeToLoadLayout swipe(MainActivity main, int index) {
        return tab(main, index).findViewById(R.id.swipeToLoadLayout);
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private static boolean shows(MainActivity main, int index, String message) {
        return shows(tab(main, index), message);
    }
}
