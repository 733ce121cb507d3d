/*
 * Formats the date n days before now as yyyy-MM-dd, with Locale.US keeping ASCII digits.
 * Calendar.add rolls across month ends, so page 1 asked on the first of a month gives the previous
 * month's last day.
 */
package com.pelverix.wxshare.image;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * Page n of the meiwen feed is the day n days back, as the daystr of the dayword request.
 */
public class MeiwenUrls {

    public static String forPage(int n) {
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DAY_OF_MONTH, -n);
        return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(day.getTime());
    }
}
