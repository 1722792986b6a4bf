package chat.meme.inke.live.core.layer;

import androidx.lifecycle.LifecycleObserver;

/**
 * Biz层之间的联系与通信：
 * 事件通道 EventPipeline 消息从UI通道进入，实现各个Biz模块之间的通信
 * 例如：点赞请求的处理，需要发送飘心消息，更新点赞状态
 */
public interface BizLayer extends LiveRoomLifecycle, LifecycleObserver, EventPipeline {

}
