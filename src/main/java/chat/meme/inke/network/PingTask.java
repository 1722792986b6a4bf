/*
 * Runs the system ping through ShellCommand and parses its text into a PingResult. The result
 * holds min/avg/max times, the first IPv4 address, the target host and the raw output.
 * readPingResult looks first for the statistics summary line and, if there is none, averages the
 * per-reply "time=" values. run does nothing here; subclasses call doPing and readPingResult from
 * their own run.
 */
package chat.meme.inke.network;

import android.text.TextUtils;
import android.util.Log;

import chat.meme.inke.utils.NetworkUtils;
import chat.meme.inke.utils.ShellCommand;

import java.io.IOException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Evaluate use <code>ping</code> command.
 */
public class PingTask implements Runnable {
    public static final long DEFAULT_TIMEOUT_MS = 5000L;
    public static final int DEFAULT_PING_TIMES = 4;
    protected static final String TAG = PingTask.class.getSimpleName();
    /**
     * Groups 2, 3 and 4 are min, avg and max; for example "rtt min/avg/max/mdev =
     * 10.1/12.3/15.0/1.2 ms" gives 10.1, 12.3 and 15.0.
     */
    private static final Pattern PING_PATTERN = Pattern.compile(".*min/avg/max(/\\S+).*\\s+(\\d+\\.?\\d+)/(\\d+\\.?\\d+)/(\\d+\\.?\\d+)(/(\\d+\\.?\\d+))?", Pattern.MULTILINE | Pattern.CASE_INSENSITIVE);
    /**
     * Finds the first dotted quad in the text; the octets are not range-checked.
     */
    private static final Pattern IPV4 = Pattern.compile("[0-9]{1,3}+\\.[0-9]{1,3}+\\.[0-9]{1,3}+\\.[0-9]{1,3}+");
    /**
     * Matches a reply line, capturing an IPv4 address that follows a non-digit and the value after
     * "time=".
     */
    private static final Pattern PING_LINE_PATTERN = Pattern.compile(".*\\D([0-9]{1,3}+\\.[0-9]{1,3}+\\.[0-9]{1,3}+\\.[0-9]{1,3}+).*time=(\\d+\\.?\\d+)", Pattern.MULTILINE | Pattern.CASE_INSENSITIVE);

    protected String doPing(String host, int times, long timeout) throws IOException {
        return ShellCommand.ping(host, times, timeout);
    }

    protected PingResult readPingResult(String output, String host) {
        // Null or empty output gives null, which PingReportTask reports as a failure.
        if (TextUtils.isEmpty(output)) {
            return null;
        }
        // Prefer the "min/avg/max" summary line of the ping statistics

        final Matcher matcher = PING_PATTERN.matcher(output);
        if (matcher.find()) {
            final String min = matcher.group(2);
            final String avg = matcher.group(3);
            final String max = matcher.group(4);

            final Matcher ipMatcher = IPV4.matcher(output);
            // The first IPv4 anywhere in the output, usually the resolved address in the header
            // line, or null if there is none.
            final String pingResultIP = ipMatcher.find() ? ipMatcher.group() : null;

            return new PingResult(min, avg, max, pingResultIP, host, output);
        }

        // No summary line: compute the values from the single "time=" reply lines
        final Matcher lineMatcher = PING_LINE_PATTERN.matcher(output);

        String ip = null;
        // min starts at Float.MAX_VALUE so the first parsed time always replaces it.
        float min = Float.MAX_VALUE;
        float max = 0;
        float totalMs = 0;
        int count = 0;
        while (lineMatcher.find()) {
            if (ip == null) {
                ip = lineMatcher.group(1);
            }
            final String pingTimeGroup = lineMatcher.group(2);
            try {
                float time = Float.parseFloat(pingTimeGroup);
                totalMs += time;
                max = Math.max(time, max);
                min = Math.min(time, min);
            } catch (NumberFormatException e) {
                Log.e(TAG, "readPingResult: ", e);
            }
            count++;
        }
        // For example, replies of 10.5 and 20.5 give min "10.50", avg "15.50" and max "20.50".
        if (count > 0) {
            String pingMin = String.format("%.2f", min);
            String pingAvg = String.format("%.2f", totalMs / count);
            String pingMax = String.format("%.2f", max);
            return new PingResult(pingMin, pingAvg, pingMax, String.valueOf(ip), host, output);
        }
        // No summary and no reply lines: every value is null but host and output are kept, so the
        // report still includes the raw text.
        return new PingResult(null, null, null, null, host, output);
    }

    @Override
    public void run() {

    }

    public static class PingResult {
        public final String min;
        public final String avg;
        public final String max;
        public final String ip;
        public final String targetHost;
        public final String originOutput;
        /**
         * Taken when the result is built, not when ping ran.
         */
        public final boolean hasNetwork;

        public PingResult(String min, String avg, String max, String ip, String targetHost, String originOutput) {
            this.min = min;
            this.avg = avg;
            this.max = max;
            this.ip = ip;
            this.targetHost = targetHost;
            this.originOutput = originOutput;
            this.hasNetwork = NetworkUtils.isNetworkConnected();
        }

        @Override
        public String toString() {
            // Leaves out originOutput to keep the string short.
            return "PingResult{" +
                    "min='" + min + '\'' +
                    ", avg='" + avg + '\'' +
                    ", max='" + max + '\'' +
                    ", ip='" + ip + '\'' +
                    ", targetHost='" + targetHost + '\'' +
                    ", hasNetwork='" + hasNetwork + '\'' +
                    '}';
        }
    }
}
