/*
 * Holds one answer: a play id and the winning option text. @Keep stops code shrinking from
 * renaming or removing it, so its fields keep their names.
 */
package chat.meme.inke.operate_activity.guessing.model.vo;

import androidx.annotation.Keep;

@Keep
public class AnswerInfo {
    private long playId;
    private String winOption;

    public long getPlayId() {
        return playId;
    }

    public String getWinOption() {
        return winOption;
    }

    public void setPlayId(long playId) {
        this.playId = playId;
    }

    public void setWinOption(String winOption) {
        this.winOption = winOption;
    }
}
