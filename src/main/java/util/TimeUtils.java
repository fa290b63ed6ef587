package util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public class TimeUtils {

    /**
     * Reads the server's "yyyy-MM-dd HH:mm:ss" form; text in any other form gives the current time.
     */
    public static Calendar parseCalendar(String dateTime) {
        // Starts at now, so a failed parse returns the current time in the default time zone.
        Calendar calendar = Calendar.getInstance();
        try {
            calendar.setTime(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).parse(dateTime));
        } catch (ParseException | NullPointerException e) {
            Logger.logError("TimeUtils", "bad date time: " + dateTime);
        }
        return calendar;
    }
}
