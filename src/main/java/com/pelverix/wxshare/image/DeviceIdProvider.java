/*
 * Returns an id for the device by trying the telephony device id, then the secure Android id, then
 * a random UUID, each step taken only when the one before gave null or empty.
 */
package com.pelverix.wxshare.image;

import android.content.Context;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import java.util.UUID;

/**
 * The phone's device id; where the system withholds it, the Android id, else a random one (the
 * caller keeps the hash of the first answer).
 */
public class DeviceIdProvider {

    public static String getDeviceId(Context context) {
        String id = null;
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            id = tm == null ? null : tm.getDeviceId();
        } catch (SecurityException e) {
            // Android 10 and later give the device id only to privileged apps.
        }
        if (TextUtils.isEmpty(id)) {
            id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        }
        // The UUID fallback is new on every call, so two calls can return different ids when both
        // system ids are missing.
        return TextUtils.isEmpty(id) ? UUID.randomUUID().toString() : id;
    }
}
