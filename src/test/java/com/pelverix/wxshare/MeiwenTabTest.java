/*
 * Runs the Meiwen tab against the test content server. Before MainActivity starts, the server's
 * map of daily entries is edited through reflection so that today has only one entry. The test
 * then checks the first batch and tip, the ad row, the collect toggle and its guard, and the
 * random days fetched by refresh and load-more. It ends by restarting offline to read the cached
 * batch. open() sets tab and list, which tip() and tapDay() read.
 */
package com.pelverix.wxshare;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.pelverix.wxshare.image.ArticleCacheStore;
import com.pelverix.wxshare.ui.MainActivity;
import com.pelverix.wxshare.ui.PhotoViewActivity;
import com.pelverix.wxshare.ui.fragment.MeiwenFragment;

import contentserver.ContentServer;

import java.lang.reflect.Field;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

public class MeiwenTabTest extends AppTestBase {

    private MainActivity main;
    private Fragment tab;
    private RecyclerView list;

    private void open() {
        tab = openTab(main, R.id.btn_meiwen, MeiwenFragment.class);
        list = tab.getView().findViewById(R.id.swipe_target);
    }

    private boolean tip(String text) {
        return shows(tab.getView().findViewById(R.id.content), text);
    }

    /**
     * The day comes from the eight-digit yyyyMMdd part of the key_url passed to PhotoViewActivity;
     * BASIC_ISO_DATE parses exactly that form.
     */
    private LocalDate tapDay(int pos) {
        row(list, pos).performClick();
        Intent intent = started(main, PhotoViewActivity.class);
        Matcher m = Pattern.compile("/(\\d{8})_1_big\\.jpg$").matcher(intent.getStringExtra("key_url"));
        assertTrue(m.find());
        return LocalDate.parse(m.group(1), DateTimeFormatter.BASIC_ISO_DATE);
    }

    // On the first refresh the day before's words when today has none yet, an ad at row 2, collect toggle with guard, tap, random days on refresh and load-more, the last batch cached.
    @Test
    @SuppressWarnings("unchecked")
    public void meiwenTab() throws Exception {
        Field days = ContentServer.class.getDeclaredField("days");
        days.setAccessible(true);
        ((Map<String, List<String[]>>) days.get(server)).put(LocalDate.now().toString(), Collections.singletonList(new String[]{"", "0", ""}));
        ActivityController<MainActivity> controller = startMain();
        main = controller.get();
        open();
        waitFor(() -> list.getAdapter().getItemCount() > 0);
        // The tip counts six articles while the list has seven rows; row 2 is the ad row, which
        // has no bottom bar.
        assertTrue(tip("6篇更新"));
        assertEquals(7, list.getAdapter().getItemCount());
        assertEquals(View.GONE, row(list, 2).findViewById(R.id.layout_bottom).getVisibility());
        LocalDate today = LocalDate.now();
        assertEquals(today.minusDays(1), tapDay(0));

        View item = row(list, 1);
        String title = ((TextView) item.findViewById(R.id.tv_title)).getText().toString();
        TextView collect = item.findViewById(R.id.tv_collection);
        collect.performClick();
        assertEquals("已收藏", collect.getText().toString());
        assertTrue(ArticleCacheStore.isCollected(title));
        // A second click within the guard time is ignored, so the article stays collected.
        collect.performClick();
        assertTrue(ArticleCacheStore.isCollected(title));
        // Sleeping two seconds of real time outlasts the guard, so the next click uncollects.
        Thread.sleep(2000);
        collect.performClick();
        assertEquals("收藏", collect.getText().toString());
        assertFalse(ArticleCacheStore.isCollected(title));

        SwipeToLoadLayout swipe = tab.getView().findViewById(R.id.swipeToLoadLayout);
        swipe.setRefreshing(true);
        waitFor(() -> !swipe.isRefreshing());
        LocalDate day = tapDay(0);
        // A random day lies within the last 730 days, today included.
        assertTrue(!day.isAfter(today) && day.isAfter(today.minusDays(730)));
        swipe.setLoadingMore(true);
        // Load-more appends seven rows: 7 + 7 = 14.
        waitFor(() -> list.getAdapter().getItemCount() == 14);
        day = tapDay(7);
        assertTrue(!day.isAfter(today) && day.isAfter(today.minusDays(730)));
        // Row 7 is the first row of the appended batch, and its title is kept to compare with the
        // offline restart.
        String shown = ((TextView) row(list, 7).findViewById(R.id.tv_title)).getText().toString();

        controller.pause().stop().destroy();
        shadowOf((ConnectivityManager) main.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        main = controller.get();
        open();
        // The offline restart shows six rows starting with that title, so only the last batch
        // fetched was cached, not the whole list.
        assertEquals(6, list.getAdapter().getItemCount());
        assertEquals(shown, ((TextView) row(list, 0).findViewById(R.id.tv_title)).getText().toString());
        assertTrue(tip("网络异常"));
        controller.pause().stop().destroy();
    }
}
