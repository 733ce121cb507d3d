/*
 * Scales a dp value by the system-wide display density and rounds it to a whole pixel count.
 */
package com.pelverix.lz;

import android.content.res.Resources;

/**
 * Converts density-independent pixels to pixels with the screen's density.
 */
public class DensityUtil {

    public static int dpToPx(float dp) {
        // Adding 0.5 before the int cast rounds to nearest for positive input: 33 dp at density
        // 1.5 is 49.5, plus 0.5 gives 50.
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }
}
