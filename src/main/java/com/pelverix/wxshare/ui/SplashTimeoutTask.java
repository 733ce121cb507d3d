/*
 * Posted by showAd to run two seconds later; closes the splash unless the ad image loads first.
 */
package com.pelverix.wxshare.ui;

class SplashTimeoutTask implements Runnable {

    final SplashActivity activity;

    SplashTimeoutTask(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {

        activity.closeSplash();
    }
}
