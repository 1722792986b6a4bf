/*
 * Event carrying one public title string set by its constructor.
 */
package chat.meme.inke.event;

public class TitleEvent {
    public String title;

    public TitleEvent(String title) {
        this.title = title;
    }
}
