/*
 * Share result listener that shows a short toast naming the platform for each outcome: success,
 * failure or cancellation. The toasts use the application context from BaseApplication, and the
 * Throwable passed to onError is not shown.
 */
package com.pelverix.wxshare.image;

import android.widget.Toast;

import com.pelverix.wxshare.BaseApplication;
import com.umeng.socialize.UMShareListener;

final class ShareResultListener implements UMShareListener {
    @Override
    public void onResult(com.umeng.socialize.SharePlatform platform) {
        Toast.makeText(BaseApplication.getInstance(), platform + " 分享成功啦", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onError(com.umeng.socialize.SharePlatform platform, Throwable t) {
        Toast.makeText(BaseApplication.getInstance(), platform + " 分享失败啦", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onCancel(com.umeng.socialize.SharePlatform platform) {
        Toast.makeText(BaseApplication.getInstance(), platform + " 分享取消了", Toast.LENGTH_SHORT).show();
    }
}
