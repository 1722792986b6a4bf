package chat.meme.inke.operate_activity.room_view.right;

import chat.meme.inke.bean.LiveRoomActBean;
import chat.meme.inke.operate_activity.bean.RoomOperateCode;

/**
 * Static counterparts of the listener's default methods; each takes the listener as onOperateStateChangeListener and
 * does nothing.
 */
public final class OnOperateStateChangeListenerDefaults {

  public static void onClickFirstDepositView(OnOperateStateChangeListener onOperateStateChangeListener) {
  }

  public static void onStateChangedGoldEgg(OnOperateStateChangeListener onOperateStateChangeListener, boolean visible, RoomOperateCode code) {
  }

  public static void onUpdateOperateView(OnOperateStateChangeListener onOperateStateChangeListener, RoomOperateCode code, LiveRoomActBean bean, boolean isCasting, boolean isOpposite) {
  }
}
