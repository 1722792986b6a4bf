/*
 * Names the three screen edges where activity entries sit, matching the left, right and bottom
 * keys. parse maps a string case-insensitively and returns null for anything else.
 */
package chat.meme.inke.operate_activity.bean;

public enum RoomOperatePosition {

    LEFT("left"),//左边
    RIGHT("right"),//右边
    BOTTOM("bottom");//底部

    public String value;


    RoomOperatePosition(String value) {
        this.value = value;
    }

    @Override
    public String toString() {
        return value;
    }

    public static RoomOperatePosition parse(String pos) {
        for (RoomOperatePosition p : RoomOperatePosition.values()) {
            if (p.toString().equalsIgnoreCase(pos)) {
                return p;
            }
        }
        return null;
    }
}
