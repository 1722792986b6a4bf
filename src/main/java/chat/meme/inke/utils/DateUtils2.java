package chat.meme.inke.utils;

import android.content.Context;
import android.icu.text.MeasureFormat;
import android.icu.util.Measure;
import android.icu.util.MeasureUnit;
import android.os.Build;
import android.text.format.DateUtils;

import com.fenvonor.meme.common.utils.PrefsManager;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Date and duration formatting. Times are epoch milliseconds unless a parameter says seconds.
 */
public class DateUtils2 {

    private static final long SECOND = 1000L;
    private static final long MINUTE = 60 * SECOND;
    private static final long HOUR = 60 * MINUTE;
    private static final long DAY = 24 * HOUR;

    /** Sets the calendar to the start of its day. */
    public static void clearTime(Calendar calendar) {
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
    }

    public static boolean isSameDay(long millis1, long millis2) {
        Calendar c1 = Calendar.getInstance();
        c1.setTimeInMillis(millis1);
        Calendar c2 = Calendar.getInstance();
        c2.setTimeInMillis(millis2);
        return c1.get(Calendar.YEAR) == c2.get(Calendar.YEAR)
                && c1.get(Calendar.DAY_OF_YEAR) == c2.get(Calendar.DAY_OF_YEAR);
    }

    /** Whether the time stored under the key in the default prefs falls on today. */
    public static boolean isStoredTimeToday(String key) {
        long stored = PrefsManager.getInstance().getLong(key, 0L);
        return stored > 0 && isSameDay(stored, System.currentTimeMillis());
    }

    public static long getUtcTimeMillis() {
        return Calendar.getInstance(TimeZone.getTimeZone("UTC")).getTimeInMillis();
    }

    /** Full years from the birthday until today; 0 for no birthday. */
    public static int getAgeYears(Date birthday) {
        if (birthday == null) {
            return 0;
        }
        Calendar birth = Calendar.getInstance();
        birth.setTime(birthday);
        Calendar now = Calendar.getInstance();
        int age = now.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        if (now.get(Calendar.MONTH) < birth.get(Calendar.MONTH)
                || (now.get(Calendar.MONTH) == birth.get(Calendar.MONTH)
                && now.get(Calendar.DAY_OF_MONTH) < birth.get(Calendar.DAY_OF_MONTH))) {
            age--;
        }
        return Math.max(age, 0);
    }

    /** The date in the pattern, or null when the text is empty or does not match. */
    public static Date parseDate(String text, String pattern) {
        if (text == null || text.isEmpty()) {
            return null;
        }
        try {
            return new SimpleDateFormat(pattern, Locale.US).parse(text);
        } catch (ParseException e) {
            return null;
        }
    }

    /** The date in the pattern; "" for null. */
    public static String formatDateWithPattern(Date date, String pattern) {
        return date == null ? "" : new SimpleDateFormat(pattern, Locale.US).format(date);
    }

