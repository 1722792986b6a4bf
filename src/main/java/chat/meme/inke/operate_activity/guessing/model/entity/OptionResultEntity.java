/*
 * Pairs an answer text with a bet option label.
 */
package chat.meme.inke.operate_activity.guessing.model.entity;

import androidx.annotation.Keep;

@Keep

/**
 * 选项结果实体类
 */
public class OptionResultEntity {
    private String answer;
    private String betOption;

    /**
     * The only constructor needs both values; betOption has no setter, so it stays fixed after
     * construction while answer can change.
     */
    public OptionResultEntity(String answer, String betOption) {
        this.answer = answer;
        this.betOption = betOption;
    }

    public String getAnswer() {
        return this.answer;
    }

    public String getBetOption() {
        return this.betOption;
    }

    public void setAnswer(String answer) {
        this.answer = answer;
    }
}
