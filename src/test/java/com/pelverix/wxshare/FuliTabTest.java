/*
 * Runs the Fuli tab of MainActivity against the test content server. It covers the first page, the
 * two-column staggered grid with ratio-sized images, load-more and refresh paging, and tapping a
 * cell to open ViewPagerActivity. It ends by restarting offline to read the cached batch. open()
 * reassigns tab and list, and tip() and tapUrl() read them, so open() must run after each new
 * activity before either helper is used.
 */
package com.pelverix.wxshare;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.ViewGroup;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.pelverix.wxshare.model.FuliArticle;
import com.pelverix.wxshare.ui.MainActivity;
import com.pelverix.wxshare.ui.ViewPagerActivity;
import com.pelverix.wxshare.ui.fragment.FuliFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

public class FuliTabTest extends AppTestBase {

    private MainActivity main;
    private Fragment tab;
    private RecyclerView list;

    /**
     * Caches the tab's fragment and list, and returns the swipe layout so the caller can trigger
     * refresh and load-more itself.
     */
    private SwipeToLoadLayout open() {
        tab = openTab(main, R.id.btn_fuli, FuliFragment.class);
        list = tab.getView().findViewById(R.id.swipe_target);
        return tab.getView().findViewById(R.id.swipeToLoadLayout);
    }

    private boolean tip(String text) {
        return shows(tab.getView().findViewById(R.id.content), text);
    }

    /**
     * The row at pos must already be bound; the FuliArticle serialized into the started
     * ViewPagerActivity's intent gives the URL.
     */
    private String tapUrl(int pos) {
        row(list, pos).performClick();
        Intent intent = started(main, ViewPagerActivity.class);
        return ((FuliArticle) intent.getSerializableExtra("key_fuli_article")).getWeburl();
    }

    // Page 1 without the imageless set, ratio-sized halves, next_url paging, N组福利 / 福利没找到, tap, cache.
    @Test
    public void fuliTab() {
        ActivityController<MainActivity> controller = startMain();
        main = controller.get();
        SwipeToLoadLayout swipe = open();
        // The tip counts four sets, but the next line expects only three rows, so the tip count is
        // not the row count.
        waitFor(() -> tip("4组福利"));
        assertEquals(3, list.getAdapter().getItemCount());
        assertEquals(2, ((StaggeredGridLayoutManager) list.getLayoutManager()).getSpanCount());
        // Each cell is half the screen wide and its height scales by the image ratio, multiplying
        // before dividing so truncation happens once: a half of 540 gives 540 * 800 / 600 = 720.
        int half = BaseApplication.screenWidth / 2;
        ViewGroup.LayoutParams lp = row(list, 0).findViewById(R.id.img).getLayoutParams();
        assertEquals(half, lp.width);
        assertEquals(half * 800 / 600, lp.height);
        assertEquals(half * 300 / 400, row(list, 1).findViewById(R.id.img).getLayoutParams().height);
        assertEquals("http://iphone.myzaker.com/w/102.html", tapUrl(1));

        swipe.setLoadingMore(true);
        // Load-more appends three rows to the first three, so the count must reach 6.
        waitFor(() -> list.getAdapter().getItemCount() == 6);
        assertEquals("http://iphone.myzaker.com/w/203.html", tapUrl(5));
        swipe.setRefreshing(true);
        waitFor(() -> tip("2组福利"));
        // A refresh replaces the list rather than appending to it, leaving just the two new rows.
        assertEquals(2, list.getAdapter().getItemCount());
        swipe.setRefreshing(true);
        waitFor(() -> tip("福利没找到"));
        assertEquals("http://iphone.myzaker.com/w/301.html", tapUrl(0));

        controller.pause().stop().destroy();
        // With no active network, the next MainActivity start takes the offline path.
        shadowOf((ConnectivityManager) main.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        main = controller.get();
        open();
        assertTrue(tip("网络异常"));
        // The cached rows are the batch shown after the last refresh, whose first row opened
        // 301.html; its second row opens 302.html.
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("http://iphone.myzaker.com/w/302.html", tapUrl(1));
        controller.pause().stop().destroy();
    }
}
