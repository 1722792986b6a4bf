package chat.meme.inke.gift.level;

import chat.meme.inke.gift.level.model.LevelInfo;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Process-wide cache of LevelInfo keyed by gift id, built lazily with a double-checked lock.
 */
public class LevelInfoCache {
    private static LevelInfoCache instance;
    private final ConcurrentHashMap<Long, LevelInfo> levelInfos = new ConcurrentHashMap<>();
    private LevelInfoCache() {}

    public static LevelInfoCache getInstance() {
        if (instance == null) {
            synchronized (LevelInfoCache.class) {
                if (instance == null) {
                    instance = new LevelInfoCache();
                }
            }
        }
        return instance;
    }

    public void clear() {
        levelInfos.clear();
    }
    void updateLevels(Map<Long, LevelInfo> levels) {
        if (levels == null) {
            return;
        }
        for (Map.Entry<Long, LevelInfo> entry : levels.entrySet()) {
            Long gid = entry.getKey();
            LevelInfo info = entry.getValue();
            // Each entry is stored before watchers are told, so a watcher that reads the cache
            // during the callback sees the new value. A gift without info is dropped from the
            // cache, as the map holds no null values.
            if (info != null) {
                levelInfos.put(gid, info);
                LevelChangeNotifier.getInstance().onLevelChange(gid, info.level);
            } else {
                levelInfos.remove(gid);
            }
        }
    }

    public LevelInfo getLevelInfo(long gid) {
        return levelInfos.get(gid);
    }

    /**
     * Edits the cached object in place. Unknown gift ids are ignored, and watchers are notified
     * only when the count or level actually changes.
     */
    public void updateCurCount(long gid, int curCnt, int level) {
        LevelInfo levelInfo = levelInfos.get(gid);
        if (levelInfo == null) {
            return;
        }
        if (levelInfo.curCount == curCnt && levelInfo.level == level) {
            return;
        }
        levelInfo.curCount =  curCnt;
        levelInfo.level = level;
        LevelChangeNotifier.getInstance().onLevelChange(gid, level);
    }

}
