/*
 * Lazily created singleton whose only work is posting a new BagUpdateEvent on the default
 * EventBus; getInstance repeats the null test inside a class lock so one instance is built.
 */
package chat.meme.inke.gift.panel.bag;

import org.greenrobot.eventbus.EventBus;

@Deprecated
public class BagUpdateNotifier {

    private static BagUpdateNotifier instance;

    @Deprecated
    public static BagUpdateNotifier getInstance() {
        if (instance == null) {
            synchronized (BagUpdateNotifier.class) {
                if (instance == null) {
                    instance = new BagUpdateNotifier();
                }
            }
        }
        return instance;
    }

    private BagUpdateNotifier() {
    }

    @Deprecated
    public void postUpdate() {
        // Each call posts a new event instance.
        EventBus.getDefault().post(new BagUpdateEvent());
    }
}
