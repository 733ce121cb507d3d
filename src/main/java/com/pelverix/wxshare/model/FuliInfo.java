/*
 * Only Gson sets this field; next_url is null when the JSON omits it.
 */
package com.pelverix.wxshare.model;

/**
 * Paging info of a fuli page: next_url asks for the following page.
 */
public class FuliInfo {

    private String next_url;

    public String getNext_url() {
        return next_url;
    }
}
