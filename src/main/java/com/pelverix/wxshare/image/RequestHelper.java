package com.pelverix.wxshare.image;

import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;

import com.d.a.ai;
import com.d.a.al;
import com.d.a.an;
import com.google.gson.Gson;
import com.pelverix.wxshare.BaseApplication;
import com.pelverix.wxshare.util.HashUtil;
import com.pelverix.wxshare.event.HttpErrorEvent;

import java.io.File;

import de.greenrobot.event.EventBus;

/**
 * Static helpers that build and queue requests. Results and failures are posted on the default
 * EventBus, not returned.
 */
public class RequestHelper {

    private static ai httpClient;
    private static Gson gson;

    public static ai getHttpClient() {
        if (httpClient == null) {
            httpClient = new ai();
            File cacheDir = null;
            String sDStateString = Environment.getExternalStorageState();
            // Uses the external cache dir when storage is mounted, otherwise the internal one.
            if (sDStateString.equals(Environment.MEDIA_MOUNTED)) {
                cacheDir = BaseApplication.getInstance().getExternalCacheDir();
            } else {
                cacheDir = BaseApplication.getInstance().getCacheDir();
            }
            // getExternalCacheDir can return null, and then the client is left without this cache
            // setup.
            if (cacheDir != null) {
                // Second argument is 10 * 1024 * 1024 = 10,485,760.
                httpClient.a(new com.d.a.c_2(cacheDir.getAbsoluteFile(), 10 * 1024 * 1024));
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

    public static al buildRequest(String url) {
        return new al.a_2().a(url).d();
    }

    public static al buildRequestWithBody(String url, an body) {
        return new al.a_2().a(url).a(body).d();
    }

    /**
     * Computed once from a hash of the device id and stored in ArticleCacheStore, so later calls
     * and restarts get the same value. An empty stored value is regenerated.
     */
    public static String getGuid() {
        String guid = ArticleCacheStore.getGuid();
        if (TextUtils.isEmpty(guid)) {
            guid = HashUtil.hash(DeviceIdProvider.getDeviceId(BaseApplication.getInstance()));
            ArticleCacheStore.saveGuid(guid);
        }
        return guid;
    }

    /**
     * Sends a fixed set of client headers plus this device's Q-GUID.
     */
    public static al buildBrowserRequest(String url) {
        String guid = getGuid();
        return new al.a_2().b("Q-UA", "IQB61_GA/611739&IMTT_3/611739&IPH&468340&iPhone6&0&9566&iOS9.2&V3")
                .b("Q-UA2", "QV=2&PL=IOS&PR=QB&DE=PHONE&VE=GA&VN=6.1.1.1739&CO=IMTT&RL=750*1334&MO=iPhone6&CHID=50001&LCID=9566&OS=9.2")
                .b("User-Agent", "Mozilla/5.0 (iPhone 6; CPU iPhone OS 9_2 like Mac OS X) AppleWebKit/601.1.46 (KHTML, like Gecko) Version/6.0 MQQBrowser/6.1.1 Mobile/13C75 Safari/8536.25")
                .b("Referer", "http://wx.html5.qq.com/?ch=000703")
                .b("Q-GUID", guid)
                .a(url).d();
    }


    /**
     * Same headers as buildBrowserRequest plus a body. The GUID steps repeat getGuid inline.
     */
    public static al buildBrowserRequestWithBody(String url, an body) {
        String guid = ArticleCacheStore.getGuid();
        if (TextUtils.isEmpty(guid)) {
            guid = HashUtil.hash(DeviceIdProvider.getDeviceId(BaseApplication.getInstance()));
            ArticleCacheStore.saveGuid(guid);
        }
        return new al.a_2().b("Q-UA", "IQB61_GA/611739&IMTT_3/611739&IPH&468340&iPhone6&0&9566&iOS9.2&V3")
                .b("Q-UA2", "QV=2&PL=IOS&PR=QB&DE=PHONE&VE=GA&VN=6.1.1.1739&CO=IMTT&RL=750*1334&MO=iPhone6&CHID=50001&LCID=9566&OS=9.2")
                .b("User-Agent", "Mozilla/5.0 (iPhone 6; CPU iPhone OS 9_2 like Mac OS X) AppleWebKit/601.1.46 (KHTML, like Gecko) Version/6.0 MQQBrowser/6.1.1 Mobile/13C75 Safari/8536.25")
                .b("Referer", "http://wx.html5.qq.com/?ch=000703")
                .b("Q-GUID", guid)
                .a(url).a(body).d();
    }


    /**
     * With no network it posts a bare HttpErrorEvent and never sends. Otherwise the callback
     * handles the outcome.
     */
    public static void enqueueRequest(al request, com.d.a.l callback) {
        if (!AppInfo.hasNetwork()) {
            EventBus.getDefault().e(new HttpErrorEvent());
            return;
        }
        getHttpClient().a(request).a(callback);
    }

    private static String commonParams = null;

    /**
     * Built once per process. Network type and operator are captured at the first call and not
     * updated later.
     */
    public static String getCommonParams() {
        if (commonParams == null) {
            // Every piece starts with "&", so the result must be appended to a URL that already
            // has a query string.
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
     * errors carry the article id so the failing tab can be told apart.
     */
    public static void loadArticles(int articleId, String baseurl) {
        if (!AppInfo.isNetworkAvailable(BaseApplication.getInstance())) {
            EventBus.getDefault().e(new HttpErrorEvent("ArticleFragment", articleId + ""));
            return;
        }
        String url = baseurl + getCommonParams();
        enqueueRequest(buildBrowserRequest(url), new ArticleCallback(articleId));
    }

    public static void loadDayWord(String day) {
        if (!AppInfo.isNetworkAvailable(BaseApplication.getInstance())) {
            EventBus.getDefault().e(new HttpErrorEvent("MeiwenFragment"));
            return;
        }
        String url = "http://hl.51wnl.com/upgrade/dayword/getdayword.ashx";
        // Form fields: count is fixed at "10" and daystr is passed through as given.
        com.d.a.z formBody = new com.d.a.z()
                .a("count", "10")
                .a("daystr", day)
                .a();
        enqueueRequest(buildRequestWithBody(url, formBody), new MeiwenCallback());
    }


    /**
     * Checks isNetworkAvailable here, and enqueueRequest then checks hasNetwork as well. Both must
     * pass to send.
     */
    public static void loadFuli(String url) {
        if (!AppInfo.isNetworkAvailable(BaseApplication.getInstance())) {
            EventBus.getDefault().e(new HttpErrorEvent("FuliFragment"));
            return;
        }
        enqueueRequest(buildRequest(url), new FuliCallback());
    }


}
