/*
 * Ticket-rank request for one uid, preset in its constructor to brief results from the
 * live-contributor chart.
 */
package chat.meme.inke.p2pchat.model;

import chat.meme.inke.bean.request.TickerRankRequestParams;
import chat.meme.inke.ranks.ChartType;
import chat.meme.inke.schema.SearchResultType;

public class P2PChatTicketRankRequestParams extends TickerRankRequestParams{

    public P2PChatTicketRankRequestParams(long uid) {
        super(uid);
        setReturnType(SearchResultType.TYPE_BRIEF);
        setChartType(ChartType.TYPE_LIVE_CONTRIBUTOR);
    }

}
