/*
 * Describes one karaoke performance: the singer, the song and its lyric URL, timing values and
 * ids, exposed only through getters. There are no setters or constructor, so fields can only be
 * filled by reflection, and @Keep preserves them.
 */
package chat.meme.inke.party.karaoke.model;

import androidx.annotation.Keep;

@Keep
public class KaraokeInfo {
    private boolean singing; // 是否开启演唱
    private String singerName, nick, avatar, songName, songLrcUrl;
    private long songDuration, startTime, curTime, uid, lrcPlayPosition, joinId, songId;
    /**
     * isPaused reads status 2 as paused; no other status value is interpreted here.
     */
    private int status, invisible;
    private int gender;

    public String getAvatar() {
        return avatar;
    }

    public long getCurTime() {
        return curTime;
    }

    /**
     * Returns lrcPlayPosition, the lyric position, not curTime.
     */
    public long getCurrentPosition() {
        return lrcPlayPosition;
    }

    public int getGender() {
        return gender;
    }

    public int getInvisible() {
        return invisible;
    }

    public long getJoinId() {
        return joinId;
    }

    /**
     * Returns songId, which toString labels musicId.
     */
    public long getMusicId() {
        return songId;
    }

    public String getNick() {
        return nick;
    }

    public String getSingerName() {
        return singerName;
    }

    public long getSongDuration() {
        return songDuration;
    }

    public String getSongLrcUrl() {
        return songLrcUrl;
    }

    public String getSongName() {
        return songName;
    }

    public long getStartTime() {
        return startTime;
    }

    public int getStatus() {
        return status;
    }

    public long getUid() {
        return uid;
    }

    public boolean isPaused() {
        return status == 2;
    }

    public boolean isSinging() {
        return singing;
    }

    /**
     * Lists every field except invisible.
     */
    @Override
    public String toString() {
        return "KaraokeInfo{" +
                "singing=" + singing +
                ", singerName='" + singerName + '\'' +
                ", nick='" + nick + '\'' +
                ", uid=" + uid +
                ", avatar='" + avatar + '\'' +
                ", songName='" + songName + '\'' +
                ", songLrcUrl='" + songLrcUrl + '\'' +
                ", songDuration=" + songDuration +
                ", startTime=" + startTime +
                ", curTime=" + curTime +
                ", status=" + status +
                ", lrcPlayPosition=" + lrcPlayPosition +
                ", joinId=" + joinId +
                ", musicId=" + songId +
                ", gender=" + gender +
                '}';
    }
}
