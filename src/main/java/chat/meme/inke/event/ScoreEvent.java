/*
 * Event carrying one public int count set by its constructor.
 */
package chat.meme.inke.event;

public class ScoreEvent {
    public int count;

    public ScoreEvent(int count) {
        this.count = count;
    }
}
