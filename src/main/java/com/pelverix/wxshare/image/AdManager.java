/*
 * An eagerly built singleton asks the native ad SDK for up to ten ads in init, gets them through
 * the listener callbacks and hands them out round-robin. onADLoaded and nextNativeAd both lock the
 * instance, so the list and the cursor change together.
 */
package com.pelverix.wxshare.image;

import com.pelverix.wxshare.BaseApplication;
import com.qq.e.ads.nativ.NativeAD;
import com.qq.e.ads.nativ.NativeADDataRef;

import java.util.ArrayList;
import java.util.List;

/**
 * Preloads native ads at start and hands them out in turn to the feeds' ad rows.
 */
public class AdManager implements NativeAD.NativeAdListener {

    private static final AdManager instance = new AdManager();

    private final List<NativeADDataRef> ads = new ArrayList<NativeADDataRef>();
    private int next;

    public static AdManager getInstance() {
        return instance;
    }

    public void init() {
        new NativeAD(BaseApplication.getInstance(), "YOUR_APP_ID", "YOUR_POS_ID", this).loadAD(10);
    }

    /**
     * The next ad after the one handed out last, starting over at the end; null while none loaded.
     */
    public synchronized NativeADDataRef nextNativeAd() {
        if (ads.isEmpty()) {
            return null;
        }
        NativeADDataRef ad = ads.get(next % ads.size());
        // With three ads the calls return ads 0, 1, 2 and then 0 again.
        next = (next + 1) % ads.size();
        return ad;
    }

    @Override
    public synchronized void onADLoaded(List<NativeADDataRef> adList) {
        // A new batch replaces the old one and restarts at its first ad; onNoAD leaves the current
        // list untouched.
        ads.clear();
        ads.addAll(adList);
        next = 0;
    }

    @Override
    public void onNoAD(int errorCode) {
    }

    @Override
    public void onADStatusChanged(NativeADDataRef ad) {
    }
}
