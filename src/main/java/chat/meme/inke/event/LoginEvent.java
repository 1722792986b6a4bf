/*
 * Event wrapping one LoginResponse in a final field fixed when the event is built.
 */
package chat.meme.inke.event;

import chat.meme.inke.bean.response.LoginResponse;

public class LoginEvent {
    public final LoginResponse loginResponse;

    public LoginEvent(LoginResponse loginResponse) {
        this.loginResponse = loginResponse;
    }
}