    public static String formatMillisWithPattern(long millis, String pattern) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(millis));
    }

    public static String formatDate(long millis, String pattern) {
        return formatMillisWithPattern(millis, pattern);
    }

    public static String formatLongDate(long millis, String pattern) {
        return formatMillisWithPattern(millis, pattern);
    }

    public static String dateFormatLongDate(long millis, String pattern) {
        return formatMillisWithPattern(millis, pattern);
    }

    /** The time in the pattern, in the device's time zone, which the pattern may name with z or Z. */
    public static String formatTimeWithZone(long millis, String pattern) {
        SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.getDefault());
        format.setTimeZone(TimeZone.getDefault());
        return format.format(new Date(millis));
    }

    /** e.g. "2024-01-31 13:05:09.042". */
    public static String formatFullTimestamp(long millis) {
        return formatMillisWithPattern(millis, "yyyy-MM-dd HH:mm:ss.SSS");
    }

    /** "HH:mm" of the time. */
    public static String formatHourMinute(long millis) {
        return formatMillisWithPattern(millis, "HH:mm");
    }

    /** "HH:mm" for today, "MM-dd HH:mm" this year, else "yyyy-MM-dd HH:mm". */
    public static String formatChatTime(long millis) {
        long now = System.currentTimeMillis();
        if (isSameDay(millis, now)) {
            return formatMillisWithPattern(millis, "HH:mm");
        }
        Calendar c1 = Calendar.getInstance();
        c1.setTimeInMillis(millis);
        Calendar c2 = Calendar.getInstance();
        c2.setTimeInMillis(now);
        if (c1.get(Calendar.YEAR) == c2.get(Calendar.YEAR)) {
            return formatMillisWithPattern(millis, "MM-dd HH:mm");
        }
        return formatMillisWithPattern(millis, "yyyy-MM-dd HH:mm");
    }

    /** Like {@link #formatChatTime}; with withTime false only the day is shown for other days. */
    public static String formatChatTimestamp(long millis, boolean withTime) {
        if (withTime || isSameDay(millis, System.currentTimeMillis())) {
            return formatChatTime(millis);
        }
        return formatMillisWithPattern(millis, "yyyy-MM-dd");
    }

    /** Time of an event beginning at begin: "HH:mm" on the day of now, else dayLabel (e.g. tomorrow) + " HH:mm" or the date. */
    public static String formatEventTime(long now, long begin, String nextDayLabel) {
        if (isSameDay(now, begin)) {
            return formatMillisWithPattern(begin, "HH:mm");
        }
        if (isSameDay(now + DAY, begin)) {
            return nextDayLabel + " " + formatMillisWithPattern(begin, "HH:mm");
        }
        return formatMillisWithPattern(begin, "MM-dd HH:mm");
    }

    private static long toMillis(long time) {
        // Server times come as seconds; a value before 2001 in milliseconds is taken as seconds.
        return time < 1000000000000L ? time * SECOND : time;
    }

    /** How long ago the time (seconds or milliseconds) was, in the context's language, e.g. "5 minutes ago". */
    public static String formatTimeAgo(Context context, long time) {
        long millis = toMillis(time);
        long now = System.currentTimeMillis();
        if (now - millis < MINUTE) {
            return DateUtils.getRelativeTimeSpanString(millis, now, 0L).toString();
        }
        return DateUtils.getRelativeTimeSpanString(millis, now, MINUTE, DateUtils.FORMAT_ABBREV_RELATIVE).toString();
    }

    /** The time (seconds or milliseconds): relative within a day, else the date and time. */
    public static String formatTime(Context context, long time) {
        long millis = toMillis(time);
        if (System.currentTimeMillis() - millis < DAY) {
            return formatTimeAgo(context, time);
        }
        return DateUtils.formatDateTime(context, millis, DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_SHOW_TIME);
    }

    /** "mm:ss" of a number of seconds. */
    public static String formatMinutesSeconds(long seconds) {
        seconds = Math.max(seconds, 0);
        return String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60);
    }

    /** "HH:mm:ss" of a number of seconds. */
    public static String formatDuration(long seconds) {
        seconds = Math.max(seconds, 0);
        return String.format(Locale.US, "%02d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60);
    }

    /** "HH:mm:ss" of milliseconds; with withHours false "mm:ss" when under an hour. */
    public static String formatElapsed(long millis, boolean withHours) {
        long seconds = Math.max(millis, 0) / SECOND;
        if (!withHours && seconds < 3600) {
            return formatMinutesSeconds(seconds);
        }
        return formatDuration(seconds);
    }

    /** A countdown of seconds: "N" + dayLabel + " HH:mm:ss" from a day on, else "HH:mm:ss". */
    public static String formatCountdown(long seconds, String dayLabel) {
        seconds = Math.max(seconds, 0);
        long days = seconds / 86400;
        String rest = formatDuration(seconds % 86400);
        return days > 0 ? days + dayLabel + " " + rest : rest;
    }

    /** Whole days left of seconds, rounded up, e.g. "3" + dayLabel; with showHours the hours under a day are added as "HH:mm". */
    public static String formatCountdownDays(long seconds, String dayLabel, boolean showHours) {
        seconds = Math.max(seconds, 0);
        if (showHours && seconds < 86400) {
            return String.format(Locale.US, "%02d:%02d", seconds / 3600, seconds / 60 % 60);
        }
        long days = (seconds + 86399) / 86400;
        return days + dayLabel;
    }

    /** Seconds as dayLabel (a format taking the day count, e.g. "%s days") + " HH:mm" from a day on, else "HH:mm". */
    public static String formatDaysHoursMinutes(long seconds, String dayLabel) {
        seconds = Math.max(seconds, 0);
        long days = seconds / 86400;
        String rest = String.format(Locale.US, "%02d:%02d", seconds % 86400 / 3600, seconds / 60 % 60);
        return days > 0 ? String.format(dayLabel, days) + " " + rest : rest;
    }

    /** A score in seconds as hours and minutes: "H" + hourLabel + " M" + minuteLabel. */
    public static String formatMinuteSecondPattern(long seconds, String hourLabel, String minuteLabel) {
        seconds = Math.max(seconds, 0);
        return seconds / 3600 + hourLabel + " " + seconds / 60 % 60 + minuteLabel;
    }

    /** Seconds as a worded duration in the context's language, e.g. "2 days, 3 hours, 5 minutes". */
    public static String formatLocalizedDuration(Context context, long seconds) {
        seconds = Math.max(seconds, 0);
        Locale locale = context.getResources().getConfiguration().locale;
        long days = seconds / 86400;
        long hours = seconds % 86400 / 3600;
        long minutes = seconds % 3600 / 60;
        if (Build.VERSION.SDK_INT >= 24) {
            List<Measure> parts = new ArrayList<>();
            if (days > 0) parts.add(new Measure(days, MeasureUnit.DAY));
            if (hours > 0) parts.add(new Measure(hours, MeasureUnit.HOUR));
            if (minutes > 0 || parts.isEmpty()) parts.add(new Measure(minutes, MeasureUnit.MINUTE));
            return MeasureFormat.getInstance(locale, MeasureFormat.FormatWidth.WIDE)
                    .formatMeasures(parts.toArray(new Measure[0]));
        }
        return String.format(locale, "%dd %dh %dm", days, hours, minutes);
    }
}
