/*
 * Request body for choosing or pinning a dress-up item: its category type, its id, and whether the
 * choice is switched on or off.
 */
package chat.meme.inke.profile.pretty.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PrettyUseRequest {

    public PrettyUseRequest(int type, int id, boolean select) {
        this.type = type;
        this.id = id;
        this.select = select;
    }

    @Expose
    @SerializedName("type")
    public int type;

    @Expose
    @SerializedName("id")
    public int id;

    @Expose
    @SerializedName("select")
    public boolean select;
}
