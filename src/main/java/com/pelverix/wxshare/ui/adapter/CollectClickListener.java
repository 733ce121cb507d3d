/*
 * Forwards a collect click to the adapter's collectListener. The field is read at click time, so a
 * listener set after binding still receives the click, and with no listener the click does
 * nothing.
 */
package com.pelverix.wxshare.ui.adapter;

import android.view.View;

import com.pelverix.wxshare.model.Meiwen;

/**
 * Hands the row's meiwen and the clicked collect view to the adapter's collectListener.
 */
class CollectClickListener implements View.OnClickListener {

    final CollectMeiwenAdapter adapter;
    final Meiwen meiwen;

    CollectClickListener(CollectMeiwenAdapter adapter, Meiwen meiwen) {
        this.adapter = adapter;
        this.meiwen = meiwen;
    }

    @Override
    public void onClick(View view) {
        if (adapter.collectListener != null) {
            adapter.collectListener.onItemClick(view, meiwen);
        }
    }
}
