package chat.meme.inke.answer.model.entity;

import androidx.annotation.Keep;

/**
 * A quiz round: id, start (seconds, 0 when not set), bonus, state and whether the user subscribed
 * (1).
 */
@Keep
public class ContentInfoDto implements java.io.Serializable {
    public String sContentId;
    public long begin;
    public String bonus;
    public int status;
    public int isSub;
}
