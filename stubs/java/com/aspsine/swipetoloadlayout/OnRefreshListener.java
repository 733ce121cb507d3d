// Stand-in for the pull-to-refresh layout library com.aspsine.swipetoloadlayout, which no registry serves.
package com.aspsine.swipetoloadlayout;

/** Called when a refresh starts. */
public interface OnRefreshListener {
    void onRefresh();
}
