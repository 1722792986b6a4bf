/*
 * Fluent builder that fills one LogRecord with tags and details and hands it to the LogUploader
 * singleton on send. It converts int, long and boolean values with String.valueOf, and each put
 * method returns the builder so calls chain. Puts must come before send, because the same record
 * object is what gets queued.
 */
package chat.meme.inke.utils.logagent;

import java.io.PrintWriter;
import java.io.StringWriter;

public class LogBuilder {
    private LogUploader.LogRecord record;

    private LogBuilder(String eventName) {
        record = new LogUploader.LogRecord(eventName);
    }

    public static LogBuilder create(String eventName) {
        return new LogBuilder(eventName);
    }

    /**
     * Renders the full printed stack trace into a string. If printing throws, an empty string is
     * stored instead, and the writer is closed either way.
     */
    private String stackTraceToString(Throwable throwable) {
        PrintWriter pw = null;
        try {
            StringWriter sw = new StringWriter(256);
            pw = new PrintWriter(sw, false);
            throwable.printStackTrace(pw);
            pw.flush();
            return sw.toString();
        } catch (Exception e) {
            return "";
        } finally {
            if (pw != null) {
                pw.close();
            }
        }
    }

    public LogBuilder putDetail(String key, int value) {
        record.putDetail(key, String.valueOf(value));
        return this;
    }

    public LogBuilder putDetail(String key, long value) {
        record.putDetail(key, String.valueOf(value));
        return this;
    }

    public LogBuilder putDetail(String key, String value) {
        record.putDetail(key, value);
        return this;
    }

    public LogBuilder putDetail(String key, boolean value) {
        record.putDetail(key, String.valueOf(value));
        return this;
    }

    public LogBuilder putStackTrace(String key, Throwable throwable) {
        record.putDetail(key, stackTraceToString(throwable));
        return this;
    }

    /**
     * Stores the trace under the fixed detail key "exception".
     */
    public LogBuilder putException(Throwable throwable) {
        putStackTrace("exception", throwable);
        return this;
    }

    public LogBuilder putTag(String key, int value) {
        record.putTag(key, String.valueOf(value));
        return this;
    }

    public LogBuilder putTag(String key, long value) {
        record.putTag(key, String.valueOf(value));
        return this;
    }

    public LogBuilder putTag(String key, String value) {
        record.putTag(key, value);
        return this;
    }

    public LogBuilder putTag(String key, boolean value) {
        record.putTag(key, String.valueOf(value));
        return this;
    }

    /**
     * Queues the record for a later batched upload rather than sending it now.
     */
    public void send() {
        LogUploader.getInstance().enqueueRecord(record);
    }
}
