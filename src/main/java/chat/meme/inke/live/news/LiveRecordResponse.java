/*
 * One page of live records, plus the offset to send when asking for the next page.
 */
package chat.meme.inke.live.news;

import chat.meme.inke.bean.response.FpnnResponse;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class LiveRecordResponse extends FpnnResponse {

    @SerializedName("list")
    public List<LiveInfo> liveInfoList;

    @SerializedName("offset")
    public long offset;
}
