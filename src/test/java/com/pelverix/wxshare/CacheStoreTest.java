package com.pelverix.wxshare;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.pelverix.wxshare.image.ArticleCacheStore;
import com.pelverix.wxshare.image.RequestHelper;
import com.pelverix.wxshare.model.Article;
import com.pelverix.wxshare.model.FuliArticle;
import com.pelverix.wxshare.model.Meiwen;
import com.squareup.okhttp.RequestBody;

import java.util.List;

import org.junit.Test;

public class CacheStoreTest extends AppTestBase {

    private static <T> T json(String json, Class<T> type) {
        return RequestHelper.getGson().fromJson(json, type);
    }

    // Articles are kept by title and fuli sets by weburl; re-adding replaces and moves to the front.
    @Test
    public void favoritesByTitleAndWeburl() {
        ArticleCacheStore.addFavorite(json("{title:'t',url:'u1'}", Article.class));
        ArticleCacheStore.addFavorite(json("{title:'t',url:'u2'}", Article.class));
        List<Article> articles = ArticleCacheStore.getCollectedArticles(0);
        assertEquals(1, articles.size());
        assertEquals("u2", articles.get(0).getUrl());
        ArticleCacheStore.removeFavoriteByTitle("t");
        assertFalse(ArticleCacheStore.isFavoriteByTitle("t"));

        ArticleCacheStore.addFavorite(json("{weburl:'w1',full_url:'f1'}", FuliArticle.class));
        ArticleCacheStore.addFavorite(json("{weburl:'w2'}", FuliArticle.class));
        ArticleCacheStore.addFavorite(json("{weburl:'w1',full_url:'f2'}", FuliArticle.class));
        List<FuliArticle> fuli = ArticleCacheStore.getCollectedFuli(0);
        assertEquals(2, fuli.size());
        assertEquals("f2", fuli.get(0).getFull_url());
        assertEquals("w2", fuli.get(1).getWeburl());
        ArticleCacheStore.removeFavorite("w2");
        assertFalse(ArticleCacheStore.isFavorite("w2"));
        assertTrue(ArticleCacheStore.isFavorite("w1"));
    }

    // Collected meiwen come back by title, ten a page, newest first.
    @Test
    public void collectionsPagedNewestFirst() {
        for (int i = 0; i < 12; i++) {
            ArticleCacheStore.addCollection(json("{title:'m" + i + "'}", Meiwen.class));
        }
        ArticleCacheStore.addCollection(json("{title:'m0',realUrl:'r'}", Meiwen.class));
        List<Meiwen> first = ArticleCacheStore.getCollectedMeiwens(0);
        List<Meiwen> second = ArticleCacheStore.getCollectedMeiwens(1);
        assertEquals(10, first.size());
        assertEquals("r", first.get(0).getRealUrl());
        assertEquals("m11", first.get(1).getTitle());
        assertEquals(2, second.size());
        assertEquals("m1", second.get(1).getTitle());
        assertTrue(ArticleCacheStore.getCollectedMeiwens(2).isEmpty());
        ArticleCacheStore.removeCollection("m5");
        assertFalse(ArticleCacheStore.isCollected("m5"));
        assertTrue(ArticleCacheStore.isCollected("m6"));
    }

    // The guid is made once, stored and sent unchanged; an empty stored one is made again.
    @Test
    public void guidKeptAcrossCalls() {
        ArticleCacheStore.saveGuid("");
        String guid = RequestHelper.getGuid();
        assertFalse(guid.isEmpty());
        assertEquals(guid, RequestHelper.getGuid());
        assertEquals(guid, ArticleCacheStore.getGuid());
        assertEquals(guid, RequestHelper.buildBrowserRequest("http://x.example/").header("Q-GUID"));
        ArticleCacheStore.saveGuid(null);
        String posted = RequestHelper.buildBrowserRequestWithBody("http://x.example/",
                RequestBody.create(null, "b")).header("Q-GUID");
        assertFalse(posted.isEmpty());
        assertEquals(posted, RequestHelper.getGuid());
    }
}
