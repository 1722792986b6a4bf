/*
 * Gson model for a realtime message with an action name and a payload whose activityContentRtm
 * object is read as a string-to-string map.
 */
package chat.meme.inke.operate_activity.gift_fast_crit;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.Map;

public class RtmToastBean {
    @Expose
    @SerializedName("action")
    public String action;
    @Expose
    @SerializedName("actData")
    public ActData actData;

    public class ActData {
        @Expose
        @SerializedName("activityContentRtm")
        public Map<String, String> activityContent;
    }

}
