/*
 * Holds a guess's title and its two result texts, A and B.
 */
package chat.meme.inke.operate_activity.guessing.model.entity;

import androidx.annotation.Keep;

@Keep
/**
 * 竞猜设置项实体类
 */
public class GuessSettingItem {
    private String guessResultA;
    private String guessResultB;
    private String guessTitle;

    /**
     * The no-arg constructor leaves the title and both results null until the setters run.
     */
    public GuessSettingItem() {
    }

    /**
     * Argument order is title, then A, then B, unlike the field declaration order.
     */
    public GuessSettingItem(String guessTitle, String guessResultA, String guessResultB) {
        this.guessTitle = guessTitle;
        this.guessResultA = guessResultA;
        this.guessResultB = guessResultB;
    }

    public String getGuessResultA() {
        return this.guessResultA;
    }

    public String getGuessResultB() {
        return this.guessResultB;
    }

    public String getGuessTitle() {
        return this.guessTitle;
    }

    public void setGuessResultA(String guessResultA) {
        this.guessResultA = guessResultA;
    }

    public void setGuessResultB(String guessResultB) {
        this.guessResultB = guessResultB;
    }

    public void setGuessTitle(String guessTitle) {
        this.guessTitle = guessTitle;
    }
}
