/*
 * Event wrapping one GetRedEnvelope2Response.RedEventRankOutData in a final field set at
 * construction.
 */
package chat.meme.inke.event;

import chat.meme.inke.bean.response.GetRedEnvelope2Response;

public class RankOutDataEvent {
    public final GetRedEnvelope2Response.RedEventRankOutData rankOutData;

    public RankOutDataEvent(GetRedEnvelope2Response.RedEventRankOutData rankOutData) {
        this.rankOutData = rankOutData;
    }
}
