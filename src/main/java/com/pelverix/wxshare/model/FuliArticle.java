/*
 * Only Gson sets these fields, and there are no setters. A list the JSON omits stays null. Being
 * Serializable, with Serializable FuliImage elements, lets a whole set travel in an intent.
 */
package com.pelverix.wxshare.model;

import java.io.Serializable;
import java.util.List;

/**
 * An image set. ViewPagerActivity receives it as an intent extra; when media is empty it fetches
 * the images from full_url.
 */
public class FuliArticle implements Serializable {

    private String weburl;
    private String full_url;
    private List<FuliImage> media;
    private List<FuliImage> thumbnail_medias;

    public String getWeburl() {
        return weburl;
    }

    public String getFull_url() {
        return full_url;
    }

    public List<FuliImage> getMedia() {
        return media;
    }

    public List<FuliImage> getThumbnail_medias() {
        return thumbnail_medias;
    }
}
