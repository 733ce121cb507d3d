/*
 * Click handler that closes the share dialog, then shares the given title, link and image to the
 * WEIXIN_CIRCLE platform through the share SDK. Results are reported to
 * ShareDialogHelper.shareListener, and the title also serves as the share text.
 */
package com.pelverix.wxshare.image;

import android.app.Activity;
import android.content.Context;
import android.support.v7.app.AlertDialog;
import android.view.View;

import com.umeng.socialize.ShareAction;

final class WeixinCircleShareClickListener implements View.OnClickListener {
    final AlertDialog dialog;
    final Context context;
    final String title;
    final String targetUrl;
    final com.umeng.socialize.media.ShareImage media;

    WeixinCircleShareClickListener(AlertDialog dialog, Context context, String title, String targetUrl, com.umeng.socialize.media.ShareImage media) {
        this.dialog = dialog;
        this.context = context;
        this.title = title;
        this.targetUrl = targetUrl;
        this.media = media;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        // The cast requires the stored context to be an Activity; any other Context throws
        // ClassCastException on click.
        new ShareAction((Activity) context).setPlatform(com.umeng.socialize.SharePlatform.WEIXIN_CIRCLE)
                .setCallback(ShareDialogHelper.shareListener)
                .withTitle(title)
                .withText(title)
                .withTargetUrl(targetUrl)
                .withMedia(media)
                .share();
    }

}
