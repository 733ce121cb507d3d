/*
 * Static lookups that go through a Context's system services or the generated BuildConfig. Each
 * one falls back to false, an empty string or the caller's default when a service or value is
 * missing.
 */
package com.pelverix.wxshare.image;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

import com.pelverix.wxshare.BaseApplication;
import com.pelverix.wxshare.BuildConfig;

/**
 * The network state, the operator, the app's version and its manifest meta-data.
 */
public class AppInfo {

    /**
     * Uses the application context, so it can be called where no Activity is at hand.
     */
    public static boolean hasNetwork() {
        return isNetworkAvailable(BaseApplication.getInstance());
    }

    public static boolean isNetworkAvailable(Context context) {
        NetworkInfo info = activeNetwork(context);
        // True only for an active network that reports itself connected; no active network gives
        // false.
        return info != null && info.isConnected();
    }

    public static boolean isWifi(Context context) {
        NetworkInfo info = activeNetwork(context);
        return info != null && info.getType() == ConnectivityManager.TYPE_WIFI;
    }

    private static NetworkInfo activeNetwork(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing ConnectivityManager is treated as having no active network.
        return cm == null ? null : cm.getActiveNetworkInfo();
    }

    /**
     * The name of the mobile network's operator, "" when there is none.
     */
    public static String getOperator(Context context) {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        String name = tm == null ? null : tm.getNetworkOperatorName();
        return name == null ? "" : name;
    }

    public static String getVersionName() {
        // Fixed at build time by the build config, not read from the package manager.
        return BuildConfig.VERSION_NAME;
    }

    public static int getVersionCode() {
        return BuildConfig.VERSION_CODE;
    }

    /**
     * The application's meta-data value for key in the manifest, or defValue when it has none.
     */
    public static String getMetaData(Context context, String key, String defValue) {
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            // String.valueOf turns non-string meta-data into text, so an integer value 5 comes
            // back as "5"; a missing metaData bundle counts as no value.
            Object value = info.metaData == null ? null : info.metaData.get(key);
            return value == null ? defValue : String.valueOf(value);
        } catch (PackageManager.NameNotFoundException e) {
            // If the app's own package is not found, defValue is returned too.
            return defValue;
        }
    }
}
