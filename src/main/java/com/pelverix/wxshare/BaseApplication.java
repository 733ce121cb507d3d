/*
 * Application subclass that, at process start, publishes itself as a static singleton, registers
 * Weixin credentials with the share SDK and records the screen size in pixels. It then starts the
 * image loader and the ad manager. Other classes reach a Context through getInstance().
 */
package com.pelverix.wxshare;

import android.app.Application;
import android.app.NotificationManager;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import com.pelverix.wxshare.image.AdManager;
import com.pelverix.wxshare.image.ImageLoaderHelper;
import com.umeng.socialize.PlatformConfig;

public class BaseApplication extends Application {

    public static BaseApplication instance;
    public static int screenWidth;
    public static int screenHeight;
    public static BaseApplication getInstance(){
        return instance;
    }

    public NotificationManager notificationManager;

    @Override
    public void onCreate() {
        super.onCreate();
        // Set first so the init calls below, and anything they reach through getInstance(), find a
        // non-null instance.
        instance=this;
        initWeixinAndScreen();
        ImageLoaderHelper.initImageLoader(this);
        AdManager.getInstance().init();
    }

    private void initWeixinAndScreen(){
        PlatformConfig.setWeixin("YOUR_WEIXIN_APP_ID","YOUR_WEIXIN_APP_SECRET");
        WindowManager wm = (WindowManager) getSystemService(WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        // Pixel size of the default display as it stands during onCreate.
        wm.getDefaultDisplay().getMetrics(dm);
        screenWidth = dm.widthPixels;
        screenHeight = dm.heightPixels;
    }

    public NotificationManager getNotificationManager() {
        if(notificationManager==null){
            notificationManager= (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        }
        return notificationManager;
    }

}
