/*
 * Event carrying one public int selectedIndex set by its constructor.
 */
package chat.meme.inke.event;

public class SelectedIndexEvent {

    public SelectedIndexEvent(int selectedIndex) {
        this.selectedIndex = selectedIndex;
    }

    public int selectedIndex;
}
