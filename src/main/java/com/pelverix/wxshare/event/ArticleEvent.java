/*
 * Immutable pair of a home-tab index and that tab's article list, both fixed at construction;
 * readers must allow for a null list.
 */
package com.pelverix.wxshare.event;

import com.pelverix.wxshare.model.Article;

import java.util.List;

/**
 * A feed answer for the home tab at index; the list is null when the server reports a failure.
 */
public class ArticleEvent {

    private final int index;
    private final List<Article> articleList;

    public ArticleEvent(int index, List<Article> articleList) {
        this.index = index;
        this.articleList = articleList;
    }

    public int getIndex() {
        return index;
    }

    public List<Article> getArticleList() {
        return articleList;
    }
}
