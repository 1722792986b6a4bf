package chat.meme.inke.operate_activity.room_view.bottom;

/**
 * One fixed function entry of the room's bottom sheet; actionCode is what the click listener
 * receives, checked shows its red dot.
 */
public class BottomOperateItem {
    public int actionCode;
    public int iconRes;
    public String label;
    public boolean checked;

    public BottomOperateItem(int actionCode, int iconRes, String label) {
        this.actionCode = actionCode;
        this.iconRes = iconRes;
        this.label = label;
    }
}
