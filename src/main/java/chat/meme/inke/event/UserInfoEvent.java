/*
 * Event wrapping one UserInfo in a public field set at construction.
 */
package chat.meme.inke.event;

import chat.meme.inke.bean.response.UserInfo;

public class UserInfoEvent {
    public UserInfo userInfo;

    public UserInfoEvent(UserInfo userInfo) {
        this.userInfo = userInfo;
    }
}
