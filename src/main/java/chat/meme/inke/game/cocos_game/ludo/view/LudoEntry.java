/*
 * Room operate view for the Ludo entry; it overrides reset with an empty body, so resetting skips
 * the parent's reset work.
 */
package chat.meme.inke.game.cocos_game.ludo.view;

import android.content.Context;

import chat.meme.inke.operate_activity.room_view.normal.RoomNormalOperateView;

/**
 * Ludo 游戏入口
 */
public class LudoEntry extends RoomNormalOperateView {

    public LudoEntry(Context context) {
        super(context);
    }

    @Override
    public void reset() {
        // 不执行重置操作
    }
}
