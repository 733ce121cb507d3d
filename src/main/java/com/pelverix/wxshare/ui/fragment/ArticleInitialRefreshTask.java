/*
 * Reads fragment.swipeLayout only when the task runs, so that field must be assigned before the
 * task executes.
 */
package com.pelverix.wxshare.ui.fragment;

/**
 * Starts the first refresh of the category feed once the layout has run; the refresh listener loads it.
 */
class ArticleInitialRefreshTask implements Runnable {
    final ArticleFragment fragment;

    ArticleInitialRefreshTask(ArticleFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.swipeLayout.setRefreshing(true);
    }
}
