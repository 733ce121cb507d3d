/*
 * Advances fragment.page first, so each call reads the page after the last one loaded. Any
 * exception from the store passes out of call unchanged to whatever runs the task.
 */
package com.pelverix.wxshare.ui.fragment;

import com.pelverix.wxshare.image.ArticleCacheStore;
import com.pelverix.wxshare.model.FuliArticle;

import java.util.List;
import java.util.concurrent.Callable;

/**
 * Reads the next page of collected Fuli items in the background.
 */
class CollectionFuliLoadTask implements Callable<List<FuliArticle>> {

    final CollectionFragment fragment;

    CollectionFuliLoadTask(CollectionFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public List<FuliArticle> call() throws Exception {
        return ArticleCacheStore.getCollectedFuli(++fragment.page);
    }
}
