/*
 * Central networking helper. It lazily builds one shared OkHttp client with a disk response cache
 * and one Gson, builds plain or browser-style requests, and starts asynchronous calls whose
 * callbacks turn replies into event bus posts. Each load method checks connectivity first and,
 * when offline, posts an HttpErrorEvent tagged for the screen that asked. A GUID derived from the
 * device ID is stored through ArticleCacheStore and reused in headers and query strings.
 */
package com.pelverix.wxshare.image;

import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;

import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;
import com.google.gson.Gson;
import com.pelverix.wxshare.BaseApplication;
import com.pelverix.wxshare.util.HashUtil;
import com.pelverix.wxshare.event.HttpErrorEvent;

import java.io.File;

import de.greenrobot.event.EventBus;

public class RequestHelper {

    /**
     * Built on the first getHttpClient call and reused for every request, so all calls share one
     * cache.
     */
    private static OkHttpClient httpClient;
    private static Gson gson;

    public static OkHttpClient getHttpClient() {
        if (httpClient == null) {
            httpClient = new OkHttpClient();
            File cacheDir = null;
            // External cache is used only when external storage is mounted; if the chosen
            // directory is null, the client runs without a cache.
            String storageState = Environment.getExternalStorageState();
            if (storageState.equals(Environment.MEDIA_MOUNTED)) {
                cacheDir = BaseApplication.getInstance().getExternalCacheDir();
            } else {
                cacheDir = BaseApplication.getInstance().getCacheDir();
            }
            if (cacheDir != null) {
                // 10 * 1024 * 1024 = 10,485,760 bytes of cached responses.
                httpClient.setCache(new com.squareup.okhttp.Cache(cacheDir.getAbsoluteFile(), 10 * 1024 * 1024));
            }
        }
        return httpClient;
    }

    public static Gson getGson() {
        if (gson == null) {
            gson = new Gson();
        }
        return gson;
    }

    public static Request buildRequest(String url) {
        return new Request.Builder().url(url).build();
    }

    public static Request buildRequestWithBody(String url, RequestBody body) {
        return new Request.Builder().url(url).post(body).build();
    }

    public static String getGuid() {
        // On first run the stored value is empty, so the device ID is hashed and saved. Later
        // calls return the saved value unchanged.
        String guid = ArticleCacheStore.getGuid();
        if (TextUtils.isEmpty(guid)) {
            guid = HashUtil.hash(DeviceIdProvider.getDeviceId(BaseApplication.getInstance()));
            ArticleCacheStore.saveGuid(guid);
        }
        return guid;
    }

    public static Request buildBrowserRequest(String url) {
        String guid = getGuid();
        // Fixed client-identification headers are sent with every browser-style request, plus the
        // device GUID in Q-GUID.
        return new Request.Builder().header("Q-UA", "IQB61_GA/611739&IMTT_3/611739&IPH&468340&iPhone6&0&9566&iOS9.2&V3")
                .header("Q-UA2", "QV=2&PL=IOS&PR=QB&DE=PHONE&VE=GA&VN=6.1.1.1739&CO=IMTT&RL=750*1334&MO=iPhone6&CHID=50001&LCID=9566&OS=9.2")
                .header("User-Agent", "Mozilla/5.0 (iPhone 6; CPU iPhone OS 9_2 like Mac OS X) AppleWebKit/601.1.46 (KHTML, like Gecko) Version/6.0 MQQBrowser/6.1.1 Mobile/13C75 Safari/8536.25")
                .header("Referer", "http://wx.html5.qq.com/?ch=000703")
                .header("Q-GUID", guid)
                .url(url).build();
    }


