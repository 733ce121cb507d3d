/*
 * Shows a toast for the two definite answers of the update check, a newer version or none. Every
 * other status returns with nothing shown, and the response details are not read.
 */
package com.pelverix.wxshare.ui.fragment;

import com.umeng.update.UmengUpdateListener;
import com.umeng.update.UpdateResponse;
import com.umeng.update.UpdateStatus;

/**
 * Tells the user the answer of the update check started from the version row.
 */
class MeUpdateCallback implements UmengUpdateListener {

    final MeFragment fragment;

    MeUpdateCallback(MeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onUpdateReturned(int status, UpdateResponse response) {
        switch (status) {
            case UpdateStatus.YES:
                fragment.showToast("发现新版本");
                break;
            case UpdateStatus.NO:
                fragment.showToast("已是最新版本");
                break;
            default:
                break;
        }
    }
}
