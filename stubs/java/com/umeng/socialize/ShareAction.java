// Stand-in for the Umeng share SDK com.umeng.socialize, which no registry serves; it reaches no WeChat.
package com.umeng.socialize;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.media.ShareImage;

/**
 * One share: its platform, content and callback. share() keeps it as lastShared and reports the
 * outcome on the main thread: an error while no WeChat key is set, else a result.
 */
public class ShareAction {
    public static ShareAction lastShared;

    public SharePlatform platform;
    public String title;
    public String text;
    public String targetUrl;
    public ShareImage media;
    private UMShareListener callback;

    /** No share screen opens over the activity here. */
    public ShareAction(Activity activity) {
    }

    public ShareAction setPlatform(SharePlatform platform) {
        this.platform = platform;
        return this;
    }

    public ShareAction setCallback(UMShareListener callback) {
        this.callback = callback;
        return this;
    }

    public ShareAction withTitle(String title) {
        this.title = title;
        return this;
    }

    public ShareAction withText(String text) {
        this.text = text;
        return this;
    }

    public ShareAction withTargetUrl(String targetUrl) {
        this.targetUrl = targetUrl;
        return this;
    }

    public ShareAction withMedia(ShareImage media) {
        this.media = media;
        return this;
    }

    public void share() {
        lastShared = this;
        if (callback == null) return;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (PlatformConfig.weixinAppId == null) {
                callback.onError(platform, new IllegalStateException("no WeChat app key set"));
            } else {
                callback.onResult(platform);
            }
        });
    }
}
