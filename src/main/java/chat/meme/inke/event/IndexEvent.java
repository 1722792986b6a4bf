/*
 * Event carrying one public int index set by its constructor.
 */
package chat.meme.inke.event;

public class IndexEvent {
    public IndexEvent(int index) {
        this.index = index;
    }

    public int index;
}
