/*
 * Event wrapping one RTMMessage in a public field set at construction.
 */
package chat.meme.inke.event;

import chat.meme.inke.rtm.RTMMessage;

public class RtmMessageEvent {
    public RTMMessage message;

    public RtmMessageEvent(RTMMessage message) {
        this.message = message;
    }
}
