// Stand-in for the Umeng update SDK com.umeng.update, which no registry serves; its update server knows no newer version.
package com.umeng.update;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class UmengUpdateAgent {
    private static UmengUpdateListener listener;

    /** The check at start: there is never a newer version, so nothing shows. */
    public static void checkAtStart(Context context) {
    }

    public static void setUpdateListener(UmengUpdateListener updateListener) {
        listener = updateListener;
    }

    /** Checks now; the listener hears that there is no newer version. */
    public static void checkNow(Context context) {
        final UmengUpdateListener l = listener;
        if (l != null) {
            new Handler(Looper.getMainLooper()).post(() -> l.onUpdateReturned(UpdateStatus.NO, new UpdateResponse()));
        }
    }
}
