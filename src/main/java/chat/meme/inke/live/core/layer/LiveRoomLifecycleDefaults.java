/*
 * Shared no-op onLiveFinish used by BaseBizLayer and BizLayerManager.
 */
package chat.meme.inke.live.core.layer;

public final class LiveRoomLifecycleDefaults {
    public static void onLiveFinish(LiveRoomLifecycle lifecycle) {
    }
}
