/*
 * Holds a guess title and its option list, each option an answer text paired with a bet option
 * label.
 */
package chat.meme.inke.operate_activity.guessing.model.entity;

import androidx.annotation.Keep;

import java.util.List;

@Keep

/**
 * 竞猜初始化信息实体类
 */
public class InitGuessInfoEntity {
    private String guessTitle;
    private List<OptionResultEntity> option;

    public String getGuessTitle() {
        return this.guessTitle;
    }

    public List<OptionResultEntity> getOption() {
        return this.option;
    }

    public void setGuessTitle(String guessTitle) {
        this.guessTitle = guessTitle;
    }

    /**
     * Stores the list reference as given; it is null until set.
     */
    public void setOption(List<OptionResultEntity> option) {
        this.option = option;
    }
}
