/*
 * Builds a share dialog from the dialog_share layout around one ShareImage, made from either a URL
 * or a drawable resource, and wires both buttons before showing it.
 */
package com.pelverix.wxshare.image;

import android.content.Context;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;

import com.pelverix.wxshare.R;
import com.umeng.socialize.UMShareListener;

/**
 * Opens the share dialog: its WeChat-circle button shares the title, the link and an image, its
 * cancel button closes it. The context must be an Activity.
 */
public class ShareDialogHelper {

    /**
     * A single static listener, created when the class loads, is shared by every dialog.
     */
    static final UMShareListener shareListener = new ShareResultListener();

    public static void shareImageUrl(Context context, String imageUrl, String title, String targetUrl) {
        openDialog(context, new com.umeng.socialize.media.ShareImage(context, imageUrl), title, targetUrl);
    }

    public static void shareResourceImage(Context context, int imageRes, String title, String targetUrl) {
        openDialog(context, new com.umeng.socialize.media.ShareImage(context, imageRes), title, targetUrl);
    }

    private static void openDialog(Context context, com.umeng.socialize.media.ShareImage media, String title, String targetUrl) {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_share, null);
        // The dialog is created before any listener so that each listener can be handed it, and
        // both buttons are wired before show().
        AlertDialog dialog = new AlertDialog.Builder(context).setView(view).create();
        view.findViewById(R.id.share_weixin_circle)
                .setOnClickListener(new WeixinCircleShareClickListener(dialog, context, title, targetUrl, media));
        view.findViewById(R.id.share_cancel).setOnClickListener(new CancelClickListener(dialog));
        dialog.show();
    }
}
