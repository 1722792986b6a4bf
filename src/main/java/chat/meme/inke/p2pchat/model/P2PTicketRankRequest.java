package chat.meme.inke.p2pchat.model;

import chat.meme.inke.bean.request.TickerRankRequestParams;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A page of a user's paid-call ticket chart; the chart is named by its description string.
 */
public class P2PTicketRankRequest extends TickerRankRequestParams {

    @SerializedName(value = "fromUid")
    @Expose
    private String fromUid;

    public P2PTicketRankRequest(long uid, int offset, int fetchCount, String fromUid, String category) {
        super(uid);
        setOffset(offset);
        setFetchCount(fetchCount);
        this.fromUid = fromUid;
        this.chartType = category;
    }
}
