/*
 * Compares, formats and shifts timestamps in the pattern yyyy-MM-dd'T'HH:mm:ss. The shared
 * isoFormat uses the default time zone and is used only inside synchronized blocks, because
 * SimpleDateFormat is not thread-safe.
 */
package com.meldavel.yunyishengclinic.utils;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

public class DateUtils {

    public static String isoPattern = "yyyy-MM-dd'T'HH:mm:ss";
    public static DateFormat isoFormat = new SimpleDateFormat(isoPattern);

    /**
     * Returns 1 if d1 is later, -1 if earlier and 0 if equal; a string that fails to parse also
     * yields 0, indistinguishable from equal dates.
     */
    public static int compareDates(String d1, String d2) {
        int result = 0;
        try {
            Date date1, date2;
            synchronized (isoFormat) {
                date1 = isoFormat.parse(d1);
                date2 = isoFormat.parse(d2);
            }
            if(date1.equals(date2)) {
                result = 0;
            } else if(date1.after(date2)) {
                result = 1;
            } else if(date1.before(date2)) {
                result = -1;
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return result;
    }


    public static String formatNow() {
        String result = "";
        synchronized (isoFormat) {
            Date now = new Date();
            result = isoFormat.format(now);
        }

        return result;
    }

    /**
     * Uses its own GMT formatter, so no daylight-saving jump alters the shift; for example,
     * 3600000 moves T23:30:00 to T00:30:00 of the next day. It returns null on a parse failure,
     * and since milSec is an int, a shift is limited to about ±24.8 days.
     */
    public static String shiftDate(String dateStr, int milSec) {
        String result = null;
        try {
            SimpleDateFormat sdf = new SimpleDateFormat(isoPattern);
            sdf.setTimeZone(TimeZone.getTimeZone("GMT"));
            Date date = sdf.parse(dateStr);
            date.setTime(date.getTime() + milSec);
            result = sdf.format(date);

        } catch (ParseException e) {
            e.printStackTrace();
        }

        return result;
    }
}
