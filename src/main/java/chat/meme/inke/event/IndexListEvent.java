/*
 * Event holding text, a boolean flag and an ArrayList of Integer indexes; the list is stored by
 * reference, not copied.
 */
package chat.meme.inke.event;

import java.util.ArrayList;

public class IndexListEvent {
    public String text;
    public ArrayList<Integer> indexes;
    public boolean flag;

    public IndexListEvent(String text, ArrayList<Integer> indexes, String input, boolean flag) {
        this.text = text;
        this.indexes = indexes;
        this.flag = flag;
    }
}
