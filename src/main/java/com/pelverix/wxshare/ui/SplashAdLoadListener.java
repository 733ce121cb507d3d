/*
 * Image listener for the one ad chosen by showAd. A finished load with a bitmap cancels the
 * two-second timeout and fills in the ad title and image. It also reports the exposure, wires the
 * tap handler and schedules a four-second auto close. A cancelled or failed load closes the
 * splash. AdClickListener and AdAutoCloseTask reach the activity and ad through this object.
 */
package com.pelverix.wxshare.ui;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelverix.wxshare.R;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.qq.e.ads.nativ.NativeADDataRef;

class SplashAdLoadListener extends SimpleImageLoadingListener {
    final SplashActivity activity;
    final NativeADDataRef ad;

    SplashAdLoadListener(SplashActivity activity, NativeADDataRef ad) {
        this.activity = activity;
        this.ad = ad;
    }

    @Override
    public void onLoadingStarted(String imageUri, View view) {
        super.onLoadingStarted(imageUri, view);
    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        super.onLoadingComplete(imageUri, view, loadedImage);

        // Clearing the whole handler removes the SplashTimeoutTask posted by showAd, so the ad
        // gets its full four seconds instead of closing at two.
        activity.handler.removeCallbacksAndMessages(null);

        if (loadedImage != null) {

            activity.handler.postDelayed(new AdAutoCloseTask(this), 4000);

            activity.findViewById(R.id.ad).setVisibility(View.VISIBLE);

            ((TextView) activity.findViewById(R.id.tv_ad_title)).setText(ad.getTitle());
            ((ImageView) activity.findViewById(R.id.iv_ad_img)).setImageBitmap(loadedImage);

            // The exposure is reported on the same container that then receives the click
            // listener.
            ad.onExposured(activity.findViewById(R.id.ad_container));
            activity.findViewById(R.id.ad_container).setOnClickListener(new AdClickListener(this));
        }

    }

    @Override
    public void onLoadingCancelled(String imageUri, View view) {
        super.onLoadingCancelled(imageUri, view);

        activity.closeSplash();
    }

    @Override
    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
        super.onLoadingFailed(imageUri, view, failReason);
        activity.closeSplash();
    }

}
