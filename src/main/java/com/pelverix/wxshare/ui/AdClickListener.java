/*
 * Tap handler for the shown splash ad: cancels every pending task on the splash handler, reports
 * the click to the ad, then finishes the splash with a fade.
 */
package com.pelverix.wxshare.ui;

import android.view.View;

import com.pelverix.wxshare.R;

class AdClickListener implements View.OnClickListener {
    final SplashAdLoadListener parent;

    AdClickListener(SplashAdLoadListener parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(View v) {
        parent.activity.handler.removeCallbacksAndMessages(null);
        parent.ad.onClicked(v);
        parent.activity.finish();
        parent.activity.overridePendingTransition(R.anim.abc_fade_in, R.anim.abc_fade_out);
    }
}
