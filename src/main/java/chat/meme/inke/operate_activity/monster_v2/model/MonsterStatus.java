/*
 * Read-only monster status model with batch id, score, tid and a bag-gift flag. It has getters but
 * no setters and is extended by MonsterRtm.
 */
package chat.meme.inke.operate_activity.monster_v2.model;

import androidx.annotation.Keep;

@Keep
public class MonsterStatus {
    private String batchId;
    private boolean hasBagGift;
    private int score;
    private int tid;

    public String getBatchId() {
        return batchId;
    }

    public int getScore() {
        return score;
    }

    public int getTid() {
        return tid;
    }

    public boolean hasBagGift() {
        return hasBagGift;
    }
}
