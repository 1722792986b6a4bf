/*
 * Callbacks from room activity entries: a tap with its code and bean, a red point count update,
 * and a reload request.
 */
package chat.meme.inke.operate_activity.room_view.bottom;

import chat.meme.inke.bean.LiveRoomActBean;
import chat.meme.inke.operate_activity.bean.RoomOperateCode;

public interface OnBottomOperateClickListener {
    void onItemClick(RoomOperateCode operateCode, LiveRoomActBean actBean);
    void onUpdateRedPoint(int redPointCount);
    void reloadOperate();
}
