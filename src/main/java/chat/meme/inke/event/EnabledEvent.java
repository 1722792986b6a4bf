/*
 * Event exposing one boolean through a read-only getter, set once by the constructor.
 */
package chat.meme.inke.event;

public class EnabledEvent {

    private boolean enabled;

    public EnabledEvent(boolean enabled){
        this.enabled = enabled;
    }

    public boolean getEnabled(){
        return enabled;
    }
}
