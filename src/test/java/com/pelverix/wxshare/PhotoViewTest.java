/*
 * Tests PhotoViewActivity and the ViewPagerActivity gallery. It covers loading an image, saving it
 * to the public Pictures directory, cancelling, and favoriting by weburl. It also checks that the
 * pager's lock survives recreation and that failed gallery fetches leave an empty pager without
 * crashing any thread. Saves are judged by the total bytes in that directory, and ShadowToast
 * supplies the toast text.
 */
package com.pelverix.wxshare;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.pelverix.wxshare.image.ArticleCacheStore;
import com.pelverix.wxshare.image.RequestHelper;
import com.pelverix.wxshare.model.FuliArticle;
import com.pelverix.wxshare.ui.PhotoViewActivity;
import com.pelverix.wxshare.ui.ViewPagerActivity;
import com.pelverix.wxshare.ui.view.HackyViewPager;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaScannerConnection;
import org.robolectric.shadows.ShadowToast;

public class PhotoViewTest extends AppTestBase {

    private static final String WEB = "http://iphone.myzaker.com/w/202.html";

    /**
     * listFiles gives null when the directory is missing, and that counts as 0 bytes.
     */
    private static long saved() {
        File[] files = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).listFiles();
        long bytes = 0;
        for (int i = 0; files != null && i < files.length; i++) bytes += files[i].length();
        return bytes;
    }

    /**
     * Requiring the total to grow proves a file was written, not just that the toast appeared.
     */
    private static void saveWith(View button) {
        long before = saved();
        button.performClick();
        waitFor(() -> "保存成功".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(saved() > before);
    }

    /**
     * The app's Gson parses the loosely quoted JSON these tests pass in, with unquoted names and
     * single quotes.
     */
    private static ActivityController<ViewPagerActivity> gallery(String json) {
        FuliArticle article = RequestHelper.getGson().fromJson(json, FuliArticle.class);
        return Robolectric.buildActivity(ViewPagerActivity.class,
                new Intent().putExtra(ViewPagerActivity.KEY_FULI_ARTICLE, article)).setup();
    }

    // The image is shown zoomable, save writes a picture and says 保存成功, cancel closes.
    @Test
    public void photoView() {
        PhotoViewActivity a = Robolectric.buildActivity(PhotoViewActivity.class,
                new Intent().putExtra(PhotoViewActivity.EXTRA_URL, "http://img.example/dayword/20250101_1_big.jpg")).setup().get();
        ImageView photo = a.findViewById(R.id.photoview);
        // Polling for an intrinsic width of 16 waits until the served image is decoded and set on
        // the view.
        waitFor(() -> photo.getDrawable() != null && photo.getDrawable().getIntrinsicWidth() == 16);
        assertEquals(ImageView.ScaleType.MATRIX, photo.getScaleType());
        ArrayList<View> buttons = new ArrayList<>();
        a.getWindow().getDecorView().findViewsWithText(buttons, "保存", View.FIND_VIEWS_WITH_TEXT);
        saveWith(buttons.get(0));
        // findViewsWithText appends to the list, so index 0 stays the save button and index 1 is
        // cancel.
        a.getWindow().getDecorView().findViewsWithText(buttons, "取消", View.FIND_VIEWS_WITH_TEXT);
        buttons.get(1).performClick();
        assertTrue(a.isFinishing());
    }

    // A save of an image that could not be fetched leaves no file and tells no scanner.
    @Test
    public void saveOfUnfetchedImageWritesNothing() {
        PhotoViewActivity a = Robolectric.buildActivity(PhotoViewActivity.class,
                new Intent().putExtra(PhotoViewActivity.EXTRA_URL, "http://img.example/missing")).setup().get();
        // The toast still says 保存成功, so the proof that nothing was saved is the empty directory
        // and the scanner's empty path list.
        a.save(null);
        waitFor(() -> "保存成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(0, Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).list().length);
        assertTrue(ShadowMediaScannerConnection.getSavedPaths().isEmpty());
    }

    // Images fetched from full_url when the set has none, save the current one, favorite by weburl, lock kept on recreation.
    @Test
    public void gallery() {
        // The set has no media of its own, so its four pages come from full_url.
        ViewPagerActivity a = gallery("{weburl:'" + WEB + "',full_url:'http://iphone.myzaker.com/zaker/article.php?id=202'}").get();
        ViewPager pager = a.findViewById(R.id.view_pager);
        View save = a.findViewById(R.id.save);
        waitFor(() -> pager.getAdapter() != null);
        assertEquals(4, pager.getAdapter().getCount());
        assertEquals(View.VISIBLE, save.getVisibility());
        // The last page is made current, so the save applies to it.
        pager.setCurrentItem(3);
        saveWith(save);

        // The star is the first child of the action bar's third child.
        View star = ((ViewGroup) ((ViewGroup) a.findViewById(R.id.common_actionbar)).getChildAt(2)).getChildAt(0);
        star.performClick();
        assertTrue(star.isSelected());
        assertTrue(ArticleCacheStore.isFavorite(WEB));

        // A set with two media entries gets its pages without fetching anything.
        ActivityController<ViewPagerActivity> c = gallery("{weburl:'" + WEB + "',media:[{raw_url:'http://img.example/fuli/202_1.png'},{raw_url:'http://img.example/fuli/202_2.png'}]}");
        HackyViewPager locked = c.get().findViewById(R.id.view_pager);
        assertEquals(2, locked.getAdapter().getCount());
        locked.setLocked(true);
        // Recreation must keep the lock, and the star stays selected because the favorite is
        // stored by the weburl set earlier.
        c.recreate();
        assertTrue(((HackyViewPager) c.get().findViewById(R.id.view_pager)).isLocked());
        assertTrue(((ViewGroup) ((ViewGroup) c.get().findViewById(R.id.common_actionbar)).getChildAt(2)).getChildAt(0).isSelected());

        // A full_url answering without data, or with data but no media, leaves the pager empty.
        List<Throwable> crashes = new CopyOnWriteArrayList<>();
        // Exceptions on background threads during these fetches are collected instead of ending
        // the run, and the previous handler is put back in finally.
        Thread.UncaughtExceptionHandler handler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler((t, e) -> crashes.add(e));
        try {
            for (String url : new String[] {"http://feed.example/Home/FriendsSiftInterface/friendSift?type=0",
                    "http://iphone.myzaker.com/zaker/blog.php?page=9"}) {
                ViewPagerActivity empty = gallery("{weburl:'" + WEB + "',full_url:'" + url + "'}").get();
                // Once no call is running, the short pause lets the response callbacks finish
                // before the pager is checked.
                waitFor(() -> RequestHelper.getHttpClient().getDispatcher().getRunningCallCount() == 0);
                StartJobsTest.pause(300);
                assertNull(((ViewPager) empty.findViewById(R.id.view_pager)).getAdapter());
                assertEquals(View.GONE, empty.findViewById(R.id.save).getVisibility());
            }
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(handler);
        }
        // Comparing with an empty list makes a failure print every exception that was caught.
        assertEquals(new ArrayList<Throwable>(), crashes);
    }
}
