package chat.meme.inke.operate_activity.room_view.right;

import chat.meme.inke.bean.LiveRoomActBean;
import chat.meme.inke.operate_activity.bean.RoomOperateCode;

/**
 * Static counterparts of the listener's default methods; each takes the listener as __this and
 * does nothing.
 */
public final class OnOperateStateChangeListenerDefaults {

  public static void $default$onClickFirstDepositView(OnOperateStateChangeListener __this) {
  }

  public static void $default$onStateChangedGoldEgg(OnOperateStateChangeListener __this, boolean visible, RoomOperateCode code) {
  }

  public static void $default$onUpdateOperateView(OnOperateStateChangeListener __this, RoomOperateCode code, LiveRoomActBean bean, boolean isCasting, boolean isOpposite) {
  }
}
