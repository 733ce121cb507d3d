/*
 * Subclassing with a fixed type argument lets TypeToken recover List<Article> from the superclass
 * at runtime; the held fragment plays no part in that.
 */
package com.pelverix.wxshare.ui.fragment;

import com.google.gson.reflect.TypeToken;
import com.pelverix.wxshare.model.Article;

import java.util.List;

/**
 * Captures the generic List<Article> type so Gson builds Article elements from the cached feed.
 */
class ArticleTypeToken extends TypeToken<List<Article>> {
    final ArticleFragment fragment;

    ArticleTypeToken(ArticleFragment fragment) {
        this.fragment = fragment;
    }
}
