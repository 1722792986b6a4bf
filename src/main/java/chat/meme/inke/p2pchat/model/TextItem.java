/*
 * Selectable item holding display text as a CharSequence, so styled spans can be kept.
 */
package chat.meme.inke.p2pchat.model;

public class TextItem extends SelectableItem {

    public CharSequence text;

}
