/*
 * Touches swipeLayout when it runs, not when it is posted, so the fragment must have assigned that
 * view by then.
 */
package com.pelverix.wxshare.ui.fragment;

/**
 * Starts the first refresh of the fuli feed once the layout has run; the refresh listener loads it.
 */
class FuliInitialRefreshTask implements Runnable {
    final FuliFragment fragment;

    FuliInitialRefreshTask(FuliFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.swipeLayout.setRefreshing(true);
    }
}
