/*
 * Static fallbacks for NodeManager.NodeMatcher that ignore their arguments: nothing ever matches,
 * and the last node is always null.
 */
package chat.meme.inke.gift.show;

/**
 * NodeManager.NodeMatcher 的默认实现
 */
public final class NodeMatcherDefaults {
    public static boolean defaultIsMatch(NodeManager.NodeMatcher matcher, NodeExtension nodeExtension) {
        return false;
    }

    public static ChainNode defaultMatchLastNode(NodeManager.NodeMatcher matcher, ChainNode chainNode) {
        return null;
    }
}
