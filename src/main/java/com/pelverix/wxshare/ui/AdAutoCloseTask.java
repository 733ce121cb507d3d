/*
 * Posted by SplashAdLoadListener four seconds after an ad image is shown; running it closes the
 * splash.
 */
package com.pelverix.wxshare.ui;

class AdAutoCloseTask implements Runnable {
    final SplashAdLoadListener parent;

    AdAutoCloseTask(SplashAdLoadListener parent) {
        this.parent = parent;
    }

    @Override
    public void run() {

        parent.activity.closeSplash();
    }
}
