/*
 * Describes one timed lyric line: its text, its time with the file's offset applied, its raw time
 * from the tag, and the tag text it came from. A source line with several timestamps yields one
 * object per timestamp, and all of them share the same content.
 */
package chat.meme.inke.party.karaoke.lrc;

public class LrcLine {
    /**
     * Raw tag time plus the running [offset:] value in ms. Sorting, lookup and highlighting all
     * use this value.
     */
    private long timestampMs;
    /**
     * Time read from the tag alone, before any offset. For example, 01:02.50 gives 62500.
     */
    private long originTimestampMs;
    private String content;
    /**
     * The single timestamp this object was made from, such as 00:05.00.
     */
    private String singleTimestampTag;
    /**
     * The whole matched bracket run, which is identical across the siblings made from one source
     * line.
     */
    private String fullTimestampTag;

    public String getContent() {
        return content;
    }

    public long getTimestampMs() {
        return timestampMs;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setFullTimestampTag(String fullTimestampTag) {
        this.fullTimestampTag = fullTimestampTag;
    }

    public void setOriginTimestampMs(long originTimestampMs) {
        this.originTimestampMs = originTimestampMs;
    }

    public void setSingleTimestampTag(String singleTimestampTag) {
        this.singleTimestampTag = singleTimestampTag;
    }

    public void setTimestampMs(long timestampMs) {
        this.timestampMs = timestampMs;
    }

    @Override
    public String toString() {
        return "LrcLine{" +
                "timestampMs=" + timestampMs +
                ", originTimestampMs=" + originTimestampMs +
                ", content='" + content +
                "', singleTimestampTag='" + singleTimestampTag +
                "', fullTimestampTag='" + fullTimestampTag +
                "'}";
    }
}
