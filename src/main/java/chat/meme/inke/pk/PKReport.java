/*
 * Sends PK analytics events through AnalyticsTracker, each tagged with the current RTM group id;
 * the pk_kind event is reused with a different detail string for no-screen, friend and random PK
 * choices.
 */
package chat.meme.inke.pk;

import chat.meme.inke.handler.RtmConnectionManager;
import chat.meme.inke.utils.AnalyticsTracker;

public class PKReport {

    public static void reportNoScreenPk() {
        AnalyticsTracker.traceEventDetailed("pk_kind", 0, RtmConnectionManager.getGroupId(), "nosreenpk", "", 0, "");
    }

    public static void reportPkClick() {
        AnalyticsTracker.traceEventDetailed("pk_click", 0, RtmConnectionManager.getGroupId(), "", "", 0, "");
    }

    public static void reportFriendKind() {
        AnalyticsTracker.traceEventDetailed("pk_kind", 0, RtmConnectionManager.getGroupId(), "friend", "", 0, "");
    }

    /**
     * friendId goes into the second argument slot, which the non-friend reports leave at 0.
     */
    public static void reportFriendChoose(long friendId) {
        AnalyticsTracker.traceEventDetailed("pk_friend_choose", friendId, RtmConnectionManager.getGroupId(), "", "", 0, "");
    }

    /**
     * The switch state is recorded as open or close in the detail field.
     */
    public static void reportFriendSet(boolean isFriend) {
        AnalyticsTracker.traceEventDetailed("pk_friend_set", 0, RtmConnectionManager.getGroupId(), isFriend ? "open" : "close", "", 0, "");
    }

    public static void reportRandomKind() {
        AnalyticsTracker.traceEventDetailed("pk_kind", 0, RtmConnectionManager.getGroupId(), "random", "", 0, "");
    }

    public static void reportFriendRefuse(long friendId) {
        AnalyticsTracker.traceEventDetailed("pk_refuse", friendId, RtmConnectionManager.getGroupId(), "friend", "", 0, "");
    }
}
