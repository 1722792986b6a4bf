/*
 * Carries one followed user's live-stream entry as public fields mapped by Gson @SerializedName
 * keys. It inherits a toString from FpnnResponse that renders the object as JSON.
 */
package chat.meme.inke.bean.response;

import com.google.gson.annotations.SerializedName;

public class FollowedLiveResponse extends FpnnResponse {

    @SerializedName("uid")
    public long uid;

    @SerializedName("nickName")
    public String nickName;

    @SerializedName("streamId")
    public long streamId;

    @SerializedName("portraitUrl")
    public String portraitUrl;

    @SerializedName("desc")
    public String desc;

    @SerializedName("gender")
    public int gender;

    @SerializedName("count")
    public int count;

    /**
     * The JSON key uses an underscore, "perform_level", while the field name is camel case.
     */
    @SerializedName("perform_level")
    public int performLevel;
}
