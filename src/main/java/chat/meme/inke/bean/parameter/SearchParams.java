/*
 * Request body for a keyword search with paging. Return type and chart category default to full
 * and total, and the setters change them. Instances come only from the uid constructor, which
 * starts at offset 0 with a fetch count of 300.
 */
package chat.meme.inke.bean.parameter;

import chat.meme.inke.ranks.ChartType;
import chat.meme.inke.schema.SearchResultType;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * 搜索参数
 */
public class SearchParams extends SecureParams {

    @SerializedName(value = "uid")
    @Expose
    private long uid;

    @SerializedName(value = "keyword")
    @Expose
    private String keyword;

    @SerializedName(value = "fetchCount")
    @Expose
    private long fetchCount;

    @SerializedName(value = "startOffset")
    @Expose
    private long offset;

    /**
     * Stored as the enum's description string, which is what the server receives.
     */
    @SerializedName(value = "returnType")
    @Expose
    public String returnType = SearchResultType.TYPE_FULL.getDescription();
    @SerializedName(value = "category")
    @Expose
    public String chartType = ChartType.TYPE_TOTAL.getDescription();

    private SearchParams(){
        super();
    }

    public long getFetchCount() {
        return fetchCount;
    }

    public long getOffset() {
        return offset;
    }

    public void setChartType(ChartType chartType) {
        // A null argument keeps the current category instead of clearing it.
        if ( null != chartType )
            this.chartType = chartType.getDescription();
    }

    public void setFetchCount(long fetchCount) {
        this.fetchCount = fetchCount;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public void setOffset(long offset) {
        this.offset = offset;
    }

    public void setReturnType(SearchResultType returnType) {
        // A null argument keeps the current return type.
        if ( null != returnType )
            this.returnType = returnType.getDescription();
    }

    /**
     * The keyword stays null until setKeyword is called.
     */
    public SearchParams(long uid) {
        this.uid = uid;
        this.fetchCount = 300;
        this.offset = 0;
    }

}
