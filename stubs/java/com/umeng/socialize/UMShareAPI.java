// Stand-in for the Umeng share SDK com.umeng.socialize, which no registry serves; it reaches no WeChat.
package com.umeng.socialize;

import android.content.Context;
import android.content.Intent;

/** Takes the results of the share activities; this stand-in opens none, so there are none. */
public class UMShareAPI {
    private static final UMShareAPI INSTANCE = new UMShareAPI();

    public static UMShareAPI get(Context context) {
        return INSTANCE;
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
