/*
 * Base plugin item that orders by position. Its item and origin types come from CmtyItemDefaults,
 * so they are -1 unless a subclass overrides them.
 */
package chat.meme.inke.community.model;

import androidx.annotation.Keep;

@Keep
public class BaseCmtyPlugin implements CmtyPlugin, Comparable<CmtyPlugin> {

    private int position;

    @Override
    public int getPosition() {
        return position;
    }

    @Override
    public int compareTo(CmtyPlugin plugin) {
        // Integer.compare avoids the overflow that subtracting extreme positions could cause.
        return Integer.compare(position, plugin.getPosition());
    }

    @Override
    public int getItemType() {
        return CmtyItemDefaults.itemTypeDefault(this);
    }

    @Override
    public int getOriginType() {
        return CmtyItemDefaults.originTypeDefault(this);
    }
}
