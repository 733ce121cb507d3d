/*
 * Bumps fragment.page before reading, so the counter names the page just requested; starting from
 * 0, the first call reads page 1 of the collected Meiwen items.
 */
package com.pelverix.wxshare.ui.fragment;

import com.pelverix.wxshare.image.ArticleCacheStore;
import com.pelverix.wxshare.model.Meiwen;

import java.util.List;
import java.util.concurrent.Callable;

/**
 * Reads the next page of collected Meiwen items in the background.
 */
class CollectionMeiwenLoadTask implements Callable<List<Meiwen>> {

    final CollectionFragment fragment;

    CollectionMeiwenLoadTask(CollectionFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public List<Meiwen> call() throws Exception {
        return ArticleCacheStore.getCollectedMeiwens(++fragment.page);
    }
}
