/*
 * Keeps only pkId, restart, endTime, nick and token from its constructor. The liveId, oppUid,
 * oppStreamId and virtualUid arguments are accepted but not stored.
 */
package chat.meme.inke.pk.model;

public class PkMatchInfo {

    public final long pkId;
    public final int restart;
    public final long endTime;
    public final String nick;
    public final String token;

    public PkMatchInfo(long pkId, int restart, long endTime, long liveId, long oppUid, long oppStreamId, String nick,
                       String token, long virtualUid) {
        this.pkId = pkId;
        this.restart = restart;
        this.endTime = endTime;
        this.nick = nick;
        this.token = token;
    }

    public boolean isReStart() {
        return restart == 1;
    }
}
