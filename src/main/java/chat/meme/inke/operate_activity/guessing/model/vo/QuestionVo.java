/*
 * Carries one round of questions for a stream: a duration, the stream id and a list of guess
 * entries. The accessors only store and return values, so the list is shared with the caller
 * rather than copied, and nothing here checks that the duration is positive.
 */
package chat.meme.inke.operate_activity.guessing.model.vo;

import androidx.annotation.Keep;

import chat.meme.inke.operate_activity.guessing.model.entity.InitGuessInfoEntity;

import java.util.List;

@Keep
public class QuestionVo {
    private int duration;
    private List<InitGuessInfoEntity> guessInfo;
    private long streamId;

    public int getDuration() {
        return duration;
    }

    public List<InitGuessInfoEntity> getGuessInfo() {
        return guessInfo;
    }

    public long getStreamId() {
        return streamId;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public void setGuessInfo(List<InitGuessInfoEntity> guessInfo) {
        this.guessInfo = guessInfo;
    }

    public void setStreamId(long streamId) {
        this.streamId = streamId;
    }
}
