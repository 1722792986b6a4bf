/*
 * Request body for one page of a user's ticket chart. The uid is fixed at construction; the page
 * and the two type strings are set afterwards. Each setter given a null type keeps the field's
 * current value.
 */
package chat.meme.inke.bean.request;

import chat.meme.inke.bean.parameter.SecureParams;
import chat.meme.inke.ranks.ChartType;
import chat.meme.inke.schema.SearchResultType;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Asks for a page of a user's ticket (diamond) chart. Like SearchParams, returnType and chartType
 * default to the full/total values, and a null setter argument keeps the current value.
 */
public class TickerRankRequestParams extends SecureParams {

    @SerializedName(value = "uid")
    @Expose
    private long uid;

    /**
     * Stays 0 until setFetchCount is called. For a page of 20 entries starting at the 40th, call
     * setFetchCount(20) and setOffset(40).
     */
    @SerializedName(value = "fetchCount")
    @Expose
    private long fetchCount;

    /**
     * The Java name differs from the JSON key: this value is sent as "startOffset".
     */
    @SerializedName(value = "startOffset")
    @Expose
    private long offset;

    @SerializedName(value = "returnType")
    @Expose
    public String returnType = SearchResultType.TYPE_FULL.getDescription();

    /**
     * Sent under the key "category", holding the chart type's description string rather than the
     * enum.
     */
    @SerializedName(value = "category")
    @Expose
    public String chartType = ChartType.TYPE_TOTAL.getDescription();

    public TickerRankRequestParams(long uid) {
        this.uid = uid;
    }

    /**
     * A null argument is ignored, so the field keeps the total-chart default or the last value
     * set.
     */
    public void setChartType(ChartType chartType) {
        if (null != chartType)
            this.chartType = chartType.getDescription();
    }

    public void setReturnType(SearchResultType returnType) {
        if (null != returnType)
            this.returnType = returnType.getDescription();
    }

    public void setFetchCount(long fetchCount) {
        this.fetchCount = fetchCount;
    }

    public void setOffset(long offset) {
        this.offset = offset;
    }

    @Override
    public String toString() {
        return "TickerRankRequestParams{uid=" + uid + ", fetchCount=" + fetchCount + ", offset=" + offset
                + ", returnType='" + returnType + "', chartType='" + chartType + "'}";
    }
}
