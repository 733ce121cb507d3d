/*
 * Only Gson fills these fields, and there are no setters; either field is null when the response
 * lacks it.
 */
package com.pelverix.wxshare.model;

import java.util.List;

/**
 * One page of the fuli feed (the "data" object of blog.php).
 */
public class Fuli {

    private List<FuliArticle> articles;
    private FuliInfo info;

    public List<FuliArticle> getArticles() {
        return articles;
    }

    public FuliInfo getInfo() {
        return info;
    }
}
