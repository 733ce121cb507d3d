// Stand-in for the Umeng share SDK com.umeng.socialize, which no registry serves; it reaches no WeChat.
package com.umeng.socialize;

/** The outcome of a share, called on the main thread. */
public interface UMShareListener {
    void onResult(SharePlatform platform);

    void onError(SharePlatform platform, Throwable t);

    void onCancel(SharePlatform platform);
}
