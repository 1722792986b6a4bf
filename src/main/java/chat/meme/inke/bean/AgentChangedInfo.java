/*
 * Carries a user's add or remove change as a JSON message and converts it to and from UserCard.
 * fromJson and toJsonString pass the whole object to JsonUtils. fromUserCard and toUserCard move
 * only uid, nick, level and portrait, so action, userRole and customId must be set separately and
 * never reach a UserCard.
 */
package chat.meme.inke.bean;

import chat.meme.inke.bean.response.UserCard;
import chat.meme.inke.utils.JsonUtils;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class AgentChangedInfo {
    /**
     * These are the two values action is meant to hold; no code here checks action against them.
     */
    public static final String ACTION_ADD    = "add";
    public static final String ACTION_REMOVE = "remove";
    @Expose
    @SerializedName("action")
    public  String action;                  // "add"/"remove"
    @Expose
    @SerializedName("portrait")
    public  String portrait;                // portrait
    @Expose
    @SerializedName("uid")
    public  long   uid;
    @Expose
    @SerializedName("nick")
    public  String nick;                    // nick
    @Expose
    @SerializedName("level")
    public  long   level;                   // level
    @Expose
    @SerializedName("userRole")
    public  int userRole;
    @Expose
    @SerializedName("customId")
    public  String customId;

    public static AgentChangedInfo fromJson(String json){
        return JsonUtils.fromJson(json, AgentChangedInfo.class);
    }

    /**
     * A null card is a no-op that leaves every field as it was.
     */
    public void fromUserCard(UserCard card){
        if (card == null) {
            return;
        }
        uid = card.getUid();
        nick = card.getNickName();
        level = card.getLevel();
        portrait = card.getPortraitUrl();

    }

    public String toJsonString() {
        return JsonUtils.toJson(this);
    }

    public UserCard toUserCard(){
        UserCard  card = new UserCard();
        card.setUid(uid);
        card.setNickName(nick);
        card.setPortraitUrl(portrait);
        card.setLevel(level);

        return card;
    }
}
