package com.pelverix.wxshare.ui.fragment;

import com.pelverix.lz.DensityUtil;
import com.pelverix.wxshare.model.FuliArticle;

import java.util.List;

/**
 * Handles a loaded page of collected Fuli items. The load-more indicator is stopped first, so it
 * stops even when nothing new arrived.
 */
class CollectionFuliLoadCallback implements a.o<List<FuliArticle>,Object>{

    final CollectionFragment fragment;

    CollectionFuliLoadCallback(CollectionFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public Object b(a.q<List<FuliArticle>> task) throws Exception {
        fragment.swipeLayout.setLoadingMore(false);
        if (task.e().size() > 0) {
            fragment.fuliAdapter.addArticles(task.e());
            fragment.recyclerView.a(0, DensityUtil.dpToPx(30.0F));
        }
        return null;
    }
}
