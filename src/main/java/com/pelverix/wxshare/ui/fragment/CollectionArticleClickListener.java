/*
 * Opens a tapped article from the collection screen in WebActivity, passing its URL and the
 * Article as extras. Unlike ArticleClickListener, it has no ad branch and does not mark the
 * article read.
 */
package com.pelverix.wxshare.ui.fragment;

import android.content.Intent;
import android.view.View;

import com.pelverix.wxshare.model.Article;
import com.pelverix.wxshare.ui.WebActivity;
import com.pelverix.wxshare.ui.adapter.CollectArticleAdapter;

class CollectionArticleClickListener implements CollectArticleAdapter.OnArticleClickListener {

    final CollectionFragment fragment;

    CollectionArticleClickListener(CollectionFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(View view, Article article) {
        Intent intent = new Intent(fragment.getActivity(), WebActivity.class);
        intent.putExtra(WebActivity.KEY_URL, article.getUrl());
        intent.putExtra(WebActivity.KEY_ARTICLE, article);
        fragment.startActivity(intent);
    }

}
