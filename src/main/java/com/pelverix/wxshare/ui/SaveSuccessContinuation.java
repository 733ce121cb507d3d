/*
 * Continuation that saveImage runs on the UI thread after the background save ends; shows a toast
 * and hides the progress indicator that saveImage showed.
 */
package com.pelverix.wxshare.ui;

import bolts.Continuation;
import bolts.Task;

class SaveSuccessContinuation implements Continuation<Object, Object> {
    final ViewPagerActivity activity;

    SaveSuccessContinuation(ViewPagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public Object then(Task<Object> task) throws Exception {
        activity.showToast("保存成功");
        activity.hideProgress();
        return null;
    }
}
