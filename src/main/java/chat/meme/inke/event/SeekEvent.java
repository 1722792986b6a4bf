/*
 * Field-less event class constructed with an int argument.
 */
package chat.meme.inke.event;

public class SeekEvent {

    public SeekEvent(int seek){}
}
