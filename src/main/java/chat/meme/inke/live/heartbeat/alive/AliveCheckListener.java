/*
 * Handles the dialog outcome: onAlive does nothing, while onDeath logs the exit, leaves the live
 * room and, if a broadcast was started, dispatches two more events.
 */
package chat.meme.inke.live.heartbeat.alive;

import chat.meme.inke.live.core.layer.BizLayerManager;

class AliveCheckListener implements AliveNoticeDialog.OnAliveCheckListener {

    final AliveCheckBizLayer layer;

    AliveCheckListener(AliveCheckBizLayer layer) {
        this.layer = layer;
    }

    @Override
    public void onAlive() {

    }

    @Override
    public void onDeath() {
        // LogBizLayer handles type 4 with a status and a long, so this logs status alive-check
        // with finish-code 0.
        BizLayerManager.getInstance().dispatchEvent(4, "alive-check", 0L);
        if (null != layer.liveRoomCommunication) {
            layer.liveRoomCommunication.exitLive();
        }
        if (null != layer.casterGlobalVarVM && null != layer.casterGlobalVarVM.getStartCastResponse()) {
            BizLayerManager.getInstance().dispatchEvent(5, null, layer.getStreamId());
            BizLayerManager.getInstance().dispatchEvent(6);
        }
    }
}
