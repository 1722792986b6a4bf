/*
 * Carries the dress-up items the user may use, split by category into medals, backgrounds, fan
 * entrances and portrait dresses. It also carries the current selection as a single id or a list
 * of ids, plus a pinned value. Gson maps the server's JSON keys onto these fields through
 * @SerializedName, so a field can be renamed without changing the wire format.
 */
package chat.meme.inke.profile.pretty.model;

import androidx.annotation.Keep;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class PrettyCanUseResponse {
    @Expose
    @SerializedName("canUseMedal")
    public List<PrettyUseData> medalUseList;

    @Expose
    @SerializedName("canUseBackGround")
    public List<PrettyUseData> backgroundUseList;

    @Expose
    @SerializedName("canUseBigFansEnter")
    public List<PrettyUseData> bigFansEnterUseList;

    @Expose
    @SerializedName("canUseDressList")
    public List<PortraitBorderResourceData> dressUseList;


    //current selected id
    @Expose
    @SerializedName("selectedId")
    public int selectedId;

    @Expose
    @SerializedName("top")
    public int top;

    //current selected ids
    @Expose
    @SerializedName("selectedIds")
    public List<Integer> selectedIds;



    /**
     * Adds category, sub category and expiry to the preload border data, so each usable border
     * carries its own end time.
     */
    @Keep
    public static class PortraitBorderResourceData extends PrettyPreLoadData.PortraitBorderData{
        public int type;
        public int sub_type;
        public long endTime;
    }


    /**
     * Pairs a usable item id with its end time.
     */
    @Keep
    public static class PrettyUseData {
        public int id;
        public long endTime;
    }

}
