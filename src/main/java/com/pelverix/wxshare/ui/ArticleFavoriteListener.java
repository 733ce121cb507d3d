/*
 * Click handler for the WebActivity favorite button, where the button's selected state means the
 * article is a favorite. A click on a selected button removes the favorite by title; a click on an
 * unselected one adds the whole article. Either way it shows a snackbar and flips the state.
 */
package com.pelverix.wxshare.ui;

import android.view.View;

import com.pelverix.wxshare.image.ArticleCacheStore;

class ArticleFavoriteListener implements View.OnClickListener {
    final WebActivity activity;

    ArticleFavoriteListener(WebActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {

        // Ignore clicks within two seconds of the last one
        if (activity.lastClickTime > 0 && activity.lastClickTime + 2000 > System.currentTimeMillis()) {
            return;
        }
        // Zero means never clicked, so the first click always passes. The time is stored only for
        // clicks that get handled; e.g. last at 10000 ms, a click at 11500 is dropped and one at
        // 12000 is handled.
        activity.lastClickTime = System.currentTimeMillis();
        if (v.isSelected()) {
            ArticleCacheStore.removeFavoriteByTitle(activity.article.getTitle());
            activity.showSnackbar("收藏取消了");
        } else {
            ArticleCacheStore.addFavorite(activity.article);
            activity.showSnackbar("收藏成功");
        }

        v.setSelected(!v.isSelected());
    }
}
