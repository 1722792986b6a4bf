/*
 * Shared fan-out point for gift level changes: sources call onLevelChange on the single instance,
 * and it passes the gift id and level to each registered watcher in registration order.
 */
package chat.meme.inke.gift.level;

import java.util.concurrent.CopyOnWriteArrayList;

public class LevelChangeNotifier implements LevelWatcher {
    private static LevelChangeNotifier instance;
    private final CopyOnWriteArrayList<LevelWatcher> watchers = new CopyOnWriteArrayList<>();

    private LevelChangeNotifier(){}
    public static LevelChangeNotifier getInstance() {
        if (instance == null) {
            synchronized (LevelChangeNotifier.class) {
                if (instance == null) {
                    instance = new LevelChangeNotifier();
                }
            }
        }
        return instance;
    }
    public void addWatcher(LevelWatcher watcher) {
        // addIfAbsent ignores a second registration of the same watcher, so each watcher gets one
        // call per event.
        watchers.addIfAbsent(watcher);
    }
    public void removeWatcher(LevelWatcher watcher) {
        watchers.remove(watcher);
    }
    @Override
    public void onLevelChange(long gid, int level) {
        for (LevelWatcher watcher : watchers) {
            if (watcher == null) {
                continue;
            }
            watcher.onLevelChange(gid, level);
        }

    }
}
