package chat.meme.inke.event;

/**
 * Posted by the PK snow view when the snow task starts: the two snow gifts, the frozen count
 * needed and the current one. It is a PkSnowEvent, so the room's PkSnowEvent subscriber gets it.
 */
public class PkSnowTaskEvent extends PkSnowEvent {

    public PkSnowTaskEvent(boolean start, long snowGift1, long snowGift2, int frozenNeedCount) {
        this(start, snowGift1, snowGift2, frozenNeedCount, 0);
    }

    public PkSnowTaskEvent(boolean start, long snowGift1, long snowGift2, int frozenNeedCount, int frozenCount) {
        super(start, frozenNeedCount, snowGift1, snowGift2, frozenCount);
    }
}
