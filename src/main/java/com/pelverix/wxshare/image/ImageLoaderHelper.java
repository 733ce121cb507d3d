package com.pelverix.wxshare.image;

import android.content.Context;
import android.graphics.Bitmap;

import com.b.a.b.e_2;
import com.pelverix.wxshare.R;

import java.io.File;

public class ImageLoaderHelper {

    /**
     * Must run before any image is displayed, which is why BaseApplication.onCreate calls it.
     */
    public static void initImageLoader(Context context) {
        // Path is WxShare/Cache/Images. 10 * 1024 * 1024 = 10,485,760, and 7L * 24 * 60 * 60 =
        // 604,800, the seconds in seven days.
        File cacheDir = com.b.a.c.g.b(context, "WxShare/Cache/Images");
        e_2 config = new e_2.a_2(context)
                .a(3)
                .b(3)
                .a(new com.b.a.a.b.a.f(10 * 1024 * 1024))
                .a()
                .b(new com.b.a.a.a.b.c_2())
                .a(com.b.a.b.a.g.FIFO)
                .b(new com.b.a.a.a.a.b_2(cacheDir, 7L * 24 * 60 * 60))
                .a(com.b.a.b.c_2.t())
                .c();
        com.b.a.b.d_2.a().a(config);
    }

    /**
     * The same placeholder drawable is used for all three states. RGB_565 stores 2 bytes per pixel
     * with no alpha channel.
     */
    public static com.b.a.b.c_2 buildDisplayOptions() {
        return new com.b.a.b.c_2.a_2()
                .b(R.drawable.default_img_holder)
                .c(R.drawable.default_img_holder)
                .d(R.drawable.default_img_holder)
                .b(true)
                .d(true)
                .e(true)
                .a(com.b.a.b.a.d_2.EXACTLY)
                .a(Bitmap.Config.RGB_565)
                .e(true)
                .e(100)
                .a(false)
                .a(new com.b.a.b.c.f())
                .d();
    }
}
