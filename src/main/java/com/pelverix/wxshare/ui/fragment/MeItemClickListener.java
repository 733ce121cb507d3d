/*
 * Maps a tapped Me row's id to the matching fragment action through a switch. The numbers must
 * stay in step with the ids the rows are built with, and any other id is ignored.
 */
package com.pelverix.wxshare.ui.fragment;

import com.pelverix.wxshare.ui.MyCollectionActivity;
import com.pelverix.wxshare.ui.adapter.ClickLayoutAdapter;

/**
 * Row ids as MeCacheLoadCallback numbers them: 0 collection, 1 feedback, 2 clear cache, 3 market,
 * 4 update check.
 */
class MeItemClickListener implements ClickLayoutAdapter.OnRowClickListener {

    final MeFragment fragment;

    MeItemClickListener(MeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRowClick(int id) {
        switch (id) {
            // Only this case opens an activity from here; the other cases go through MeFragment
            // methods.
            case 0:
                fragment.openActivity(MyCollectionActivity.class);
                break;
            case 1:
                fragment.openFeedback();
                break;
            case 2:
                fragment.clearCache();
                break;
            case 3:
                fragment.openMarket();
                break;
            case 4:
                fragment.checkUpdate();
                break;
            default:
                break;
        }
    }
}
