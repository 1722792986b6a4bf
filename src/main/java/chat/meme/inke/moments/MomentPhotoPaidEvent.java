package chat.meme.inke.moments;

/**
 * Posted when a paid photo of a moment was bought. sourceHash names the presenter that bought it
 * (the hex hash code), so its own view can tell its purchase from others'.
 */
public class MomentPhotoPaidEvent {
    public final String sourceHash;
    public final long momentId;
    public final long anchorId;
    public final long photoId;
    /** Position of the photo in the moment. */
    public final int index;
    /** The unlocked photo's url; null when the server gave none. */
    public final String url;

    public MomentPhotoPaidEvent(String sourceHash, long momentId, long anchorId, long photoId, int index, String url) {
        this.sourceHash = sourceHash;
        this.momentId = momentId;
        this.anchorId = anchorId;
        this.photoId = photoId;
        this.index = index;
        this.url = url;
    }
}
