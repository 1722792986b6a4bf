/*
 * Write-only body: the three setters fill the fields and there are no getters, so the values leave
 * only through serialization of the fields.
 */
package chat.meme.inke.answer.model.entity;

import androidx.annotation.Keep;

/**
 * Body of an answer submission.
 */
@Keep
public class PutQuesEntity {
    private String betOption;
    private String sContentId;
    private String sQuestionId;

    public void setBetOption(String betOption) {
        this.betOption = betOption;
    }

    public void setsContentId(String sContentId) {
        this.sContentId = sContentId;
    }

    public void setsQuestionId(String sQuestionId) {
        this.sQuestionId = sQuestionId;
    }
}
