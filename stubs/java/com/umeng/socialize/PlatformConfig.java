// Stand-in for the Umeng share SDK com.umeng.socialize, which no registry serves; it reaches no WeChat.
package com.umeng.socialize;

/** Keeps the WeChat app key that sharing needs. */
public class PlatformConfig {
    static String weixinAppId;

    public static void setWeixin(String appId, String appSecret) {
        weixinAppId = appId;
    }
}
