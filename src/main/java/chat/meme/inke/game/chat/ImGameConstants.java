/*
 * Shared numbers for chat game invites: the invite countdown length in milliseconds, the status
 * codes an invite message moves through, and codes for the page a game was opened from.
 */
package chat.meme.inke.game.chat;

import androidx.annotation.Keep;

@Keep
public class ImGameConstants {
    /**
     * 倒计时时间
     */
    public static final int COUNT_DOWN_TIME = 30 * 1000;

    /**
     * 游戏邀请
     */
    public static final int GAME_STATUS_INVITE = 1;
    /**
     * 取消游戏
     */
    public static final int GAME_STATUS_CANCEL = 2;
    /**
     * 不接受游戏
     */
    public static final int GAME_STATUS_REFUSE = 3;
    /**
     * 游戏开始
     */
    public static final int GAME_STATUS_ACCEPT = 4;
    /**
     * 邀请倒计时结束
     */
    public static final int GAME_STATUS_TIME_OUT = 5;
    /**
     * 游戏结束
     */
    public static final int GAME_STATUS_END = 6;
    /**
     * 对方发送结果
     */
    public static final int GAME_STATUS_RESULT = 7;

    /**
     * 游戏首页tab页
     */
    public static final int PV_POS_TAB_GAME = 1;
    /**
     * 游戏首页
     */
    public static final int PV_POS_HOME = 2;
    /**
     * 游戏邀请
     */
    public static final int PV_POS_CHAT = 3;

}
