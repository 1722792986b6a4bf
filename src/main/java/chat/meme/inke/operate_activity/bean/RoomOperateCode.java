/*
 * Names the kinds of in-room operation features, each tied to the code string the server sends;
 * parse turns such a string back into a constant.
 */
package chat.meme.inke.operate_activity.bean;

public enum RoomOperateCode {

    /**
     * Wire strings do not always match the constant names. For example, PINKBOX is "BOX", MORA is
     * "GAMEFINGER" and FOMO_3D is "COW6". Use parse, not valueOf, on server codes.
     */
    NONE("NONE"),
    WEBVIEW("WEBVIEW"),
    RTMSTATUS("RTMSTATUS"),
    MUSICSHOW("MUSICSHOW"),
    GOLF("GOLF"),
    GOLF_NEXT("GOLFNext"),
    BINGO("BINGO"),
    PINKBOX("BOX"),
    OKLAMP("OKLAMP"),
    GIFTCOM("GIFTCOM"),
    BINGO_GAME("BINGO_GAME"),
    COUNTDOWN("COUNTDOWN"),
    SMALLCHARGE("SMALLCHARGE"),
    ACHIEVEMENT("ACHIEVEMENT"),
    FIRSTPAYMENT("FIRSTPAYMENT"),
    YIYUANSUPPORT("YIYUANSUPPORT"),
    REDENVELOPE_V2("RedEnvelopeV2"),
    RELOAD_OPERATE_BY_BINGO("RELOAD_OPERATE_BY_BINGO"),
    HOTRANK("HOTRANK"),
    WALLET("WALLET"),
    MASTER_V2("MASTER2"),
    GIFTPACK("GIFTPACK"),
    LIVE_ROOM_GAME("LIVE_ROOM_GAME"),
    GIFTBAGCPP("GIFTBAGCPP"),
    TASK("TASK"),
    MORA("GAMEFINGER"),//石头剪刀布游戏
    DICE("GAMESHAKE"),//摇色子游戏
    GOLDEGG("GOLDEGG"),
    LUDO("LUDO"),
    BETCAT("BETCAT"),
    SUPERBOX("SUPERBOX"),
    LUCKYWHEEL("LUCKYWHEEL"),
    MEPET("MePet"),
    FINGER_GUESS_GAME("FINGER_GUESS_GAME"),
    LIVE_GUESS("LIVEGUESS"),
    LIVE_GUESS_BOTTOM("LIVEGUESS_BOTTOM"),
    NUMBERGUESS("NUMBERGUESS"),
    FIRSTDEPOSITE("FirstDeposite"),
    BOXPK("BOXPK"),
    TEENPATTI_GAME("TEENPATTI_GAME"),
    FOMO_3D("COW6"),
    MULTICHATSHOP("MULTICHATSHOP"),
    CRICKET("CRICKET");

    private String value;

    RoomOperateCode(String value) {
        this.value = value;
    }

    @Override
    public String toString() {
        return value;
    }

    /**
     * Scans all constants in declaration order with a case-insensitive match, so "golfnext" yields
     * GOLF_NEXT; a null or unknown code gives null.
     */
    public static RoomOperateCode parse(String code) {
        for (RoomOperateCode c : RoomOperateCode.values()) {
            if (c.toString().equalsIgnoreCase(code)) {
                return c;
            }
        }
        return null;
    }
}
