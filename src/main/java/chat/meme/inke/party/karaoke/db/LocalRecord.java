/*
 * Holds one row of the LocalRecord table, a song download record for one user, and exposes it
 * through IMusic so stored records can be shown like other songs. LocalRecordTable, in the same
 * package, reads and writes the package-private fields directly, so any new field needs matching
 * column code there. @Keep stops code shrinking from removing or renaming the class.
 */
package chat.meme.inke.party.karaoke.db;

import androidx.annotation.Keep;

import chat.meme.inke.party.karaoke.media.model.IMusic;

import com.raizlabs.android.dbflow.structure.BaseModel;

@Keep
public class LocalRecord extends BaseModel implements IMusic {

    /**
     * Together with uid, forms the primary key (music_id, uid).
     */
    long musicId;             // 伴奏id
    long uid;               // 用户id

    String musicUrl;        // 伴奏url
    String musicLocalPath;  // 伴奏本地路径

    String lrcUrl;          // 歌词url
    String lrcLocalPath;    // 歌词本地路径

    String coverUrl;        // 封面url
    String name;            // 伴奏名
    String artist;          // 艺术家
    String uploader;        // 上传者名称

    /**
     * Stored in column total_len; saveRecord leaves it at 0.
     */
    long totalLength;       // 伴奏总长度

    long insertTime;        // 插入时间
    long updateTime;        // 更新时间
    int downloadState;      // 下载状态
    int progress;           // 下载进度

    @Override
    public String getCoverUrl() {
        return coverUrl;
    }

    @Override
    public String getCreatorName() {
        return uploader;
    }

    @Override
    public int getDownloadState() {
        return downloadState;
    }

    /**
     * A downloaded record is not an entry of the room's queue, so it has no join id.
     */
    @Override
    public long getJoinId() {
        return 0;
    }

    public String getLrcLocalPath() {
        return lrcLocalPath;
    }

    @Override
    public String getLrcUrl() {
        return lrcUrl;
    }

    @Override
    public long getMusicId() {
        return musicId;
    }

    public String getMusicLocalPath() {
        return musicLocalPath;
    }

    @Override
    public String getMusicUrl() {
        return musicUrl;
    }

    @Override
    public String getNickName() {
        // Returns uploader, the same value as getCreatorName.
        return uploader;
    }

    @Override
    public int getProgress() {
        return progress;
    }

    @Override
    public String getSinger() {
        return artist;
    }

    @Override
    public String getTitle() {
        return name;
    }

    @Override
    public void setDownloadState(int state) {
        this.downloadState = state;
    }

    @Override
    public void setProgress(int progress) {
        this.progress = progress;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }
}
