/*
 * Room operate view whose onRtmMessage and loadStatus overrides have empty bodies and never call
 * super, so neither base implementation runs for this view.
 */
package chat.meme.inke.operate_activity.fomo_3d.operate;

import android.content.Context;

import chat.meme.inke.operate_activity.room_view.normal.RoomNormalOperateView;

public class Fomo3DOperateView extends RoomNormalOperateView {
    public Fomo3DOperateView(Context context) {
        super(context);
    }

    @Override
    public void onRtmMessage(String action, String extra) {
    }

    @Override
    public void loadStatus(String roomId) {
    }
}
