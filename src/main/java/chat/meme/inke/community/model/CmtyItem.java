package chat.meme.inke.community.model;

/**
 * One entry of the community list: a feed or a plugin.
 */
public interface CmtyItem {
    default int getItemType() {
        return CmtyItemDefaults.itemTypeDefault(this);
    }

    default int getOriginType() {
        return CmtyItemDefaults.originTypeDefault(this);
    }
}
