/*
 * The subclass bakes List<FuliArticle> into its generic superclass, which TypeToken reads to give
 * Gson the element type; the fragment reference is only held.
 */
package com.pelverix.wxshare.ui.fragment;

import com.google.gson.reflect.TypeToken;
import com.pelverix.wxshare.model.FuliArticle;

import java.util.List;

/**
 * Captures the generic List<FuliArticle> type so Gson builds FuliArticle elements from the cached feed.
 */
class FuliTypeToken extends TypeToken<List<FuliArticle>> {
    final FuliFragment fragment;

    FuliTypeToken(FuliFragment fragment) {
        this.fragment = fragment;
    }
}
