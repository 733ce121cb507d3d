/*
 * Tests the Me tab's grouped ListView. Group 0 is a single row, and later groups hold their
 * sub-rows inside a container view, which row() hides from the test. The first test seeds the
 * image disk cache with a file, checks each row's title and subtitle, and clicks each row in turn.
 * The second opens feedback from this tab and checks its back button.
 */
package com.pelverix.wxshare;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ListView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.pelverix.wxshare.feedback.FeedbackActivity;
import com.pelverix.wxshare.ui.MainActivity;
import com.pelverix.wxshare.ui.MyCollectionActivity;

import java.io.File;
import java.io.RandomAccessFile;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class MeTabTest extends AppTestBase {

    private MainActivity main;

    private ListView list() {
        return main.findViewById(R.id.list);
    }

    /**
     * The looper is idled first so rows are bound. getChildAt on the ListView only reaches rows
     * that are laid out on screen.
     */
    private View row(int group, int i) {
        shadowOf(Looper.getMainLooper()).idle();
        View row = list().getChildAt(group);
        return group == 0 ? row : ((ViewGroup) row.findViewById(R.id.container)).getChildAt(i);
    }

    private String text(int group, int i, int id) {
        return ((TextView) row(group, i).findViewById(id)).getText().toString();
    }

    private String opened(int group, int i) {
        row(group, i).performClick();
        // getNextStartedActivity consumes the intent it returns, so each call sees only the
        // activity started by this click.
        return shadowOf(main).getNextStartedActivity().getComponent().getClassName();
    }

    // The rows show their titles, the cache size and the version; each row does its job.
    @Test
    public void meTab() throws Exception {
        // Denying downloads stops image loads from adding to the disk cache, so the cache size
        // stays the seeded one. The finally block restores downloads for other tests.
        ImageLoader.getInstance().denyNetworkDownloads(true);
        try {
            File dir = ImageLoader.getInstance().getDiskCache().getDirectory();
            dir.mkdirs();
            File img = new File(dir, "img");
            try (RandomAccessFile f = new RandomAccessFile(img, "rw")) {
                // A sparse file of 3 * 1024 * 1024 / 2 = 1572864 bytes, which the row shows as
                // "1.50MB".
                f.setLength(3 * 1024 * 1024 / 2);
            }
            main = startMain().get();
            main.findViewById(R.id.btn_me).performClick();
            waitFor(() -> list().getAdapter() != null);
            assertEquals("1.50MB", text(1, 1, R.id.title_sub));
            assertEquals("我的收藏", text(0, 0, R.id.title));
            assertEquals("意见反馈", text(1, 0, R.id.title));
            assertEquals("清理缓存", text(1, 1, R.id.title));
            assertEquals("给个好评", text(2, 0, R.id.title));
            assertEquals("版本号", text(2, 1, R.id.title));
            assertEquals(BuildConfig.VERSION_NAME, text(2, 1, R.id.title_sub));

            assertEquals(MyCollectionActivity.class.getName(), opened(0, 0));
            assertEquals(FeedbackActivity.class.getName(), opened(1, 0));
            row(2, 0).performClick();
            Intent market = shadowOf(main).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, market.getAction());
            assertEquals("market://details?id=com.pelverix.wxshare", market.getDataString());

            // Clearing the cache installs a new adapter, so waiting for a different adapter object
            // shows the clear has finished.
            Object before = list().getAdapter();
            row(1, 1).performClick();
            waitFor(() -> list().getAdapter() != before);
            assertEquals("0.00MB", text(1, 1, R.id.title_sub));
            assertEquals("缓存已清理", ShadowToast.getTextOfLatestToast());
            // The seeded file itself is deleted, not just left uncounted.
            assertFalse(img.exists());

            row(2, 1).performClick();
            // The version row runs a check that ends in the up-to-date toast.
            waitFor(() -> "已是最新版本".equals(ShadowToast.getTextOfLatestToast()));
        } finally {
            ImageLoader.getInstance().denyNetworkDownloads(false);
        }
    }

    // The header's back button hides the keyboard, then goes back (feedback, opened from this tab, its field focused).
    @Test
    public void headerBackHidesKeyboardAndGoesBack() {
        main = startMain().get();
        main.findViewById(R.id.btn_me).performClick();
        waitFor(() -> list().getAdapter() != null);
        row(1, 0).performClick();
        // Building the activity from the intent the Me row started gives it the same extras.
        FeedbackActivity feedback = Robolectric.buildActivity(FeedbackActivity.class, started(main, FeedbackActivity.class)).setup().get();
        View field = feedback.findViewById(R.id.et_content);
        // The field is focused explicitly so the back handler has a focused view whose keyboard it
        // can hide.
        shadowOf(feedback).setCurrentFocus(field);
        InputMethodManager keyboard = (InputMethodManager) feedback.getSystemService(Context.INPUT_METHOD_SERVICE);
        keyboard.showSoftInput(field, 0);
        assertTrue(shadowOf(keyboard).isSoftInputVisible());
        ((ViewGroup) ((ViewGroup) feedback.findViewById(R.id.common_actionbar)).getChildAt(0)).getChildAt(0).performClick();
        assertFalse(shadowOf(keyboard).isSoftInputVisible());
        assertTrue(feedback.isFinishing());
    }
}
