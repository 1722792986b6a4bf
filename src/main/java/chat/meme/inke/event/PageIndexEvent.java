/*
 * Event carrying one int pageIndex in a public mutable field.
 */
package chat.meme.inke.event;

public class PageIndexEvent {
    public int pageIndex;

    public PageIndexEvent(int pageIndex) {
        this.pageIndex = pageIndex;
    }
}
