package chat.meme.inke.live.core.layer;

/**
 * 设计理念：
 * 轻量级事件管道，以获悉其他业务模块的运行数据
 * 当业务模块之间需要进行信息交互时，使用此接口
 */
public interface EventPipeline {
    /**
     * 或与其他模块之间的的通道，以获悉其他业务模块的运行数据
     *
     * @param eventId 事件Id
     * @param objects 事件携带对象
     */
    void handleEvent(int eventId, Object... objects);

    /**
     * Checked before handleEvent; false makes dispatchEvent skip this layer.
     */
    boolean isCareEvent(int eventId);
}
