/*
 * Sends a gift event to AnalyticsTracker.traceEventDetailed, putting the current uid and group id
 * from RtmConnectionManager ahead of the caller's group id, anchor id, count and id.
 */
package chat.meme.inke.gift;

import chat.meme.inke.handler.RtmConnectionManager;
import chat.meme.inke.utils.AnalyticsTracker;

/**
 * 定义各种礼物事件的上报
 */

public class GiftReporter {
    public static void report(String eventName, String groupid, String anchorid, long count, String id) {
        AnalyticsTracker.traceEventDetailed(eventName, RtmConnectionManager.getCurrentUid(), RtmConnectionManager.getGroupId(), groupid, anchorid, count, id);
    }
}
