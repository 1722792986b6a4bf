/*
 * Event wrapping one NIM SDK IMMessage in a public reassignable field.
 */
package chat.meme.inke.event;

import com.netease.nimlib.sdk.msg.model.IMMessage;

public class IMMessageEvent {
    public IMMessage imMessage;

    public IMMessageEvent(IMMessage imMessage) {
        this.imMessage = imMessage;
    }
}
