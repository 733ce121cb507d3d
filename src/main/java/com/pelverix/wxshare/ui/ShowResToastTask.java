/*
 * Shows a long toast from a string resource, reusing the activity's single toast. The first call
 * creates it on the application context; later calls replace its text, so messages don't stack.
 */
package com.pelverix.wxshare.ui;

import android.widget.Toast;

class ShowResToastTask implements Runnable {
    final BaseActivity activity;
    final int resId;

    ShowResToastTask(BaseActivity activity, int resId) {
        this.activity = activity;
        this.resId = resId;
    }

    @Override
    public void run() {
        if (activity.toast == null) {
            activity.toast = Toast.makeText(activity.getApplicationContext(), resId, Toast.LENGTH_LONG);
        } else {
            activity.toast.setText(resId);
        }

        activity.toast.show();
    }
}
