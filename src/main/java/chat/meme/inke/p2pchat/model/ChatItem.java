/*
 * List row with title, subtitle, avatar, count and duration; position is transient, so
 * serialization leaves it out.
 */
package chat.meme.inke.p2pchat.model;

public class ChatItem extends SelectableItem {

    public String        title;
    public String        subtitle;
    public String        avatarUrl;
    public int           count;
    public transient int position;
    public int           duration;
}
