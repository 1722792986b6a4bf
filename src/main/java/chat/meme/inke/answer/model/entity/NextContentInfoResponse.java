/*
 * Gson target for a response carrying the next question and a currTime value; only that question
 * is exposed, through getNextContentInfo.
 */
package chat.meme.inke.answer.model.entity;

import com.google.gson.annotations.SerializedName;

public class NextContentInfoResponse {
    
    @SerializedName("currTime")
    private Integer currTime;
    
    @SerializedName("nextContentInfo")
    private ContentInfoDto nextContentInfo;

    // Getters
    public ContentInfoDto getNextContentInfo() {
        return nextContentInfo;
    }
}
