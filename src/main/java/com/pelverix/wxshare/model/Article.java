/*
 * Holds one feed row. An article is parsed by Gson, which fills title, url, images, from and pv.
 * An ad row is made by the constructor, which sets only title, adimg, the native ad and the isAD
 * flag.
 */
package com.pelverix.wxshare.model;

import com.qq.e.ads.nativ.NativeADDataRef;

import java.io.Serializable;
import java.util.List;

/**
 * A feed article, or an ad row built from a native ad. WebActivity receives it as an intent extra,
 * so the ad itself is transient.
 */
public class Article implements Serializable {

    private String title;
    private String url;
    private List<String> images;
    private String from;
    private int pv;
    private boolean isRead;

    private boolean isAD;
    private String adimg;
    /**
     * Because adItem is transient, Java serialization and Gson both skip it, so an Article read
     * back from an intent or from the cache has a null ad.
     */
    private transient NativeADDataRef adItem;

    public Article(String title, String adimg, NativeADDataRef adItem, boolean isAD) {
        this.title = title;
        this.adimg = adimg;
        this.adItem = adItem;
        this.isAD = isAD;
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }

    public List<String> getImages() {
        return images;
    }

    public String getFrom() {
        return from;
    }

    public int getPv() {
        return pv;
    }

    public boolean isRead() {
        return isRead;
    }

    public void setIsRead(boolean isRead) {
        this.isRead = isRead;
    }

    public boolean isAD() {
        return isAD;
    }

    public String getAdimg() {
        return adimg;
    }

    public NativeADDataRef getAdItem() {
        return adItem;
    }
}
