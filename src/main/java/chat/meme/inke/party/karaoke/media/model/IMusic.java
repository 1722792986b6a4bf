package chat.meme.inke.party.karaoke.media.model;

/**
 * The common read view of a song used by the list code: display text, ids and URLs, plus a
 * download state and a progress value that can be set.
 */
public interface IMusic {
    String getCoverUrl();

    String getCreatorName();

    long getJoinId();

    String getLrcUrl();

    long getMusicId();

    String getMusicUrl();

    String getNickName();

    String getSinger();

    String getTitle();

    int getDownloadState();

    void setDownloadState(int state);

    int getProgress();

    void setProgress(int progress);
}
