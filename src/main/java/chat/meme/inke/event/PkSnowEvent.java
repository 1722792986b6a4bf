package chat.meme.inke.event;

/**
 * Start of a PK snow task. The room opens the snow gift entry with these values in the order of
 * PkSnowGiftEntry.newInstance: taskId is the frozen count needed, startTime and endTime are the
 * two gift ids, and giftId is the current frozen count.
 */
public class PkSnowEvent {
    public final boolean start;
    public final int taskId;
    public final long startTime;
    public final long endTime;
    public final int giftId;

    public PkSnowEvent(boolean start, int taskId, long startTime, long endTime, int giftId) {
        this.start = start;
        this.taskId = taskId;
        this.startTime = startTime;
        this.endTime = endTime;
        this.giftId = giftId;
    }
}
