/*
 * Event holding a List of names by reference, not as a copy.
 */
package chat.meme.inke.event;

import java.util.List;

public class NameListEvent {
    public List<String> names;
    public NameListEvent(List<String> names) {
        this.names = names;
    }
}
