/*
 * Never reads the task's result or error, so these steps run the same whether or not clearing
 * threw. The fragment must still be attached to an activity that is a BaseActivity.
 */
package com.pelverix.wxshare.ui.fragment;

import com.pelverix.wxshare.ui.BaseActivity;

import bolts.Continuation;
import bolts.Task;

/**
 * After the cache is cleared: hides the progress dialog, says so and recomputes the size row.
 */
class MeClearCacheCallback implements Continuation<Void, Object> {

    final MeFragment fragment;

    MeClearCacheCallback(MeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public Object then(Task<Void> task) throws Exception {
        ((BaseActivity) fragment.getActivity()).hideProgress();
        fragment.showToast("缓存已清理");
        fragment.refreshCacheList();
        return null;
    }
}
