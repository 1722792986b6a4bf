/*
 * Plain Gson model for one user in a list: id, name, portrait, level and gender, the last two kept
 * as raw integers with no mapping here.
 */
package chat.meme.inke.profile.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * <pre>
 *     desc   : 单个被踢用户的信息
 * </pre>
 */
public class UserEntry {
    @Expose
    @SerializedName("uid")
    public long uid;

    @Expose
    @SerializedName("name")
    public String name;

    @Expose
    @SerializedName("portrait")
    public String portrait;

    @Expose
    @SerializedName("level")
    public int level;

    @Expose
    @SerializedName("gender")
    public int gender;
}
