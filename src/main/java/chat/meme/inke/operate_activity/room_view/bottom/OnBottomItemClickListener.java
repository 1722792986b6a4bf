/*
 * Receives a tap on a bottom function item, identified by its actionCode.
 */
package chat.meme.inke.operate_activity.room_view.bottom;

public interface OnBottomItemClickListener {
    void onItemClick(int actionCode);
}
