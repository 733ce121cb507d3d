/*
 * Tests the article screen's action-bar star and share icons, and the share dialog reached from a
 * Meiwen list row. open builds WebActivity from an intent carrying ARTICLE and its URL. actions
 * walks the action bar and returns its plain ImageViews in tree order: index 0 is the star and
 * index 1 the share icon. Favourites are stored through ArticleCacheStore and outlive the
 * activity, which the second open checks.
 */
package com.pelverix.wxshare;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.pelverix.wxshare.image.ArticleCacheStore;
import com.pelverix.wxshare.image.RequestHelper;
import com.pelverix.wxshare.model.Article;
import com.pelverix.wxshare.model.Meiwen;
import com.pelverix.wxshare.ui.MainActivity;
import com.pelverix.wxshare.ui.WebActivity;
import com.pelverix.wxshare.ui.fragment.MeiwenFragment;
import com.umeng.socialize.ShareAction;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class WebActivityTest extends AppTestBase {

    /**
     * Parsed with the app's own Gson, which reads lenient JSON with unquoted keys and single
     * quotes. The first images entry is what the share must use as its image.
     */
    private static final Article ARTICLE = RequestHelper.getGson().fromJson("{title:'春运首日客流回升',"
            + "url:'http://feed.example/a/101.html',from:'新华日报',pv:15230,images:['http://img.example/a/101_1.png']}", Article.class);

    // The star adds and removes the article by title, ignores taps within 2 s, and shows the stored state.
    @Test
    public void starTogglesFavoriteWithGuardAndStoredState() throws InterruptedException {
        WebActivity web = open();
        ImageView star = actions(web).get(0);
        assertFalse(star.isSelected());
        star.performClick();
        assertTrue(star.isSelected() && ArticleCacheStore.isFavoriteByTitle(ARTICLE.getTitle()));
        assertTrue(shows(web.findViewById(R.id.content), "收藏成功"));
        // A second tap inside the 2 s guard changes nothing: the star stays selected and the
        // favourite stays stored.
        star.performClick();
        assertTrue(star.isSelected() && ArticleCacheStore.isFavoriteByTitle(ARTICLE.getTitle()));
        // A new WebActivity for the same article starts with the star selected, read from the
        // stored favourite.
        assertTrue(actions(open()).get(0).isSelected());

        // Thread.sleep is used rather than looper idling, so the guard is measured in real time.
        Thread.sleep(2100);
        star.performClick();
        assertFalse(star.isSelected() || ArticleCacheStore.isFavoriteByTitle(ARTICLE.getTitle()));
        assertTrue(shows(web.findViewById(R.id.content), "收藏取消了"));
    }

    // WebActivity's share and a Meiwen row's share open the dialog; WeChat circle shares and toasts, cancel closes.
    @Test
    public void shareDialogSharesToWeixinCircleOrCancels() {
        WebActivity web = open();
        actions(web).get(1).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.share_weixin_circle).performClick();
        assertFalse(dialog.isShowing());
        // lastShared holds the most recent ShareAction that was shared. Its platform, title,
        // target URL and image must all come from ARTICLE.
        ShareAction shared = ShareAction.lastShared;
        assertEquals("WEIXIN_CIRCLE", String.valueOf(shared.platform));
        assertEquals(ARTICLE.getTitle(), shared.title);
        assertEquals(ARTICLE.getUrl(), shared.targetUrl);
        assertEquals("http://img.example/a/101_1.png", shared.media.imageUrl);
        // The success toast goes through the main looper, so it appears only after idling.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("WEIXIN_CIRCLE 分享成功啦", ShadowToast.getTextOfLatestToast());

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View meiwenTab = openTab(main, R.id.btn_meiwen, MeiwenFragment.class).getView();
        RecyclerView list = meiwenTab.findViewById(R.id.swipe_target);
        View row = shownRow(list, 0);
        // The row keeps its Meiwen as a tag under R.id.img, and that object supplies the expected
        // share fields.
        Meiwen meiwen = (Meiwen) row.getTag(R.id.img);
        row.findViewById(R.id.tv_share).performClick();
        Dialog meiwenDialog = ShadowDialog.getLatestDialog();
        meiwenDialog.findViewById(R.id.share_cancel).performClick();
        assertFalse(meiwenDialog.isShowing());
        // Cancel shares nothing, so lastShared is still the WebActivity share.
        assertSame(shared, ShareAction.lastShared);
        row.findViewById(R.id.tv_share).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.share_weixin_circle).performClick();
        assertEquals(meiwen.getTitle(), ShareAction.lastShared.title);
        assertEquals(meiwen.getRealUrl(), ShareAction.lastShared.targetUrl);
        assertEquals(meiwen.getImgUrl(), ShareAction.lastShared.media.imageUrl);
    }

    private static WebActivity open() {
        Intent intent = new Intent().putExtra(WebActivity.KEY_URL, ARTICLE.getUrl()).putExtra(WebActivity.KEY_ARTICLE, ARTICLE);
        return Robolectric.buildActivity(WebActivity.class, intent).setup().get();
    }

    /**
     * The walk is depth-first, so icons are returned in view-tree order.
     */
    private static List<ImageView> actions(WebActivity web) {
        List<ImageView> found = new ArrayList<>();
        collect(web.findViewById(R.id.common_actionbar), found);
        return found;
    }

    private static void collect(View v, List<ImageView> found) {
        // This is an exact class test, so ImageView subclasses are skipped and only plain
        // ImageViews count.
        if (v.getClass() == ImageView.class) {
            found.add((ImageView) v);
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collect(((ViewGroup) v).getChildAt(i), found);
            }
        }
    }
}
