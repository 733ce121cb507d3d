/*
 * Writes a debug-level line only when BuildConfig.DEBUG is set, and String.valueOf turns a null
 * message into the text null.
 */
package com.pelverix.wxshare.image;

import android.util.Log;

import com.pelverix.wxshare.BuildConfig;

/**
 * Debug logging; silent in release builds.
 */
public class Logger {

    public static void log(String tag, String msg) {
        if (BuildConfig.DEBUG) {
            Log.d(tag, String.valueOf(msg));
        }
    }
}
