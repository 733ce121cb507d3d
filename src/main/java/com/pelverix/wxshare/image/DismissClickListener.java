/*
 * Click handler that only dismisses its dialog; CommentDialog uses it for the "later" view.
 */
package com.pelverix.wxshare.image;

import android.support.v7.app.AlertDialog;
import android.view.View;

final class DismissClickListener implements View.OnClickListener {
    final AlertDialog dialog;

    DismissClickListener(AlertDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
