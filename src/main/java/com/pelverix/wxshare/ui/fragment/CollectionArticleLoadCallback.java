/*
 * Continuation run when a background load of collected articles ends. It always stops the swipe
 * layout's load-more indicator first, so the spinner ends even when nothing new came back.
 */
package com.pelverix.wxshare.ui.fragment;

import com.pelverix.lz.DensityUtil;
import com.pelverix.wxshare.model.Article;

import java.util.List;

class CollectionArticleLoadCallback implements bolts.Continuation<List<Article>,Object>{

    final CollectionFragment fragment;

    CollectionArticleLoadCallback(CollectionFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public Object then(bolts.Task<List<Article>> task) throws Exception {
        fragment.swipeLayout.setLoadingMore(false);
        // An empty result leaves the list as it is; otherwise the rows are appended and the list
        // is nudged down by 30 dp, converted to pixels.
        if (task.getResult().size() > 0) {
            fragment.articleAdapter.addArticles(task.getResult());
            fragment.recyclerView.smoothScrollBy(0, DensityUtil.dpToPx(30.0F));
        }
        return null;
    }
}
