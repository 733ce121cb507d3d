/*
 * Forwards a share click to the adapter's shareListener, which is looked up when the click happens
 * rather than at binding; the click is dropped when that field is null.
 */
package com.pelverix.wxshare.ui.adapter;

import android.view.View;

import com.pelverix.wxshare.model.Meiwen;

/**
 * Hands the row's meiwen and the clicked share view to the adapter's shareListener.
 */
class ShareClickListener implements View.OnClickListener {

    final CollectMeiwenAdapter adapter;
    final Meiwen meiwen;

    ShareClickListener(CollectMeiwenAdapter adapter, Meiwen meiwen) {
        this.adapter = adapter;
        this.meiwen = meiwen;
    }

    @Override
    public void onClick(View view) {
        if (adapter.shareListener != null) {
            adapter.shareListener.onItemClick(view, meiwen);
        }
    }
}
