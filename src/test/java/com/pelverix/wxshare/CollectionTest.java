/*
 * Drives MyCollectionActivity end to end. It first stores eleven articles, one Meiwen and one fuli
 * set in ArticleCacheStore, then opens the screen. It checks each tab's rows, paging, the
 * activities the rows open, the share dialog and the collect toggle.
 */
package com.pelverix.wxshare;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.pelverix.wxshare.image.ArticleCacheStore;
import com.pelverix.wxshare.image.RequestHelper;
import com.pelverix.wxshare.model.Article;
import com.pelverix.wxshare.model.FuliArticle;
import com.pelverix.wxshare.model.Meiwen;
import com.pelverix.wxshare.ui.MyCollectionActivity;
import com.pelverix.wxshare.ui.PhotoViewActivity;
import com.pelverix.wxshare.ui.ViewPagerActivity;
import com.pelverix.wxshare.ui.WebActivity;
import com.umeng.socialize.ShareAction;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

public class CollectionTest extends AppTestBase {

    private MyCollectionActivity activity;

    /**
     * Selects the pager page, idles so its fragment exists, then picks the fragment whose type
     * argument matches; every fragment must carry arguments, or getInt is called on null.
     */
    private View page(int type) {
        ((ViewPager) activity.findViewById(R.id.viewpager)).setCurrentItem(type);
        shadowOf(Looper.getMainLooper()).idle();
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f.getArguments().getInt("type") == type) {
                return f.getView();
            }
        }
        throw new AssertionError("no page " + type);
    }

    private RecyclerView list(int type) {
        return page(type).findViewById(R.id.swipe_target);
    }

    private Intent tap(View row, Class<? extends Activity> type) {
        row.performClick();
        return started(activity, type);
    }

    /**
     * Stores the new activity in the field as well as returning it, so page and tap act on the
     * latest screen.
     */
    private MyCollectionActivity open() {
        return activity = Robolectric.buildActivity(MyCollectionActivity.class).setup().get();
    }

    // The three tabs list the stored items newest first, page on load-more, open, collect and share.
    @Test
    public void myCollection() {
        // Eleven articles, a0 to a10, are stored newest first, so row 0 is a10 with a url ending
        // in /10. A page holds ten, which leaves the eleventh for load-more.
        for (int i = 0; i < 11; i++) {
            ArticleCacheStore.addFavorite(RequestHelper.getGson().fromJson(
                    "{title:'a" + i + "',url:'http://x.example/" + i + "',images:[],from:'s',pv:1}", Article.class));
        }
        ArticleCacheStore.addCollection(RequestHelper.getGson().fromJson(
                "{title:'m',imgUrl:'http://img.example/m.jpg',realUrl:'http://img.example/m_big.jpg'}", Meiwen.class));
        ArticleCacheStore.addFavorite(RequestHelper.getGson().fromJson(
                "{weburl:'http://w.example/1',media:[{raw_url:'http://img.example/f.png',w:100,h:150}]}", FuliArticle.class));
        open();
        // The tab strip's first child holds one view per tab, so index 2 is the third tab's title.
        ViewGroup tabs = (ViewGroup) ((ViewGroup) activity.findViewById(R.id.tabs)).getChildAt(0);
        assertEquals("福利", ((TextView) tabs.getChildAt(2)).getText().toString());

        RecyclerView articles = list(0);
        assertEquals(10, articles.getAdapter().getItemCount());
        Intent web = tap(articles.getChildAt(0), WebActivity.class);
        assertEquals("http://x.example/10", web.getStringExtra("key_url"));
        ((SwipeToLoadLayout) page(0).findViewById(R.id.swipeToLoadLayout)).setLoadingMore(true);
        waitFor(() -> articles.getAdapter().getItemCount() == 11);

        View fuliRow = list(2).getChildAt(0);
        Intent gallery = tap(fuliRow, ViewPagerActivity.class);
        assertEquals("http://w.example/1", ((FuliArticle) gallery.getSerializableExtra("key_fuli_article")).getWeburl());

        View meiwenRow = list(1).getChildAt(0);
        // A Meiwen row opens its realUrl, not its imgUrl, in PhotoViewActivity.
        assertEquals("http://img.example/m_big.jpg", tap(meiwenRow, PhotoViewActivity.class).getStringExtra("key_url"));
        meiwenRow.findViewById(R.id.tv_share).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.share_weixin_circle).performClick();
        // ShareAction.lastShared records what the share button passed: the title, and the realUrl
        // as the link.
        assertEquals("m", ShareAction.lastShared.title);
        assertEquals("http://img.example/m_big.jpg", ShareAction.lastShared.targetUrl);
        TextView collect = meiwenRow.findViewById(R.id.tv_collection);
        // The stored Meiwen starts collected, and one click both switches the label from 已收藏 to 收藏
        // and removes the item from the store.
        assertEquals("已收藏", collect.getText().toString());
        collect.performClick();
        assertEquals("收藏", collect.getText().toString());
        assertFalse(ArticleCacheStore.isCollected("m"));

        // Reopening reloads from the store. The Meiwen tab is now empty and shows its notice,
        // while the article tab still has rows and keeps the notice invisible.
        open();
        assertEquals(View.VISIBLE, page(1).findViewById(R.id.tv_no_collect).getVisibility());
        assertEquals(View.INVISIBLE, page(0).findViewById(R.id.tv_no_collect).getVisibility());
    }
}
