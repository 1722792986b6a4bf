/*
 * Groups a list of per-play answers under one bet id and one stream id. The setters store what
 * they are given and the getters return it unchanged, so the list is shared by reference and is
 * null until set.
 */
package chat.meme.inke.operate_activity.guessing.model.vo;

import androidx.annotation.Keep;

import java.util.List;

@Keep
public class AnswerVo {
    private long betId;
    private List<AnswerInfo> guessInfo;
    private long streamId;

    public long getBetId() {
        return betId;
    }

    public List<AnswerInfo> getGuessInfo() {
        return guessInfo;
    }

    public long getStreamId() {
        return streamId;
    }

    public void setBetId(long betId) {
        this.betId = betId;
    }

    public void setGuessInfo(List<AnswerInfo> guessInfo) {
        this.guessInfo = guessInfo;
    }

    public void setStreamId(long streamId) {
        this.streamId = streamId;
    }
}
