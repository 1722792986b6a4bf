/*
 * Sends formatted messages to logcat under a tag, with an optional stack trace appended. Every
 * static method delegates to one shared default Tagged instance, and each Tagged method ends in
 * println. println builds its text with format and then writes it once at the given priority.
 * Several static names are aliases: log, print and printf all write at DEBUG, and e and error are
 * the same.
 */
package util.log;

import android.util.Log;

import java.util.Locale;

/**
 * The app's one logger. Messages go to logcat; a message with arguments is a
 * {@link String#format} pattern. A pattern that does not fit its arguments is logged as it is,
 * followed by the arguments, so that logging never throws.
 */
public final class Logger {

    private static final String DEFAULT_TAG = "MeMe";

    /**
     * Built once and reused by every static call and by tag() for a null or empty tag.
     */
    private static final Tagged DEFAULT = new Tagged(DEFAULT_TAG);

    /**
     * Not instantiable; only the static methods are used.
     */
    private Logger() {
    }

    /** A logger that writes under the given tag; an empty tag means the default one. */
    public static Tagged tag(String tag) {
        // A null tag also falls back to the default. Each non-empty tag gets a new Tagged on every
        // call, with nothing cached.
        return tag == null || tag.isEmpty() ? DEFAULT : new Tagged(tag);
    }

    public static void d(String msg, Object... args) {
        DEFAULT.d(msg, args);
    }

    public static void debug(String msg, Object... args) {
        DEFAULT.debug(msg, args);
    }

    public static void verbose(String msg, Object... args) {
        // Tagged has no verbose method, so this calls println directly at VERBOSE with no
        // throwable.
        DEFAULT.println(Log.VERBOSE, null, msg, args);
    }

    public static void info(String msg, Object... args) {
        DEFAULT.info(msg, args);
    }

    public static void log(String msg, Object... args) {
        DEFAULT.debug(msg, args);
    }

    public static void print(String msg, Object... args) {
        DEFAULT.debug(msg, args);
    }

    /**
     * Despite the name, this behaves like debug; formatting happens in format for every method.
     */
    public static void printf(String msg, Object... args) {
        DEFAULT.debug(msg, args);
    }

    public static void warn(String msg, Object... args) {
        DEFAULT.warn(msg, args);
    }

    /**
     * Passing the throwable makes println append its stack trace after the message.
     */
    public static void warn(Throwable t, String msg, Object... args) {
        DEFAULT.println(Log.WARN, t, msg, args);
    }

    public static void e(Throwable t) {
        DEFAULT.error(t);
    }

    public static void e(String msg, Object... args) {
        DEFAULT.error(msg, args);
    }

    public static void error(Throwable t) {
        DEFAULT.error(t);
    }

    public static void error(String msg, Object... args) {
        DEFAULT.error(msg, args);
    }

    public static void error(Throwable t, String msg, Object... args) {
        DEFAULT.println(Log.ERROR, t, msg, args);
    }

    public static void errorWithMessage(Throwable t, String msg, Object... args) {
        DEFAULT.println(Log.ERROR, t, msg, args);
    }

    /**
     * Without arguments the message is returned as it is, so a literal percent sign survives:
     * format("50%") gives "50%". With arguments a bad pattern is caught: format("%d items", "x")
     * throws inside String.format and becomes "%d items x". Locale.US keeps number formatting the
     * same on every device.
     */
    static String format(String msg, Object... args) {
        if (msg == null) {
            msg = "null";
        }
        if (args == null || args.length == 0) {
            return msg;
        }
        try {
            return String.format(Locale.US, msg, args);
        } catch (RuntimeException e) {
            StringBuilder sb = new StringBuilder(msg);
            for (Object arg : args) {
                sb.append(' ').append(arg);
            }
            return sb.toString();
        }
    }

    /** Writes under one tag. */
    public static final class Tagged {
        private final String tag;

        Tagged(String tag) {
            this.tag = tag;
        }

        public void d(String msg, Object... args) {
            println(Log.DEBUG, null, msg, args);
        }

        public void debug(String msg, Object... args) {
            println(Log.DEBUG, null, msg, args);
        }

        public void info(String msg, Object... args) {
            println(Log.INFO, null, msg, args);
        }

        public void warn(String msg, Object... args) {
            println(Log.WARN, null, msg, args);
        }

        public void error(String msg, Object... args) {
            println(Log.ERROR, null, msg, args);
        }

        public void error(Throwable t) {
            // Logs only the throwable's message; a null message becomes the string "null", and the
            // trace is added by println. A null throwable logs an empty line with no trace.
            println(Log.ERROR, t, t == null ? "" : String.valueOf(t.getMessage()));
        }

        void println(int priority, Throwable t, String msg, Object... args) {
            String text = format(msg, args);
            // The trace is appended after formatting, so its text is never read as a format
            // pattern.
            if (t != null) {
                text = text + '\n' + Log.getStackTraceString(t);
            }
            Log.println(priority, tag, text);
        }
    }
}
