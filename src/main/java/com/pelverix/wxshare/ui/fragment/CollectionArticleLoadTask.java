/*
 * Pre-increments the fragment's page counter before reading, so a counter at 0 fetches page 1, the
 * second page. The counter stays advanced even when the read throws.
 */
package com.pelverix.wxshare.ui.fragment;

import com.pelverix.wxshare.image.ArticleCacheStore;
import com.pelverix.wxshare.model.Article;

import java.util.List;
import java.util.concurrent.Callable;

/**
 * Reads the next page of collected articles in the background.
 */
class CollectionArticleLoadTask implements Callable<List<Article>> {

    final CollectionFragment fragment;

    CollectionArticleLoadTask(CollectionFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public List<Article> call() throws Exception {
        return ArticleCacheStore.getCollectedArticles(++fragment.page);
    }
}
