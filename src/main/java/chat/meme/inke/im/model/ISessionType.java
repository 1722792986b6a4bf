/*
 * Base for session-type wrappers on IMType, tied to SessionTypeEnum. Its int constants are copied
 * from that enum's getValue results when the class loads.
 */
package chat.meme.inke.im.model;

import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;

public abstract class ISessionType<SessionType> extends IMType<SessionType>
        implements IModuleConvert<ISessionType, SessionTypeEnum> {

    public static int None = SessionTypeEnum.None.getValue();
    public static int P2P = SessionTypeEnum.P2P.getValue();
    public static int Team = SessionTypeEnum.Team.getValue();
    public static int System = SessionTypeEnum.System.getValue();
    public static int ChatRoom = SessionTypeEnum.ChatRoom.getValue();
    public ISessionType(SessionType sessionType) {
        super(sessionType);
    }
}
