/*
 * Runnable that shows the comment dialog over the given MainActivity when it runs.
 */
package com.pelverix.wxshare.ui;

import com.pelverix.wxshare.image.CommentDialog;

class MainInitTask implements Runnable {
    final MainActivity activity;

    MainInitTask(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {

        CommentDialog.show(activity);

    }
}
