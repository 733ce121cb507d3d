// Stand-in for the Umeng share SDK com.umeng.socialize, which no registry serves; it reaches no WeChat.
package com.umeng.socialize.b;

/** The share platforms. */
public enum c_2 {
    WEIXIN_CIRCLE
}
