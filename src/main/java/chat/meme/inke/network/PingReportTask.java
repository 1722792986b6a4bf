/*
 * Pings a host and reports the parsed outcome as a log event named by kibanaEvent. run first calls
 * the parent, then pings through doPing and parses the output with readPingResult.
 * pingResultToKibana writes the details, subclasses add fields through appendCustomInfo, and the
 * event is then sent. Any exception in that sequence is only logged, so nothing is sent for that
 * run.
 */
package chat.meme.inke.network;

import android.util.Log;

import chat.meme.inke.utils.NetworkUtils;
import chat.meme.inke.utils.logagent.LogBuilder;

public class PingReportTask extends PingTask {
    private final String host;
    private final String kibanaEvent;
    private final int pingTimes;
    private final long timeoutMs;

    /**
     * Uses the parent's defaults of 4 pings and a 5000 ms timeout.
     */
    public PingReportTask(String host, String kibanaEvent) {
        this(host, kibanaEvent, DEFAULT_PING_TIMES, DEFAULT_TIMEOUT_MS);
    }

    public PingReportTask(String host, String kibanaEvent, int pingTimes, long timeoutMs) {
        this.host = host;
        this.kibanaEvent = kibanaEvent;
        this.pingTimes = pingTimes;
        this.timeoutMs = timeoutMs;
    }

    private void sendToKibana(LogBuilder logBuilder) {
        logBuilder.send();
    }

    protected void pingResultToKibana(LogBuilder logBuilder, PingResult result) {
        // A run counts as failed when there is no output at all or no IPv4 address could be
        // parsed; only then is connectivity recorded, to tell "no network" apart from an
        // unreachable host.
        if (result == null || result.ip == null) {
            logBuilder.putDetail("flow-result", "failed");
            logBuilder.putDetail("ping-connected", NetworkUtils.isNetworkConnected());
            if (result != null) {
                logBuilder.putDetail("ping-text", result.originOutput);
            }
        } else {
            logBuilder.putDetail("flow-result", "success");
        }
        if (result != null) {
            // When the result holds no parsed values these read "null ms"; ping-text is written
            // again here, so it is present for both success and failure.
            logBuilder.putDetail("ping-min", result.min + " ms");
            logBuilder.putDetail("ping-avg", result.avg + " ms");
            logBuilder.putDetail("ping-max", result.max + " ms");
            logBuilder.putDetail("ping-ip", result.ip);
            logBuilder.putDetail("ping-host", result.targetHost);
            logBuilder.putDetail("ping-text", result.originOutput);
        }
    }

    /**
     * Empty hook, called after the ping details and before sending, so an override can add fields
     * or overwrite the ones written above.
     */
    protected void appendCustomInfo(LogBuilder logBuilder) {

    }

    @Override
    public void run() {
        super.run();
        try {
            final LogBuilder logBuilder = LogBuilder.create(kibanaEvent);
            String originOutput = doPing(host, pingTimes, timeoutMs);
            PingResult result = readPingResult(originOutput, host);
            pingResultToKibana(logBuilder, result);
            appendCustomInfo(logBuilder);
            sendToKibana(logBuilder);
        } catch (Exception e) {
            Log.e(TAG, "run: ", e);
        }
    }
}
