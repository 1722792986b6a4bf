/*
 * Event wrapping a single UserMoment in a public field.
 */
package chat.meme.inke.event;

import chat.meme.inke.moments.model.UserMoment;

public class MomentEvent {
    public UserMoment moment;

    public MomentEvent(UserMoment moment) {
        this.moment = moment;
    }
}