    public static Request buildBrowserRequestWithBody(String url, RequestBody body) {
        // Same derive-once GUID logic as getGuid, repeated inline.
        String guid = ArticleCacheStore.getGuid();
        if (TextUtils.isEmpty(guid)) {
            guid = HashUtil.hash(DeviceIdProvider.getDeviceId(BaseApplication.getInstance()));
            ArticleCacheStore.saveGuid(guid);
        }
        return new Request.Builder().header("Q-UA", "IQB61_GA/611739&IMTT_3/611739&IPH&468340&iPhone6&0&9566&iOS9.2&V3")
                .header("Q-UA2", "QV=2&PL=IOS&PR=QB&DE=PHONE&VE=GA&VN=6.1.1.1739&CO=IMTT&RL=750*1334&MO=iPhone6&CHID=50001&LCID=9566&OS=9.2")
                .header("User-Agent", "Mozilla/5.0 (iPhone 6; CPU iPhone OS 9_2 like Mac OS X) AppleWebKit/601.1.46 (KHTML, like Gecko) Version/6.0 MQQBrowser/6.1.1 Mobile/13C75 Safari/8536.25")
                .header("Referer", "http://wx.html5.qq.com/?ch=000703")
                .header("Q-GUID", guid)
                .url(url).post(body).build();
    }


    public static void enqueueRequest(Request request, com.squareup.okhttp.Callback callback) {
        // This check posts an HttpErrorEvent with no tag, unlike the tagged posts in the load
        // methods.
        if (!AppInfo.hasNetwork()) {
            EventBus.getDefault().post(new HttpErrorEvent());
            return;
        }
        // enqueue returns at once; the callback later runs on an OkHttp background thread, not the
        // main thread.
        getHttpClient().newCall(request).enqueue(callback);
    }

    /**
     * Query suffix built once and then reused, so the network type and operator recorded on the
     * first call stay fixed for the process.
     */
    private static String commonParams = null;

    public static String getCommonParams() {
        if (commonParams == null) {
            // Begins with "&", so the base URL must already contain a query string.
            commonParams = "&UCode=" + getGuid()
                    + "&appname=wxshare"
                    + "&platform=android"
                    + "&appver=" + AppInfo.getVersionName()
                    + "&model=" + Build.MODEL
                    + "&sysver=" + Build.VERSION.RELEASE
                    + "&cellnet=" + (AppInfo.isWifi(BaseApplication.getInstance()) ? "wifi" : "mobile")
                    + "&operator=" + AppInfo.getOperator(BaseApplication.getInstance());
        }
        return commonParams;
    }

    /**
     * Example: a base ending "?page=2" becomes "?page=2&UCode=<guid>&appname=wxshare...". Offline
     * errors carry the tab index so the failing tab can be told apart.
     */
    public static void loadArticles(int index, String baseurl) {
        if (!AppInfo.isNetworkAvailable(BaseApplication.getInstance())) {
            EventBus.getDefault().post(new HttpErrorEvent("ArticleFragment", index + ""));
            return;
        }
        String url = baseurl + getCommonParams();
        // Browser-style GET whose reply ArticleCallback handles for this index.
        enqueueRequest(buildBrowserRequest(url), new ArticleCallback(index));
    }

    public static void loadDayWord(String day) {
        if (!AppInfo.isNetworkAvailable(BaseApplication.getInstance())) {
            EventBus.getDefault().post(new HttpErrorEvent("MeiwenFragment"));
            return;
        }
        String url = "http://hl.51wnl.com/upgrade/dayword/getdayword.ashx";
        // Form-encoded POST asking for 10 entries for the given day string.
        RequestBody formBody = new com.squareup.okhttp.FormEncodingBuilder()
                .add("count", "10")
                .add("daystr", day)
                .build();
        enqueueRequest(buildRequestWithBody(url, formBody), new MeiwenCallback());
    }


    public static void loadFuli(String url) {
        if (!AppInfo.isNetworkAvailable(BaseApplication.getInstance())) {
            EventBus.getDefault().post(new HttpErrorEvent("FuliFragment"));
            return;
        }
        // Plain GET with no extra headers and no common parameters.
        enqueueRequest(buildRequest(url), new FuliCallback());
    }


}
