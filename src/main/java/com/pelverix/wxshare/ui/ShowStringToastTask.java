/*
 * Same as the resource variant but with literal text: one shared toast per activity, created once
 * on the application context, then given new text and shown again.
 */
package com.pelverix.wxshare.ui;

import android.widget.Toast;

class ShowStringToastTask implements Runnable {
    final BaseActivity activity;
    final String text;

    ShowStringToastTask(BaseActivity activity, String text) {
        this.activity = activity;
        this.text = text;
    }

    @Override
    public void run() {
        if (activity.toast == null) {
            activity.toast = Toast.makeText(activity.getApplicationContext(), text, Toast.LENGTH_LONG);
        } else {
            activity.toast.setText(text);
        }

        activity.toast.show();
    }
}
