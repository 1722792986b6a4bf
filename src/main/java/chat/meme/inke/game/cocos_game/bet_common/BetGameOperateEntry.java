/*
 * A RoomNormalOperateView subclass that adds nothing beyond its Context constructor.
 */
package chat.meme.inke.game.cocos_game.bet_common;

import android.content.Context;

import chat.meme.inke.operate_activity.room_view.normal.RoomNormalOperateView;

public class BetGameOperateEntry extends RoomNormalOperateView {
  public BetGameOperateEntry(Context context) {
    super(context);
  }
}
