/*
 * Runs after the photo save: shows a toast and hides progress without reading the task. It touches
 * views, so it needs a UI-thread executor.
 */
package com.pelverix.wxshare.ui;

import bolts.Continuation;
import bolts.Task;

class PhotoSaveSuccessContinuation implements Continuation<Object, Object> {
    final PhotoViewActivity activity;

    PhotoSaveSuccessContinuation(PhotoViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public Object then(Task<Object> task) throws Exception {
        activity.showToast("保存成功");
        activity.hideProgress();

        return null;
    }
}
