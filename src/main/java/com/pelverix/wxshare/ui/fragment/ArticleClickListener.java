/*
 * Handles taps on rows of an ArticleFragment's list. An ad row passes the tap to its ad item. Any
 * other row is marked read and redrawn, then opened in WebActivity with its URL and the Article
 * itself as extras.
 */
package com.pelverix.wxshare.ui.fragment;

import android.content.Intent;
import android.view.View;

import com.pelverix.wxshare.model.Article;
import com.pelverix.wxshare.ui.WebActivity;
import com.pelverix.wxshare.ui.adapter.CollectArticleAdapter;

class ArticleClickListener implements CollectArticleAdapter.OnArticleClickListener {

    final ArticleFragment fragment;

    ArticleClickListener(ArticleFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(View view, Article article){
        if(article.isAD()){
            article.getAdItem().onClicked(view);
        }else{
            // This is set before notifyItemChanged so that the row, when bound again, shows the
            // read state; the adapter finds the row's index from the article.
            article.setIsRead(true);
            fragment.adapter.notifyItemChanged(fragment.adapter.getPosition(article));
            Intent intent=new Intent(fragment.getActivity(),WebActivity.class);
            intent.putExtra(WebActivity.KEY_URL, article.getUrl());
            intent.putExtra(WebActivity.KEY_ARTICLE, article);
            fragment.startActivity(intent);
        }

    }


}
