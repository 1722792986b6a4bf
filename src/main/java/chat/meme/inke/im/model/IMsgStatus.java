/*
 * Base for message-status wrappers on IMType, tied to MsgStatusEnum. Its int constants are read
 * from that enum's getValue results when the class loads.
 */
package chat.meme.inke.im.model;

import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;

public abstract class IMsgStatus<MsgStatus> extends IMType<MsgStatus>
        implements IModuleConvert<IMsgStatus, MsgStatusEnum> {

    /**
     * Compare status codes against these constants, not literal numbers, so they follow the SDK's
     * values.
     */
    public static final int draft = MsgStatusEnum.draft.getValue();
    public static final int sending = MsgStatusEnum.sending.getValue();
    public static final int success = MsgStatusEnum.success.getValue();
    public static final int fail = MsgStatusEnum.fail.getValue();
    public static final int read = MsgStatusEnum.read.getValue();
    public static int unread = MsgStatusEnum.unread.getValue();

    public IMsgStatus(MsgStatus msgStatus) {
        super(msgStatus);
    }
}
