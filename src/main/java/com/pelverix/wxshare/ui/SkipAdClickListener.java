/*
 * Skip button handler: cancels every pending splash timer on the shared handler, then closes the
 * splash at once.
 */
package com.pelverix.wxshare.ui;

import android.view.View;

class SkipAdClickListener implements View.OnClickListener {

    final SplashActivity activity;

    SkipAdClickListener(SplashActivity activity) {
        this.activity = activity;
    }


    @Override
    public void onClick(View v) {

        activity.handler.removeCallbacksAndMessages(null);

        activity.closeSplash();
    }
}
