/*
 * Touches fragment.swipeLayout only when executed, so that field must already hold the layout, or
 * run throws NullPointerException.
 */
package com.pelverix.wxshare.ui.fragment;

/**
 * Starts the first refresh of the meiwen feed once the layout has run; the refresh listener loads it.
 */
class MeiwenInitialRefreshTask implements Runnable {
    final MeiwenFragment fragment;

    MeiwenInitialRefreshTask(MeiwenFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.swipeLayout.setRefreshing(true);
    }
}
