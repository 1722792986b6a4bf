package chat.meme.inke.operate_activity;

/**
 * Told by OperateResourceManager when the operating-activity resources have been loaded.
 */
public interface OnOperateResourceListener {

    void onLoadComplete();
}
