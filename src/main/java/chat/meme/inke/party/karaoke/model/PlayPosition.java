/*
 * Immutable pair of a join id and a lyric play position, kept under @Keep.
 */
package chat.meme.inke.party.karaoke.model;

import androidx.annotation.Keep;

@Keep
public class PlayPosition {
    private final long joinId;
    private final long lrcPlayPosition;

    public PlayPosition(long joinId, long lrcPlayPosition){
        this.joinId = joinId;
        this.lrcPlayPosition = lrcPlayPosition;
    }

    public long getJoinId() {
        return joinId;
    }

    public long getLrcPlayPosition() {
        return lrcPlayPosition;
    }
}
