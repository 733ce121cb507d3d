/*
 * The same favorite toggle for ViewPagerActivity, except that removal is keyed by the article's
 * web URL. The message is chosen after the selected state flips, so a selected button now means
 * the article was just added.
 */
package com.pelverix.wxshare.ui;

import android.view.View;

import com.pelverix.wxshare.image.ArticleCacheStore;

class FavoriteToggleListener implements View.OnClickListener {
    final ViewPagerActivity activity;

    FavoriteToggleListener(ViewPagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {

        // Ignore clicks within two seconds of the last one
        if (activity.lastClickTime > 0 && activity.lastClickTime + 2000 > System.currentTimeMillis()) {
            return;
        }
        activity.lastClickTime = System.currentTimeMillis();
        if (v.isSelected()) {
            // This must be the same weburl key that setupFavoriteButton checks with isFavorite, or
            // the button state and the store no longer match.
            ArticleCacheStore.removeFavorite(activity.article.getWeburl());
        } else {
            ArticleCacheStore.addFavorite(activity.article);
        }

        v.setSelected(!v.isSelected());

        if (v.isSelected()) {
            activity.showSnackbar("收藏成功");
        } else {
            activity.showSnackbar("收藏取消了");
        }
    }
}
