/*
 * Posted to the UI thread by FuliLoadCallback once images are parsed; installs a pager adapter
 * over them and reveals the save button.
 */
package com.pelverix.wxshare.ui;

import android.view.View;

class FuliAdapterUpdateTask implements Runnable {
    final FuliLoadCallback parent;

    FuliAdapterUpdateTask(FuliLoadCallback parent) {
        this.parent = parent;
    }

    @Override
    public void run() {
        parent.activity.viewPager.setAdapter(parent.activity.new ImagePagerAdapter(parent.activity.images));
        parent.activity.saveButton.setVisibility(View.VISIBLE);
    }
}
