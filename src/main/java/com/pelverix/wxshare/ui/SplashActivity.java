/*
 * Full-screen splash that can show one native ad before finishing. onCreate requests ads and,
 * after a one-second delay, fades in the title; ads that arrive meanwhile have their images
 * prefetched. When the fade ends, showAnyValidAd picks an ad whose image is already on disk, or
 * closes right away if there is none. A shown ad is guarded by a two-second timeout until its
 * image is ready, then stays up to four seconds. Skip, an ad tap, the timers and a load failure
 * all end the screen. Delayed close tasks are posted on the shared handler, so one
 * removeCallbacksAndMessages(null) cancels them.
 */
package com.pelverix.wxshare.ui;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.RelativeLayout;

import com.pelverix.wxshare.BaseApplication;
import com.pelverix.wxshare.R;
import com.pelverix.wxshare.image.ImageLoaderHelper;
import com.pelverix.wxshare.image.Logger;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.qq.e.ads.nativ.NativeAD;
import com.qq.e.ads.nativ.NativeADDataRef;

import java.io.File;
import java.util.List;
import java.util.Random;

public class SplashActivity extends Activity implements NativeAD.NativeAdListener {

    /**
     * Package-visible so the listeners and tasks can post to it and clear it; the title fade delay
     * is posted on the view instead.
     */
    Handler handler;

    private NativeAD nativeAd;
    /**
     * Null until onADLoaded; showAnyValidAd treats null or empty as having no ad.
     */
    private List<NativeADDataRef> adList;
    private NativeADDataRef currentAd;

    /**
     * Set only in onDestroy, so closeSplash skips finish() once the activity is destroyed.
     */
    private boolean finished = false;

    private View titleView;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature has to run before setContentView, which would otherwise make it
        // throw.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_splash);
        loadAd();
        handler = new Handler();

        titleView = findViewById(R.id.iv_title);
        startTitleAnimation(titleView);

        findViewById(R.id.ad_skip).setOnClickListener(new SkipAdClickListener(this));

        View titleLayout  = findViewById(R.id.title_layout);
        RelativeLayout.LayoutParams titleParams = (RelativeLayout.LayoutParams) titleLayout.getLayoutParams();
        // The bottom margin is 218/1334 of the screen height in integer math; e.g. a height of
        // 1920 gives 1920*218/1334 = 313 px.
        titleParams.bottomMargin = BaseApplication.screenHeight * 218 / 1334;
        titleLayout.setLayoutParams(titleParams);

