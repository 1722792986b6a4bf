/*
 * An RTM reward message parsed by Gson into its exposed fields. The getters only read those fields
 * back.
 */
package chat.meme.inke.rtm;

import androidx.annotation.Keep;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A reward pushed over RTM ("shareReward": a viewer shared the room on a social network).
 */
@Keep
public class RewardInfo extends RtmBaseMessage {

    /**
     * Tells the reward kind, such as "shareReward" for a room shared on a social network.
     */
    @Expose
    @SerializedName("action")
    private String action;

    @Expose
    @SerializedName("nickname")
    private String nickname;

    @Expose
    @SerializedName("level")
    private long level;

    @Expose
    @SerializedName("socialNetwork")
    private String socialNetwork;

    @Expose
    @SerializedName("longData")
    private long longData;

    public String getAction() {
        return action;
    }

    /**
     * Reads the uid field inherited from RtmBaseMessage; this class declares no uid of its own.
     */
    public long getUid() {
        return uid;
    }

    public String getNickname() {
        return nickname;
    }

    public long getLevel() {
        return level;
    }

    public String getSocialNetwork() {
        return socialNetwork;
    }

    public long getLongData() {
        return longData;
    }
}
