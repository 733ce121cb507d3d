/*
 * Opens WebActivity with the "url" extra copied from the given intent. No article is passed, so
 * WebActivity shows the page without favorite or share buttons.
 */
package com.pelverix.wxshare.ui;

import android.content.Intent;

class OpenWebTask implements Runnable {
    final MainActivity activity;
    final Intent intent;

    OpenWebTask(MainActivity activity, Intent intent) {
        this.activity = activity;
        this.intent = intent;
    }

    @Override
    public void run() {
        Intent i = new Intent(activity, WebActivity.class);
        i.putExtra(WebActivity.KEY_URL, intent.getStringExtra("url"));
        activity.startActivity(i);
    }
}
