/*
 * Extends the ping report with one extra log detail, eventType, taken from the constructor's last
 * argument; HeartbeatBizLayer uses it to label which CDN timeout stage triggered the report.
 */
package chat.meme.inke.live.heartbeat;

import chat.meme.inke.network.PingReportTask;
import chat.meme.inke.utils.logagent.LogBuilder;

/**
 * Event ping report
 */
class EventPingReportTask extends PingReportTask {
    final String eventType;

    EventPingReportTask(final HeartbeatBizLayer bizLayer,
                        final String ping, final String event, final String type) {
        super(ping, event);
        eventType = type;
    }

    @Override
    protected void appendCustomInfo(LogBuilder logBuilder) {
        super.appendCustomInfo(logBuilder);
        logBuilder.putDetail("eventType", eventType);
    }
}
