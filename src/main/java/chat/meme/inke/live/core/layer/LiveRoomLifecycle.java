/*
 * Callbacks each business layer receives as a room is entered, shown, finished and left;
 * BizLayerManager implements them too and forwards all but onLiveFinish to each layer.
 */
package chat.meme.inke.live.core.layer;

import android.view.View;

import chat.meme.inke.bean.response.StreamFeed;
import chat.meme.inke.bean.response.StreamInfo;

/**
 * 直播间生命周期管理
 */
public interface LiveRoomLifecycle {
    /**
     * 每次进入直播间都会调用，通常在这里做Biz的初始化以及监听的注册
     *
     * @param streamFeed 直播间信息
     * @param streamInfo 直播流信息
     */
    void onLiveReady(StreamFeed streamFeed, StreamInfo streamInfo);

    /**
     * 当用户正在该直播间，直播结束/被踢出房间/其他原因引起直播停止播放的时候会调用通知，在这个时候需要对各个Biz层做资源回收，例如：取消所有网络请求之类的
     */
    void onLiveFinish();

    /**
     * 当用户离开直播间时，一定会调用这个方法，如果Biz层在直播间过程中涉及到释放资源的动作，可以在这里进行
     */
    void onReleaseResource();

    /**
     * 当Fragment生命周期结束时，所有Biz应该在这里注销相关注册信息，例如各种接收消息监听器
     */
    void onDestroy();

    /**
     * 当View创建成功时， 调用此方法。 建议在此方法中初始化View
     *
     * @param contentView
     */
    void onViewReady(View contentView);

    /**
     * The Netty and RTM bases unregister their receivers here; BizLayerManager then dismisses
     * float layers and removes removable ones.
     */
    void onLeaveRoom();
}
