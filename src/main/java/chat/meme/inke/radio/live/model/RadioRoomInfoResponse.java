/*
 * Gson fills these fields from a radio room info reply by their serialized names: cover and
 * background image URLs, durations, title, bulletin, topic, and the banned and mute flags as ints.
 * Keys absent from the reply leave null strings and zero numbers.
 */
package chat.meme.inke.radio.live.model;

import chat.meme.inke.bean.response.FpnnResponse;

import com.google.gson.annotations.SerializedName;

public class RadioRoomInfoResponse extends FpnnResponse {
    @SerializedName("roomCoverUrl")
    public String roomCoverUrl;
    @SerializedName("bkImageUrl")
    public String bkImageUrl;
    @SerializedName("durations")
    public long durations;
    @SerializedName("title")
    public String title;
    @SerializedName("bulletin")
    public String bulletin;
    @SerializedName("topic")
    public int topic;
    @SerializedName("banned")
    public int banned;
    @SerializedName("mute")
    public int mute;
}
