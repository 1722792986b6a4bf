/*
 * Serializable bean of user profile extras that Gson fills from JSON, with each field exposed and
 * keyed by its SerializedName.
 */
package chat.meme.inke.im.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class UserInfoExt implements Serializable{

    @Expose
    @SerializedName("nickName")
    public String nickName;
    @Expose
    @SerializedName("portraitUrl")
    public String portraitUrl;
    @Expose
    @SerializedName("isAdmin")
    public int isAdmin;
    @Expose
    @SerializedName("userRole")
    public int userRole;
    @Expose
    @SerializedName("gender")
    public int gender;
    /**
     * Birthday is kept as the raw JSON string; no date parsing happens here.
     */
    @Expose
    @SerializedName("birthday")
    public String birthday;
    @Expose
    @SerializedName("description")
    public String description;
    @Expose
    @SerializedName("uid")
    public long uid;
    @Expose
    @SerializedName("noble")
    public int noble;
    @Expose
    @SerializedName("level")
    public int level;
    /**
     * The snake-case JSON key maps to the camel-case field, so renaming the field leaves the wire
     * key unchanged.
     */
    @Expose
    @SerializedName("perform_level")
    public int performLevel;
}
