/*
 * Holds one song as delivered in the server list and exposes it through IMusic, mapping fields
 * such as mp3_url and pic to the interface getters. The download state and progress are transient,
 * so Java serialization skips them. They are set locally, for example by fillDownloadStates in
 * MediaListPresenter.
 */
package chat.meme.inke.party.karaoke.media.model;

import androidx.annotation.Keep;

import chat.meme.inke.StreamingApplication;
import chat.meme.inke.helpers.NobleUtils;

@Keep
public class MusicData implements IMusic {
    private long songId;

    private String md5;

    private String songName;

    private String lrc_url;
    private String mp3_url;
    private String singerName;
    private String uploader; //上传者
    private long uid;
    private String pic;
    private long joinId;

    private String nick;
    /**
     * Passed to NobleUtils.isBaron in getNickName to choose between nick and a name built from
     * uid.
     */
    private int invisible;

    /**
     * Every new instance starts in state 1 until setDownloadState changes it.
     */
    private transient int mState = 1;
    /**
     * Starts at 0 and changes only through setProgress.
     */
    private transient int mProgress;

    @Override
    public String getCoverUrl() {
        return pic;
    }

    @Override
    public String getCreatorName() {
        return uploader;
    }

    @Override
    public long getJoinId() {
        return joinId;
    }

    @Override
    public String getLrcUrl() {
        return lrc_url;
    }

    @Override
    public long getMusicId() {
        return songId;
    }

    @Override
    public String getMusicUrl() {
        return mp3_url;
    }

    @Override
    public String getNickName() {
        // When invisible marks a baron, the name is built from this item's uid rather than
        // from its nick.
        if (NobleUtils.isBaron(invisible)) {
            return NobleUtils.getNicknameText(StreamingApplication.getInstance(), uid);
        } else {
            return nick;
        }
    }

    @Override
    public String getSinger() {
        return singerName;
    }

    @Override
    public String getTitle() {
        return songName;
    }

    @Override
    public int getDownloadState() {
        return mState;
    }

    @Override
    public void setDownloadState(int state) {
        this.mState = state;
    }

    @Override
    public int getProgress() {
        return mProgress;
    }

    @Override
    public void setProgress(int progress) {
        this.mProgress = progress;
    }
}
