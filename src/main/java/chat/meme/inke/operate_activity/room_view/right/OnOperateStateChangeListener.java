/*
 * Callback contract between room activity views and their host for state changes and clicks, with
 * first-deposit, gold egg and view-update hooks that implementers may leave empty.
 */
package chat.meme.inke.operate_activity.room_view.right;

import chat.meme.inke.bean.LiveRoomActBean;
import chat.meme.inke.operate_activity.bean.RoomOperateCode;

public interface OnOperateStateChangeListener {

    void onStateChanged(boolean visible, RoomOperateCode code);

    default void onClickFirstDepositView() {
    }

    default void onStateChangedGoldEgg(boolean visible, RoomOperateCode code) {
    }

    default void onUpdateOperateView(RoomOperateCode code, LiveRoomActBean bean, boolean isCasting, boolean isOpposite) {
    }

    void onClickOperateView();
}
