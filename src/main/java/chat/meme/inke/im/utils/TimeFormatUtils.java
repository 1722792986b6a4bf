package chat.meme.inke.im.utils;

import android.content.Context;

import chat.meme.inke.im.mdouleImpl.SuperUserMessage;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import ludoking.chat.R;

/**
 * Time stamps of the chat and the conversation list, and the type names shown for messages
 * without text.
 */
public class TimeFormatUtils {

    /**
     * Today: the time of day. This year: month and day, another year: the full date; withTime
     * adds the time of day to those.
     */
    public static String formatTime(long time, boolean withTime) {
        Calendar now = Calendar.getInstance();
        Calendar then = Calendar.getInstance();
        then.setTimeInMillis(time);
        String pattern;
        if (now.get(Calendar.YEAR) == then.get(Calendar.YEAR)
                && now.get(Calendar.DAY_OF_YEAR) == then.get(Calendar.DAY_OF_YEAR)) {
            pattern = "HH:mm";
        } else if (now.get(Calendar.YEAR) == then.get(Calendar.YEAR)) {
            pattern = withTime ? "MM-dd HH:mm" : "MM-dd";
        } else {
            pattern = withTime ? "yyyy-MM-dd HH:mm" : "yyyy-MM-dd";
        }
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(time));
    }

    /**
     * "[name]" of a message type without text (an official noble report is an image).
     */
    public static String getMessageTypeName(Context context, int type) {
        if (type == SuperUserMessage.MSG_TYPE_NOBLE_REPORT) {
            return "[" + context.getString(R.string.noble) + "]";
        }
        return "";
    }
}
