/*
 * Exercises ArticleCacheStore's fuli favorites directly, with no activity, building the models
 * from JSON parsed by the app's own Gson.
 */
package com.pelverix.wxshare;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.pelverix.wxshare.image.ArticleCacheStore;
import com.pelverix.wxshare.image.RequestHelper;
import com.pelverix.wxshare.model.FuliArticle;

import java.util.List;

import org.junit.Test;

public class CacheStoreTest extends AppTestBase {

    /**
     * The JSON below uses single quotes and unquoted keys, which Gson.fromJson accepts because it
     * reads strings leniently.
     */
    private static <T> T json(String json, Class<T> type) {
        return RequestHelper.getGson().fromJson(json, type);
    }

    // A fuli set stored again by its weburl replaces the stored one and moves to the front; removing one leaves the others.
    @Test
    public void storingAgainReplacesAndMovesToFront() {
        ArticleCacheStore.addFavorite(json("{weburl:'w1',full_url:'f1'}", FuliArticle.class));
        ArticleCacheStore.addFavorite(json("{weburl:'w2'}", FuliArticle.class));
        ArticleCacheStore.addFavorite(json("{weburl:'w1',full_url:'f2'}", FuliArticle.class));
        // Trace: w1 with f1, then w2, then w1 with f2 leaves [w1 with f2, w2], so page 0 holds two
        // entries and the first carries f2.
        List<FuliArticle> fuli = ArticleCacheStore.getCollectedFuli(0);
        assertEquals(2, fuli.size());
        assertEquals("f2", fuli.get(0).getFull_url());
        assertEquals("w2", fuli.get(1).getWeburl());
        ArticleCacheStore.removeFavorite("w2");
        assertFalse(ArticleCacheStore.isFavorite("w2"));
        assertTrue(ArticleCacheStore.isFavorite("w1"));
    }
}
