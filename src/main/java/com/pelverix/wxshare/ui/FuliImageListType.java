/*
 * Captures the generic type List<FuliImage> for Gson, which FuliLoadCallback needs to parse the
 * media array.
 */
package com.pelverix.wxshare.ui;

import com.google.gson.reflect.TypeToken;
import com.pelverix.wxshare.model.FuliImage;

import java.util.List;

class FuliImageListType extends TypeToken<List<FuliImage>> {
    final FuliLoadCallback outer;

    FuliImageListType(FuliLoadCallback outer) {
        this.outer = outer;
    }
}
