/*
 * Save button handler: saves the raw URL of the image on the pager's current page, and does
 * nothing until images have been set.
 */
package com.pelverix.wxshare.ui;

import android.view.View;

class SaveImageClickListener implements View.OnClickListener {
    final ViewPagerActivity activity;

    SaveImageClickListener(ViewPagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.images != null) {
            activity.saveImage(activity.images.get(activity.viewPager.getCurrentItem()).getRaw_url());
        }
    }
}
