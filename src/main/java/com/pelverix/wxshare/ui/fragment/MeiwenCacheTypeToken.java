/*
 * Extending TypeToken with the concrete List<Meiwen> keeps that type in the generic superclass for
 * Gson to read; the stored fragment has no role in it.
 */
package com.pelverix.wxshare.ui.fragment;

import com.google.gson.reflect.TypeToken;
import com.pelverix.wxshare.model.Meiwen;

import java.util.List;

/**
 * Captures the generic List<Meiwen> type so Gson builds Meiwen elements from the cached feed.
 */
class MeiwenCacheTypeToken extends TypeToken<List<Meiwen>> {
    final MeiwenFragment fragment;

    MeiwenCacheTypeToken(MeiwenFragment fragment) {
        this.fragment = fragment;
    }
}
