// Stand-in for the Tencent XG push SDK com.tencent.android.tpush, which no registry serves; no push service is reached.
package com.tencent.android.tpush;

import android.app.Activity;
import android.content.Context;

public class XGPushManager {
    /** Registration needs the push service, which this stand-in has not. */
    public static void registerPush(Context context) {
    }

    /** The notification click that opened the activity; no push comes, so null. */
    public static Object onActivityStarted(Activity activity) {
        return null;
    }

    public static void onActivityStoped(Activity activity) {
    }
}
