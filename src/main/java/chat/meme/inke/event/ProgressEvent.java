/*
 * Event carrying one public int count supplied at construction.
 */
package chat.meme.inke.event;

public class ProgressEvent {
    public int count;

    public ProgressEvent(int count) {
        this.count = count;
    }
}
