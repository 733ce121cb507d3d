/*
 * Holds one list entry whose fields are fixed at construction and have no setters. The id is what
 * a row click reports, so it must match a case in MeItemClickListener's switch.
 */
package com.pelverix.wxshare.model;

/**
 * One entry of the Me list: an id reported on click, an icon (0 for none), a title and a subtitle.
 */
public class ClickLayout {

    private int id;
    private int imageRes;
    private String title;
    private String title_sub;

    public ClickLayout(int id, int imageRes, String title, String title_sub) {
        this.id = id;
        this.imageRes = imageRes;
        this.title = title;
        this.title_sub = title_sub;
    }

    public int getId() {
        return id;
    }

    public int getImageRes() {
        return imageRes;
    }

    public String getTitle() {
        return title;
    }

    public String getTitle_sub() {
        return title_sub;
    }
}
