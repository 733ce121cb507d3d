/*
 * Continuation run when a background load of collected Fuli items ends. It first stops the swipe
 * layout's load-more indicator whatever the result holds.
 */
package com.pelverix.wxshare.ui.fragment;

import com.pelverix.lz.DensityUtil;
import com.pelverix.wxshare.model.FuliArticle;

import java.util.List;

class CollectionFuliLoadCallback implements bolts.Continuation<List<FuliArticle>,Object>{

    final CollectionFragment fragment;

    CollectionFuliLoadCallback(CollectionFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public Object then(bolts.Task<List<FuliArticle>> task) throws Exception {
        fragment.swipeLayout.setLoadingMore(false);
        // Only a non-empty batch is appended to fuliAdapter, followed by a 30 dp scroll (converted
        // to pixels) so that the list moves.
        if (task.getResult().size() > 0) {
            fragment.fuliAdapter.addArticles(task.getResult());
            fragment.recyclerView.smoothScrollBy(0, DensityUtil.dpToPx(30.0F));
        }
        return null;
    }
}
