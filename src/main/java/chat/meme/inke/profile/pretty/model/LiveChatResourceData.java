package chat.meme.inke.profile.pretty.model;

/**
 * One live chat bubble the user owns: its style (from the border config) and when it expires.
 */
public class LiveChatResourceData {
    public int id;
    public long endTime;
    public String language;
    public int type;
    public int sub_type;
    public String borderColor;
    public String bgColor;
    public String pic1;
    public String pic2;
}
