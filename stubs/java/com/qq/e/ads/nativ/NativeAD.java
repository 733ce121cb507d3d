// Stand-in for the Tencent native ad SDK com.qq.e.ads.nativ, an ad service that is not rebuilt; its ads come from the data file ads.json.
package com.qq.e.ads.nativ;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONArray;
import org.json.JSONException;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/** Loads the ads of the class-path file ads.json, a JSON array of ads. */
public class NativeAD {

    /** Called on the main thread. */
    public interface NativeAdListener {
        void onADLoaded(List<NativeADDataRef> ads);

        void onNoAD(int errorCode);

        void onADStatusChanged(NativeADDataRef ad);
    }

    private final NativeAdListener listener;

    public NativeAD(Context context, String appId, String posId, NativeAdListener listener) {
        this.listener = listener;
    }

    /** Hands up to count ads to the listener, or onNoAD(0) when the file holds none. */
    public void loadAD(int count) {
        JSONArray data = read();
        final List<NativeADDataRef> ads = new ArrayList<>();
        for (int i = 0; i < data.length() && ads.size() < count; i++) {
            ads.add(new NativeADDataRef(data.optJSONObject(i)));
        }
        new Handler(Looper.getMainLooper()).post(() -> {
            if (ads.isEmpty()) listener.onNoAD(0);
            else listener.onADLoaded(ads);
        });
    }

    private static JSONArray read() {
        try (InputStream in = NativeAD.class.getClassLoader().getResourceAsStream("ads.json")) {
            if (in == null) return new JSONArray();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
            return new JSONArray(out.toString("UTF-8"));
        } catch (IOException | JSONException e) {
            return new JSONArray();
        }
    }
}
