/*
 * Event with a final reference to an uncopied RedEventRankData list, so the list's contents can
 * still change.
 */
package chat.meme.inke.event;

import chat.meme.inke.bean.RedEventRankData;

import java.util.List;

public class RankListEvent {
    public final List<RedEventRankData> rankList;

    public RankListEvent(List<RedEventRankData> rankList) {
        this.rankList = rankList;
    }
}
