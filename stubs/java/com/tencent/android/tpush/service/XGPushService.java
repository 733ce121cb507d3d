// Stand-in for the Tencent XG push SDK com.tencent.android.tpush, which no registry serves; no push service is reached.
package com.tencent.android.tpush.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/** The push service; it receives nothing. */
public class XGPushService extends Service {
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
