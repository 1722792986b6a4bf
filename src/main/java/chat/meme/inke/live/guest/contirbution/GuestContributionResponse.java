/*
 * Gson model for the guest contribution reply: a list of contributors, each offered to the rank
 * list through IRankUser, with @Keep preserving the names the JSON mapping relies on.
 */
package chat.meme.inke.live.guest.contirbution;

import androidx.annotation.Keep;

import chat.meme.inke.ranks.model.IRankUser;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

@Keep
public class GuestContributionResponse {

    @SerializedName("contributorList")
    @Expose
    private List<GuestRankUser> contributorList;

    /**
     * Null when the reply has no contributorList; the panel treats that as an empty list.
     */
    public List<GuestRankUser> getContributorList() {
        return contributorList;
    }

    @Keep
    public static class GuestRankUser implements IRankUser {

        private long uid;

        private int invisible;

        private long level;

        private int gender;

        private String nick;

        private String portrait;

        private int isFollowed;

        private long ticket;

        @Override
        public long getUid() {
            return uid;
        }

        @Override
        public String getNick() {
            return nick;
        }

        @Override
        public String getAvatar() {
            // The JSON portrait field serves as the avatar.
            return portrait;
        }

        @Override
        public int getInvisible() {
            return invisible;
        }

        @Override
        public long getLevel() {
            return level;
        }

        @Override
        public int getGender() {
            return gender;
        }

        @Override
        public long getScore() {
            // The ticket count is what the rank list shows as the score.
            return ticket;
        }

        @Override
        public boolean isOnline() {
            // contributors are never shown as online
            return false;
        }
    }
}
