/*
 * Keeps home-screen Cocos games on disk. Each game version lives in a folder under the home web
 * dir, named from its game id and version, and is downloaded as a zip of the same name that is
 * extracted beside it. downloadGame starts a transfer; its DownloadCallback and ExtractorListener
 * update progressByGame and notify listeners. isGameReady checks the stored version and the
 * extracted index.html, then prunes folders left by other versions of the game. downloadingGames
 * is a separate flag set that the caller marks and unmarks itself; the callbacks never touch it.
 */
package chat.meme.inke.home.game.download;

import chat.meme.inke.foundation.Dir;
import chat.meme.inke.game.cocos_game.GameExtractor;
import chat.meme.inke.home.game.HomeGameBean;
import chat.meme.inke.utils.FileUtils;

import com.fenvonor.meme.common.download.DownloadManager2;
import com.fenvonor.meme.common.utils.PrefsManager;

import java.io.File;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArraySet;

public class HomeGameDownloadManager {
    private static HomeGameDownloadManager instance = null;
    /**
     * Percent per game id, written by DownloadCallback and ExtractorListener, hence the concurrent
     * map. Entries are never removed.
     */
    Map<Integer, Integer> progressByGame = new ConcurrentHashMap();
    /**
     * Copy-on-write, so callbacks can iterate while listeners are added or removed. A listener
     * added twice is still notified only once.
     */
    CopyOnWriteArraySet<HomeGameDownloadListener> listeners = new CopyOnWriteArraySet();
    /**
     * Keyed by folder name, so two versions of one game are tracked apart. The value is only a
     * presence marker.
     */
    private final Map<String, Boolean> downloadingGames = new ConcurrentHashMap();

    private HomeGameDownloadManager() {
    }

    public static HomeGameDownloadManager getInstance() {
        Class cls = HomeGameDownloadManager.class;
        synchronized (cls) {
            synchronized (cls) {
                if (instance == null) {
                    instance = new HomeGameDownloadManager();
                }
            }
        }
        return instance;
    }

    // Removes other versions of the same game, keeping zip files and the current folder.
    private void deleteOldVersions(String folderName, String url) {
        File file = new File(Dir.getInstance().getHomeCocosWebDir());
        File[] listFiles = file.listFiles();
        // listFiles returns null when the dir is missing or unreadable; in that case nothing is
        // pruned.
        if (listFiles != null && listFiles.length > 0) {
            for (int i = 0; i < listFiles.length; i++) {
                String name = listFiles[i].getName();
                String[] split = folderName.split("_");
                String separator = "_";
                String[] nameSplit = name.split(separator);
                // With folderName HomeCocosGame12_3 the prefix is HomeCocosGame12.
                // HomeCocosGame12_2 is deleted; HomeCocosGame12_2.zip and HomeCocosGame12_3 stay.
                // HomeCocosGame1_3 also stays, because its prefix differs.
                if ((split.length > 0 ? split[0] : folderName).equalsIgnoreCase(nameSplit.length > 0 ? nameSplit[0] : folderName)
                        && !(name.endsWith("zip") || name.equalsIgnoreCase(folderName))) {
                    FileUtils.deleteRecursively(listFiles[i]);
                }
            }
        }
    }

    final void extractZip(String folderName, GameExtractor.OnGameExtractorListener onGameExtractorListener) {
        String webDir = Dir.getInstance().getHomeCocosWebDir();
        String zipPath = webDir + folderName + ".zip";
        // If the zip is absent nothing runs and the listener is never called, so the listeners
        // receive neither success nor failure.
        if (new File(zipPath).exists()) {
            new GameExtractor().extractGame(zipPath, Dir.getInstance().getHomeCocosWebDir() + folderName, folderName, onGameExtractorListener);
        }
    }

    private boolean isStoredVersionMatch(String key, int version) {
        // A key that was never written reads 0, so for version 0 only the index.html check decides
        // readiness.
        return PrefsManager.get("sp_logout_not_clear").getInt(key, 0) == version;
    }

    public void fillIndexMap(Map map, List<HomeGameBean.InteractionListInfo> list) {
        if (map != null) {
            map.clear();
            if (list != null && !list.isEmpty()) {
                for (int i = 0; i < list.size(); i++) {
                    // Maps each gameId to its list position; if a gameId repeats, the later
                    // position wins. A null or empty list leaves the map cleared.
                    map.put(list.get(i).gameId, Integer.valueOf(i));
                }
            }
        }
    }

    public void addListener(HomeGameDownloadListener homeGameDownloadListener) {
        this.listeners.add(homeGameDownloadListener);
    }

    public void removeListener(HomeGameDownloadListener homeGameDownloadListener) {
        this.listeners.remove(homeGameDownloadListener);
    }

    public void downloadGame(String folderName, int gameId, String url, int version) {
        // Each call gets a fresh task id. It neither checks nor sets downloadingGames.
        DownloadManager2.getInstance().download(DownloadManager2.getInstance().generateTaskId(), url, Dir.getInstance().getHomeCocosWebDir() + folderName + ".zip", new DownloadCallback(this, folderName, version, gameId));
    }

    /**
     * Takes version first: getFolderName(3, 12) gives HomeCocosGame12_3. getIndexPath and
     * getFileUrl take the two arguments in the opposite order.
     */
    public String getFolderName(int version, int gameId) {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("HomeCocosGame");
        stringBuilder.append(gameId);
        stringBuilder.append("_");
        stringBuilder.append(version);
        return stringBuilder.toString();
    }

    public String getFileUrl(int gameId, int version) {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("file://");
        stringBuilder.append(getIndexPath(gameId, version));
        return stringBuilder.toString();
    }

    public int getProgress(int gameId) {
        // A game with no recorded progress reads 0.
        if (!this.progressByGame.containsKey(gameId)) {
            return 0;
        }
        return this.progressByGame.get(gameId);
    }

    public String getIndexPath(int gameId, int version) {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append(Dir.getInstance().getHomeCocosWebDir());
        stringBuilder.append(getFolderName(version, gameId));
        stringBuilder.append("/web-mobile/index.html");
        return stringBuilder.toString();
    }

    public boolean isDownloading(int version, int gameId) {
        return this.downloadingGames.containsKey(getFolderName(version, gameId));
    }

    public void markDownloading(int version, int gameId) {
        this.downloadingGames.put(getFolderName(version, gameId), Boolean.TRUE);
    }

    public void unmarkDownloading(int version, int gameId) {
        this.downloadingGames.remove(getFolderName(version, gameId));
    }

    public boolean isGameReady(int version, int gameId, String url) {
        boolean ready;
        String folderName = getFolderName(version, gameId);
        if (isStoredVersionMatch(folderName, version)) {
            // Both the matching preference version and the extracted entry page must be present.
            ready = new File(getIndexPath(gameId, version)).exists();
        } else {
            ready = false;
        }
        // Pruning runs whether or not this version is ready.
        deleteOldVersions(folderName, url);
        return ready;
    }
}
