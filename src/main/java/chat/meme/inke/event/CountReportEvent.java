/*
 * Event holding one int count, passed in and stored unchanged by the constructor.
 */
package chat.meme.inke.event;

public class CountReportEvent {
    public int count;

    public CountReportEvent(int count) {
        this.count = count;
    }
}
