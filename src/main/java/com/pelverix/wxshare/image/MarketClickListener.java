/*
 * Dismisses the rating dialog, then opens this app's store page through a market: URI built from
 * the package name. If starting the activity throws, for example because no app can handle the
 * URI, a short toast asks the user to install an app market.
 */
package com.pelverix.wxshare.image;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.Toast;

final class MarketClickListener implements View.OnClickListener {
    final AlertDialog dialog;
    final Context context;

    MarketClickListener(AlertDialog dialog, Context context) {
        this.dialog = dialog;
        this.context = context;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        try {
            Uri uri = Uri.parse("market://details?id=" + context.getPackageName());
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            // Required when starting an activity from a Context that may not be an Activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (Exception e) {
            Toast.makeText(context, "请先安装相关应用市场", Toast.LENGTH_SHORT).show();
            e.printStackTrace();
        }
    }
}
