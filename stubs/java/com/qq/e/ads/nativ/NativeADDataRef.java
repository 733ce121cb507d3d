// Stand-in for the Tencent native ad SDK com.qq.e.ads.nativ, an ad service that is not rebuilt; its ads come from the data file ads.json.
package com.qq.e.ads.nativ;

import android.view.View;

import org.json.JSONObject;

/** One ad; exposures and clicks count its reports. */
public class NativeADDataRef {
    private final String title;
    private final String desc;
    private final String imgUrl;
    private final boolean app;
    private final int appStatus;
    private final int progress;
    public int exposures;
    public int clicks;

    NativeADDataRef(JSONObject ad) {
        title = ad.optString("title", null);
        desc = ad.optString("desc", null);
        imgUrl = ad.optString("img", null);
        app = ad.optBoolean("app");
        appStatus = ad.optInt("app_status");
        progress = ad.optInt("progress");
    }

    public String getTitle() {
        return title;
    }

    public String getDesc() {
        return desc;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public boolean isAPP() {
        return app;
    }

    public int getAPPStatus() {
        return appStatus;
    }

    public int getProgress() {
        return progress;
    }

    public void onExposured(View view) {
        exposures++;
    }

    public void onClicked(View view) {
        clicks++;
    }
}
