/*
 * Gson fills all three fields, and the ints stay 0 when the JSON omits them, so a ratio of h to w
 * must guard against a zero width.
 */
package com.pelverix.wxshare.model;

import java.io.Serializable;

/**
 * One image of a fuli set, with its size in pixels (0 when unknown).
 */
public class FuliImage implements Serializable {

    private String raw_url;
    private int w;
    private int h;

    public String getRaw_url() {
        return raw_url;
    }

    public int getW() {
        return w;
    }

    public int getH() {
        return h;
    }
}