        View adContainer  = findViewById(R.id.ad_container);
        RelativeLayout.LayoutParams adParams = (RelativeLayout.LayoutParams) adContainer.getLayoutParams();
        adParams.bottomMargin = BaseApplication.screenHeight * 218 / 1334;
        adContainer.setLayoutParams(adParams);

    }

    /**
     * Common exit for the timeout, auto close, skip, image failure and no-ad paths;
     * AdClickListener finishes the activity itself instead.
     */
    final void closeSplash() {

        if (titleView != null) {
            titleView.clearAnimation();
        }

        if (!finished) {
            finish();
            overridePendingTransition(R.anim.abc_fade_in, R.anim.abc_fade_out);
        }

    }


    /**
     * The fade starts one second after onCreate and its end triggers showAnyValidAd, so ads have
     * this delay plus the fade's length to load and cache.
     */
    private void startTitleAnimation(final View title) {

        final Animation fadeInAnimation =
                AnimationUtils.loadAnimation(SplashActivity.this, R.anim.fade_in);

        fadeInAnimation.setInterpolator(new LinearInterpolator());

        fadeInAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {

                showAnyValidAd();

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });


        // Posted through the view, so clearing handler does not cancel this start.
        title.postDelayed(new Runnable() {
            @Override
            public void run() {
                title.startAnimation(fadeInAnimation);
            }
        }, 1000);

    }

    /**
     * Creates the NativeAD once and reuses it on later calls; results come back through the
     * NativeAdListener methods below.
     */
    public void loadAd(){
        if (nativeAd == null) {
            nativeAd = new NativeAD(this, "YOUR_APP_ID", "YOUR_POS_ID", this);
        }
        nativeAd.loadAD(10);
    }

    /**
     * Keeps the list for showAnyValidAd and starts fetching every ad image now, so each has a
     * chance to reach the disk cache before the fade ends.
     */
    @Override
    public void onADLoaded(List<NativeADDataRef> adList) {
        this.adList = adList;
        Logger.log("AD","" + adList.size());

        for (NativeADDataRef ad : adList) {

            Logger.log("AD","" + ad.getImgUrl());
            ImageLoader.getInstance().loadImage(ad.getImgUrl(), ImageLoaderHelper.buildDisplayOptions(), new SplashImageLoadListener(this));
        }

    }

    /**
     * Nothing to do here: adList stays null and showAnyValidAd closes the splash when the fade
     * ends.
     */
    @Override
    public void onNoAD(int errorCode) {

    }

    @Override
    public void onADStatusChanged(NativeADDataRef nativeADDataRef) {

    }


    // Starts at a random ad and shows the first one with a title, no credit card offer and a cached image
    final void showAnyValidAd() {

        if (adList != null && adList.size() > 0) {

            // A random offset, so the first ad scanned varies between launches.
            int start = new Random().nextInt(adList.size());

            for (int i = 0; i < adList.size(); i++){

                // Wraps around the list. With 5 ads and start 3 the order is 3, 4, 0, 1, 2, so
                // each ad is checked exactly once.
                NativeADDataRef ad = adList.get((i + start) % adList.size());

                Logger.log("AD","find " + (i + start) % adList.size() +  " " + ad.getImgUrl());

                if (ad.getTitle() != null && !ad.getTitle().contains("信用卡")) {
                    // Only ads whose image file is already in the disk cache qualify, so showAd
                    // normally doesn't wait on the network.
                    File cachedImage = ImageLoader.getInstance().getDiskCache().get(ad.getImgUrl());

                    if (cachedImage != null && cachedImage.exists()) {
                        showAd(ad);
                        Logger.log("AD", "find" + ImageLoader.getInstance().getDiskCache().get(ad.getImgUrl()).getAbsolutePath());
                        // Stops at the first qualifying ad; from here the timers posted by showAd
                        // and its listener decide when the splash closes.
                        return;

                    }
                }

            }

        }

        // Reached when the list is missing or empty, or has no qualifying ad.
        closeSplash();

    }


    /**
     * Posts the two-second timeout first, so even a stalled image load ends the splash. It then
     * loads the image into SplashAdLoadListener, which cancels the timeout on completion.
     */
    public void showAd(NativeADDataRef ad){

        Logger.log("AD","show " + ad.getImgUrl());
        handler.postDelayed(new SplashTimeoutTask(this), 2000);

        ImageLoader.getInstance().loadImage(ad.getImgUrl(), ImageLoaderHelper.buildDisplayOptions(), new SplashAdLoadListener(this, ad));
    }


    private String getButtonText(NativeADDataRef ad) {
        String buttonText;
        if (ad == null) {
            buttonText = "……";
        } else if (!ad.isAPP()) {
            buttonText = "查看详情";
        } else {
            int status = ad.getAPPStatus();
            switch (status) {
                case 0:
                    buttonText = "点击下载";
                    break;
                case 1:
                    buttonText = "点击启动";
                    break;
                case 2:
                    buttonText = "点击更新";
                    break;
                case 4:
                    buttonText = "下载中" + ad.getProgress() + "%";
                    break;
                case 8:
                    buttonText = "点击安装";
                    break;
                case 16:
                    buttonText = "下载失败,点击重试";
                    break;
                default:
                    buttonText = "查看详情";
                    break;
            }
        }

        return buttonText;
    }

    /**
     * The empty body swallows Back, so only skip, an ad tap or the close paths end this screen.
     */
    @Override
    public void onBackPressed() {

    }

    @Override
    protected void onDestroy() {

        // Marking finished and then clearing handler ensures no posted close task runs against a
        // destroyed activity.
        finished = true;

        if (titleView != null) {
            titleView.clearAnimation();
        }

        handler.removeCallbacksAndMessages(null);

        super.onDestroy();
    }
}
