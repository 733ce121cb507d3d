/*
 * Background job for PhotoViewActivity: loads the activity's imageUrl synchronously, which blocks,
 * then hands the bitmap to BitmapUtils to save. It returns null because only completion matters to
 * the follow-up.
 */
package com.pelverix.wxshare.ui;

import android.graphics.Bitmap;

import com.pelverix.wxshare.image.BitmapUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.concurrent.Callable;

class PhotoSaveCallable implements Callable<Object> {

    final PhotoViewActivity activity;

    PhotoSaveCallable(PhotoViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public Object call() throws Exception {

        Bitmap bitmap = ImageLoader.getInstance().loadImageSync(activity.imageUrl);

        BitmapUtils.saveImage(activity, bitmap);

        return null;
    }
}
