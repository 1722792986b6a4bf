/*
 * Gson target for a response carrying the current question and a currTime value; only the question
 * is exposed, through getContentInfo.
 */
package chat.meme.inke.answer.model.entity;

import com.google.gson.annotations.SerializedName;

public class ContentInfoResponse {
    
    @SerializedName("currTime")
    private Integer currTime;
    
    @SerializedName("contentInfo")
    private ContentInfoDto contentInfo;

    // Getters
    public ContentInfoDto getContentInfo() {
        return contentInfo;
    }
}
