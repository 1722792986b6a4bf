/*
 * Event pairing an RTMMessage with a RoomOperateCode, stored in constructor order in public
 * mutable fields.
 */
package chat.meme.inke.event;

import chat.meme.inke.operate_activity.bean.RoomOperateCode;
import chat.meme.inke.rtm.RTMMessage;

public class RtmOperateEvent {
    public RTMMessage message;
    public RoomOperateCode code;

    public RtmOperateEvent(RTMMessage message, RoomOperateCode code) {
        this.message = message;
        this.code = code;
    }
}
