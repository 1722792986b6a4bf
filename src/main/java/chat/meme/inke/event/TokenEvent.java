/*
 * Event carrying one public token string set by its constructor.
 */
package chat.meme.inke.event;

public class TokenEvent {
    public String token;

    public TokenEvent(String token) {
        this.token = token;
    }
}
