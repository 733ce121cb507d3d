/*
 * Builds and shows a dialog from the dialog_comments layout with three clickable views. The first
 * dismisses the dialog and opens the app's store page; the other two only dismiss it.
 */
package com.pelverix.wxshare.image;

import android.content.Context;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;

import com.pelverix.wxshare.R;

public class CommentDialog {


    public static void show(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_comments, null);

        // Created before the listeners because each listener holds this dialog in order to dismiss
        // it.
        AlertDialog dialog = new AlertDialog.Builder(context)
                .setView(view)
                .create();

        View tvComments = view.findViewById(R.id.tv_comments);
        tvComments.setOnClickListener(new MarketClickListener(dialog, context));
        View tvLater = view.findViewById(R.id.tv_later);
        tvLater.setOnClickListener(new DismissClickListener(dialog));
        View tvCancel = view.findViewById(R.id.tv_cancel);
        tvCancel.setOnClickListener(new CancelClickListener(dialog));

        dialog.show();
    }


}
