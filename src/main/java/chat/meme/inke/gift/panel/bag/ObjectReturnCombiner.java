/*
 * Result selector for the bag request's flatMap: it passes the second response to
 * PropConfigManager for parsing and returns the first, the bag response, unchanged.
 */
package chat.meme.inke.gift.panel.bag;

import chat.meme.inke.bean.response.ObjectReturn;
import chat.meme.inke.prop.PropConfigManager;

import rx.functions.Func2;

public final class ObjectReturnCombiner implements Func2 {

    public static final ObjectReturnCombiner INSTANCE = new ObjectReturnCombiner();

    private ObjectReturnCombiner() {
    }

    @Override
    public final Object call(Object o, Object o2) {
        ObjectReturn or = (ObjectReturn) o;
        // o2 is null when the prop config was already loaded.
        PropConfigManager.getInstance().parsePropConfig((ObjectReturn) o2);
        return or;
    }
}
