/*
 * Wraps one mutable UserMoment reference, which may be null.
 */
package chat.meme.inke.moments;

import chat.meme.inke.moments.model.UserMoment;

public class UserMomentHolder {
    public UserMoment moment;

    public UserMomentHolder(UserMoment moment) {
        this.moment = moment;
    }
}
