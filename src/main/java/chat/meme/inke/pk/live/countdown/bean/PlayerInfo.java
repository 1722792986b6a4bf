/*
 * Plain mutable holder of a name string and an int count, with no logic.
 */
package chat.meme.inke.pk.live.countdown.bean;

public class PlayerInfo {

    public String name;

    public int count;
}
