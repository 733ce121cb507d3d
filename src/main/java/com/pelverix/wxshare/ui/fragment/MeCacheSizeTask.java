/*
 * Calls the fragment's getCacheSize off the main thread and boxes the long result; any exception
 * passes out of call unchanged.
 */
package com.pelverix.wxshare.ui.fragment;

import java.util.concurrent.Callable;

/**
 * Sums the image disk cache in the background; MeCacheLoadCallback then rebuilds the rows.
 */
class MeCacheSizeTask implements Callable<Long> {

    final MeFragment fragment;

    MeCacheSizeTask(MeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public Long call() throws Exception {
        return fragment.getCacheSize();
    }
}
