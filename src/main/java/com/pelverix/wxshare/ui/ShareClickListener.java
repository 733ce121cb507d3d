/*
 * Share button handler for WebActivity: shares the article title and URL. It uses the first image
 * URL when the image list is non-empty, otherwise the launcher icon resource, so a share always
 * carries a picture.
 */
package com.pelverix.wxshare.ui;

import android.view.View;

import com.pelverix.wxshare.R;
import com.pelverix.wxshare.image.ShareDialogHelper;

class ShareClickListener implements View.OnClickListener {
    final WebActivity activity;

    ShareClickListener(WebActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {

        if (activity.article.getImages() != null && activity.article.getImages().size() > 0) {
            ShareDialogHelper.shareImageUrl(activity, activity.article.getImages().get(0), activity.article.getTitle(), activity.article.getUrl());
        } else {
            ShareDialogHelper.shareResourceImage(activity, R.drawable.ic_launcher, activity.article.getTitle(), activity.article.getUrl());
        }

    }
}
