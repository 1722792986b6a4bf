/*
 * Maps room operation codes and operation names to numeric game ids, and reads whether a room
 * operation's extension JSON asks for the game panel to open on its own. Both lookups return the
 * same five ids (2, 3, 5, 6 and 7) and give -1 for anything else. The supported-code list names
 * the same five codes, so adding a game means updating all three.
 */
package chat.meme.inke.game.cocos_game;

import androidx.annotation.Keep;

import chat.meme.inke.operate_activity.bean.RoomOperateCode;
import chat.meme.inke.utils.JsonUtils;

import java.util.ArrayList;

/**
 * desc 游戏打开 判断状态
 */
public class GameOpenHelper {

    private static final ArrayList<RoomOperateCode> supportedOperateCodes = new ArrayList<>();

    static {
        supportedOperateCodes.add(RoomOperateCode.BETCAT);
        supportedOperateCodes.add(RoomOperateCode.FINGER_GUESS_GAME);
        supportedOperateCodes.add(RoomOperateCode.NUMBERGUESS);
        supportedOperateCodes.add(RoomOperateCode.TEENPATTI_GAME);
        supportedOperateCodes.add(RoomOperateCode.CRICKET);
    }

    /**
     * 根据房间运营 code 获取对应的游戏 id
     *
     * @param code 房间运营 code
     * @return 对应的游戏 id，不支持时返回 -1
     */
    public static int getGameType(RoomOperateCode code) {
        // A null code returns -1 before the switch, which would otherwise throw
        // NullPointerException on the enum.
        if (code == null) {
            return -1;
        }
        switch (code) {
            //猜猜猫猫
            case BETCAT: {
                return 2;
            }
            //猜拳
            case FINGER_GUESS_GAME: {
                return 3;
            }
            //数字竞猜
            case NUMBERGUESS: {
                return 5;
            }
            //TeenPatti
            case TEENPATTI_GAME: {
                return 6;
            }
            //Cricket
            case CRICKET:
                return 7;

        }
        return -1;
    }

    public static boolean shouldAutoOpenPanel(String operateExtension) {
        // A null parse result gives false, and a JSON object without openPannel leaves the boolean
        // at its default of false.
        AutoOpenExtension extension = JsonUtils.fromJson(operateExtension, AutoOpenExtension.class);
        if (extension == null) {
            return false;
        }
        return extension.openPannel;
    }

    @Keep
    private static class AutoOpenExtension {
        @Deprecated
        boolean openPannel;
    }

    public static boolean isSupportedGame(RoomOperateCode code) {
        // Membership uses equals on the five listed codes, so a null code returns false.
        return supportedOperateCodes.contains(code);
    }

    public static int getGameIdByName(String operateCode) {
        // operateCode must be non-null, because a switch on a null String throws
        // NullPointerException. Matching is case-sensitive, and unknown names fall through to -1.
        switch (operateCode) {
            case "redbluecat": {
                return 2;
            }
            case "fingerguess": {
                return 3;
            }
            case "teenpatti":
                return 6;
            case "numberguess": {
                return 5;
            }
            case "cricket":
                return 7;
        }
        return -1;
    }
}
