/*
 * Live-room view reply that extends LiveRoomMePetModel with comments, a bulletin, a number and
 * agoraToken. Gson binds each field to the JSON key of the same name.
 */
package chat.meme.inke.bean.response;

import chat.meme.inke.me_pet.lieveroom.model.LiveRoomMePetModel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ViewLiveReponse extends LiveRoomMePetModel {

    @Expose
    @SerializedName(value = "comments")
    public List<String> comments;

    @Expose
    @SerializedName(value = "bulletin")
    public String bulletin;

    @Expose
    @SerializedName(value = "number")
    public int number;

    @Expose
    @SerializedName(value = "agoraToken")
    public String agoraToken;


}
