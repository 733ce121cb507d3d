/*
 * Background half of ViewPagerActivity.saveImage: loads the given URL into a bitmap synchronously,
 * blocking this worker thread rather than the UI. It then saves the bitmap via BitmapUtils and
 * returns null, since only completion is used.
 */
package com.pelverix.wxshare.ui;

import android.graphics.Bitmap;

import com.pelverix.wxshare.image.BitmapUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.concurrent.Callable;

class SaveUrlCallable implements Callable<Object> {
    final ViewPagerActivity activity;
    final String url;

    SaveUrlCallable(ViewPagerActivity activity, String url) {
        this.activity = activity;
        this.url = url;
    }

    @Override
    public Object call() throws Exception {

        Bitmap bitmap = ImageLoader.getInstance().loadImageSync(url);

        BitmapUtils.saveImage(activity, bitmap);

        return null;
    }
}
