/*
 * Formats a float with exactly two decimals, rounded half-even by DecimalFormat, and uses the
 * default locale's decimal separator.
 */
package com.pelverix.wxshare.image;

import java.text.DecimalFormat;

public class NumberFormatUtil {

    /**
     * Two decimals: 1.5f gives "1.50".
     */
    public static String formatDecimal(float value) {
        return new DecimalFormat("0.00").format(value);
    }
}
