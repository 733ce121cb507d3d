// Stand-in for the Umeng share SDK com.umeng.socialize, which no registry serves; it reaches no WeChat.
package com.umeng.socialize.media;

import android.content.Context;

/** A shared image: from a URL, or from a drawable resource (imageUrl null). */
public class ShareImage {
    public final String imageUrl;
    public final int drawableRes;

    public ShareImage(Context context, String imageUrl) {
        this.imageUrl = imageUrl;
        this.drawableRes = 0;
    }

    public ShareImage(Context context, int drawableRes) {
        this.imageUrl = null;
        this.drawableRes = drawableRes;
    }
}
