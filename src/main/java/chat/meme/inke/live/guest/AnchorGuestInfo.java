/*
 * Gson data holder for an anchor's nickname, uid and guest count; each field is serialized under
 * the same name as the field and marked for Gson exposure.
 */
package chat.meme.inke.live.guest;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class AnchorGuestInfo {
    public AnchorGuestInfo(int guestSize,String anchorNickName,long anchorUid){
        this.guestSize = guestSize;
        this.anchorNickName  = anchorNickName;
        this.anchorUid = anchorUid;
    }
    @SerializedName("guestSize")
    @Expose
    public int guestSize;
    @SerializedName("anchorNickName")
    @Expose
    public String anchorNickName;
    @SerializedName("anchorUid")
    @Expose
    public long anchorUid;
}
