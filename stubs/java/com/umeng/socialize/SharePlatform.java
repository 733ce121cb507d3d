// Stand-in for the Umeng share SDK com.umeng.socialize, which no registry serves; it reaches no WeChat.
package com.umeng.socialize;

/** The share platforms. */
public enum SharePlatform {
    WEIXIN_CIRCLE
}
