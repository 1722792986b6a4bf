/*
 * Gson model for one page of radio playback recordings. The total and offset fields describe the
 * page, and the JSON key list fills pbackList with RadioPlaybackItem entries. Each entry holds a
 * recording's cover, stream URL, stream id, length, count and title.
 */
package chat.meme.inke.radio.playback.bean;

import chat.meme.inke.bean.response.FpnnResponse;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class RadioPBackBean extends FpnnResponse {

    @SerializedName("total")
    @Expose
    public long total;

    @SerializedName("offset")
    @Expose
    public long offset;

    @SerializedName("list")
    @Expose
    public List<RadioPlaybackItem> pbackList;

    /**
     * One recording in the page; the JSON keys match the field names except where SerializedName
     * says otherwise.
     */
    public static class RadioPlaybackItem {
        @SerializedName("coverUrl")
        @Expose
        public String coverUrl;

        @SerializedName("url")
        @Expose
        public String url;

        @SerializedName("streamId")
        @Expose
        public long streamId;

        @SerializedName("length")
        @Expose
        public long length;

        @SerializedName("count")
        @Expose
        public int count;

        @SerializedName("title")
        @Expose
        public String title;
    }
}
