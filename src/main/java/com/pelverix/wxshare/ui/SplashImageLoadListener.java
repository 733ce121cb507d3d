/*
 * Prefetch listener that onADLoaded attaches to each ad image request; every callback only logs
 * its stage under the AD tag. These loads run ahead of the title fade, and showAnyValidAd later
 * shows only ads whose image it finds in the disk cache. So these requests give each ad its chance
 * to be cached in time.
 */
package com.pelverix.wxshare.ui;

import android.graphics.Bitmap;
import android.view.View;

import com.pelverix.wxshare.image.Logger;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

class SplashImageLoadListener extends SimpleImageLoadingListener {

    final SplashActivity activity;

    SplashImageLoadListener(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoadingStarted(String imageUri, View view) {
        super.onLoadingStarted(imageUri, view);

        Logger.log("AD","onLoadingStarted");

    }


    @Override
    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
        // A failure changes nothing on screen; the splash still ends through showAnyValidAd or its
        // timers.
        super.onLoadingFailed(imageUri, view, failReason);

        Logger.log("AD","onLoadingFailed");

    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        super.onLoadingComplete(imageUri, view, loadedImage);

        Logger.log("AD","onLoadingComplete");

    }

    @Override
    public void onLoadingCancelled(String imageUri, View view) {
        super.onLoadingCancelled(imageUri, view);

        Logger.log("AD","onLoadingCancelled");

    }
}
