/*
 * Read-only holder of the round schedule. There are no setters, so the values come only from
 * whatever fills the fields directly.
 */
package chat.meme.inke.answer.model.entity;

import androidx.annotation.Keep;

import java.util.List;

/**
 * The schedule of quiz rounds.
 */
@Keep
public class ContextEntity {
    /**
     * Null until it is filled. getContentInfos returns this same list rather than a copy, so a
     * caller that changes it changes this object.
     */
    private List<ContextInfoEntity> contentInfos;

    public List<ContextInfoEntity> getContentInfos() {
        return contentInfos;
    }

    /**
     * One scheduled round: times in seconds, bonus, state and whether the user subscribed.
     */
    @Keep
    public static class ContextInfoEntity {
        private long begin;
        private String bonus;
        private long end;
        private int isSub;
        /**
         * The getter keeps the lowercase s prefix of this field, giving the name getsContentId.
         */
        private String sContentId;
        private int status;

        public long getBegin() {
            return begin;
        }

        public String getBonus() {
            return bonus;
        }

        public long getEnd() {
            return end;
        }

        public int getIsSub() {
            return isSub;
        }

        public String getsContentId() {
            return sContentId;
        }

        public int getStatus() {
            return status;
        }
    }
}
