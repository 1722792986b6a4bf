package chat.meme.inke.community.model;

/**
 * A list entry that the server places at a given position among the feeds.
 */
public interface CmtyPlugin extends CmtyItem {
    default int getPosition() {
        return CmtyPluginDefaults.positionDefault(this);
    }
}
