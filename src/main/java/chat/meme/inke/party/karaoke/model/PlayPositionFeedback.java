/*
 * Adds a fixed "lrc_check" type and a curTime to a play position, with no getters for either.
 */
package chat.meme.inke.party.karaoke.model;

import androidx.annotation.Keep;

@Keep
public class PlayPositionFeedback extends PlayPosition {
    private final String type;
    private final long curTime;

    public PlayPositionFeedback(long joinId, long lrcPlayPosition, long curTime) {
        super(joinId, lrcPlayPosition);
        this.type = "lrc_check";
        this.curTime = curTime;
    }
}
