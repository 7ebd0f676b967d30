package unnamed;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Date formats the app stores and shows: days as yyyy-MM-dd, times as HH:mm.
 */
public class DateUtil {
    public static String formatDate(Date date) {
        return new SimpleDateFormat("yyyy-MM-dd").format(date);
    }

    /**
     * Returns null for a string not in the yyyy-MM-dd form.
     */
    public static Date parseDate(String date) {
        try {
            return new SimpleDateFormat("yyyy-MM-dd").parse(date);
        } catch (ParseException e) {
            return null;
        }
    }

    public static String formatTime(Date date) {
        return new SimpleDateFormat("HH:mm").format(date);
    }

    public static String formatDateTime(Date date) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(date);
    }

    public static String formatDay(Date date) {
        return new SimpleDateFormat("d").format(date);
    }

    /**
     * to - from split into {days, hours, minutes, seconds}.
     */
    public static long[] getTimeDifference(Date from, Date to) {
        long seconds = (to.getTime() - from.getTime()) / 1000;
        return new long[]{seconds / 86400, seconds % 86400 / 3600, seconds % 3600 / 60, seconds % 60};
    }
}
