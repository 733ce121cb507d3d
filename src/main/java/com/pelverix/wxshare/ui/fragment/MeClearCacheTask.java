/*
 * Uses the ImageLoader singleton, so the loader must be initialized beforehand. The disk cache is
 * cleared first, then the memory cache, and the Void result is always null.
 */
package com.pelverix.wxshare.ui.fragment;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.concurrent.Callable;

/**
 * Empties the image loader's disk and memory caches in the background.
 */
class MeClearCacheTask implements Callable<Void> {

    final MeFragment fragment;

    MeClearCacheTask(MeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public Void call() throws Exception {
        ImageLoader.getInstance().clearDiskCache();
        ImageLoader.getInstance().clearMemoryCache();
        return null;
    }
}
