// Stand-in for the Umeng online-config SDK com.umeng.onlineconfig, which no registry serves; its server is the data file onlineconfig.json.
package com.umeng.onlineconfig;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Iterator;

/**
 * Fetches the params of the class-path file onlineconfig.json and keeps them in the
 * "umeng_onlineconfig" preferences, where params kept earlier stay unless the file names them.
 */
public class OnlineConfigAgent {
    private static final OnlineConfigAgent INSTANCE = new OnlineConfigAgent();
    private UmengOnlineConfigureListener listener;

    public static OnlineConfigAgent getInstance() {
        return INSTANCE;
    }

    public void setOnlineConfigListener(UmengOnlineConfigureListener listener) {
        this.listener = listener;
    }

    public void updateOnlineConfig(Context context) {
        final JSONObject params = fetch();
        SharedPreferences.Editor kept = store(context).edit();
        for (Iterator<String> keys = params.keys(); keys.hasNext(); ) {
            String key = keys.next();
            kept.putString(key, params.optString(key));
        }
        kept.apply();
        final UmengOnlineConfigureListener l = listener;
        if (l != null) new Handler(Looper.getMainLooper()).post(() -> l.onDataReceived(params));
    }

    /** The kept param, "" when there is none. */
    public String getConfigParams(Context context, String key) {
        return store(context).getString(key, "");
    }

    private static SharedPreferences store(Context context) {
        return context.getSharedPreferences("umeng_onlineconfig", Context.MODE_PRIVATE);
    }

    private static JSONObject fetch() {
        try (InputStream in = OnlineConfigAgent.class.getClassLoader().getResourceAsStream("onlineconfig.json")) {
            if (in == null) return new JSONObject();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
            return new JSONObject(out.toString("UTF-8"));
        } catch (IOException | JSONException e) {
            return new JSONObject();
        }
    }
}
