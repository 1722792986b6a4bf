/*
 * Read-only holder of a ranking list and the viewer's own row; both stay null until filled. Each
 * UserInfoDTO carries one row's identity, rank and score.
 */
package chat.meme.inke.answer.model.entity;

import androidx.annotation.Keep;

import java.util.List;

/**
 * The quiz ranking with the user's own row.
 */
@Keep
public class RankingEntity {
    /**
     * Returned as held, not copied, so changes made through getList alter this object.
     */
    private List<UserInfoDTO> list;
    private UserInfoDTO userInfo;

    public List<UserInfoDTO> getList() {
        return list;
    }

    public UserInfoDTO getUserInfo() {
        return userInfo;
    }

    /**
     * One ranked user. followed: -1 unknown, 0 no, 1 yes; invisible 1 hides the user.
     */
    @Keep
    public static class UserInfoDTO {
        private String avatar;
        /**
         * Being a plain int, this reads 0 ("no") when the value was never filled, not -1.
         */
        private int followed;
        private int invisible;
        private String nick;
        private int rank;
        private long score;
        private long uid;

        public String getAvatar() {
            return avatar;
        }

        public int getFollowed() {
            return followed;
        }

        public int getInvisible() {
            return invisible;
        }

        public String getNick() {
            return nick;
        }

        public int getRank() {
            return rank;
        }

        public long getScore() {
            return score;
        }

        public long getUid() {
            return uid;
        }
    }
}
