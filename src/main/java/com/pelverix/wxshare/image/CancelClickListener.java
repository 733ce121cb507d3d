/*
 * Click handler that only dismisses the dialog it was built with; CommentDialog attaches it to its
 * cancel view.
 */
package com.pelverix.wxshare.image;

import android.support.v7.app.AlertDialog;
import android.view.View;

final class CancelClickListener implements View.OnClickListener {
    final AlertDialog dialog;

    CancelClickListener(AlertDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
