/*
 * Gson fills title, imgUrl, realUrl and pv for a normal row. The constructor builds an ad row and
 * leaves realUrl null and pv 0. setPv is the only mutator.
 */
package com.pelverix.wxshare.model;

import com.qq.e.ads.nativ.NativeADDataRef;

/**
 * A day word: an image with its title, or an ad row built from a native ad.
 */
public class Meiwen {

    private String title;
    private String imgUrl;
    private String realUrl;
    private int pv;

    private boolean isAD;
    /**
     * Being transient keeps Gson from writing or reading the ad, so cached entries carry none.
     */
    private transient NativeADDataRef adItem;

    public Meiwen(String title, String imgUrl, NativeADDataRef adItem, boolean isAD) {
        this.title = title;
        this.imgUrl = imgUrl;
        this.adItem = adItem;
        this.isAD = isAD;
    }

    public String getTitle() {
        return title;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public String getRealUrl() {
        return realUrl;
    }

    public int getPv() {
        return pv;
    }

    public void setPv(int pv) {
        this.pv = pv;
    }

    public boolean isAD() {
        return isAD;
    }

    public NativeADDataRef getAdItem() {
        return adItem;
    }
}
