/*
 * Base for message-type wrappers on IMType, tied to MsgTypeEnum through IModuleConvert. Each enum
 * value is mirrored as an int constant, so code can compare int type codes without touching the
 * enum.
 */
package chat.meme.inke.im.model;

import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;

public abstract class IMsgType<MsgType> extends IMType<MsgType>
        implements IModuleConvert<IMsgType, MsgTypeEnum> {

    /**
     * Each constant is the enum's getValue result, resolved at class load, so it follows the SDK
     * rather than a fixed number.
     */
    public static final int undef = MsgTypeEnum.undef.getValue();
    public static final int text = MsgTypeEnum.text.getValue();
    public static final int image = MsgTypeEnum.image.getValue();
    public static final int audio = MsgTypeEnum.audio.getValue();
    public static final int video = MsgTypeEnum.video.getValue();
    public static final int location = MsgTypeEnum.location.getValue();
    public static final int file = MsgTypeEnum.file.getValue();
    public static final int avchat = MsgTypeEnum.avchat.getValue();
    public static final int notification = MsgTypeEnum.notification.getValue();
    public static final int tip = MsgTypeEnum.tip.getValue();
    public static final int robot = MsgTypeEnum.robot.getValue();
    public static final int custom = MsgTypeEnum.custom.getValue();

    public IMsgType(MsgType msgType) {
        super(msgType);
    }
}
