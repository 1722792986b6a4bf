/*
 * Base list item holding checked and enabled flags, both false by default.
 */
package chat.meme.inke.p2pchat.model;

public class SelectableItem {

    public boolean checked;
    public boolean enabled;

}
