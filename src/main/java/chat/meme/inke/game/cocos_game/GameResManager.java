/*
 * Finds, downloads or unpacks the web bundle of a numbered game and reports each outcome to one
 * shared OnGameExtractorListener. checkAndExtractGame needs the resource config in bodyConfig.
 * When that config is absent or empty, it fetches it and starts over through prepareGame. With the
 * config present, it first clears stale copies and then compares the remote version with a
 * persisted one. It then reports an unpacked index page, unpacks a zip already on disk, or asks
 * the listener to download the zip. The listener set last wins, and releaseListener clears it and
 * cancels any config request in flight.
 */
package chat.meme.inke.game.cocos_game;

import android.text.TextUtils;
import android.util.ArrayMap;

import chat.meme.inke.app_body_resource.BodyResourceConfig;
import chat.meme.inke.down.BaseResourceLoader;
import chat.meme.inke.foundation.Dir;
import chat.meme.inke.handler.SettingsHandler;
import chat.meme.inke.network.ConfigClient;
import chat.meme.inke.network.response.ResponseSubscriber;
import chat.meme.inke.utils.FileUtils;
import chat.meme.inke.utils.logagent.LogBuilder;

import com.fenvonor.meme.common.utils.HashUtils;

import java.io.File;
import java.util.Map;

/**
 * One instance is shared through getInstance, so its listener is seen by every caller.
 */
public class GameResManager extends BaseResourceLoader {
    /**
     * Created lazily under the class lock and never reset.
     */
    private static GameResManager instance = null;
    /**
     * 游戏资源解析回调
     */
    private GameExtractor.OnGameExtractorListener extractorListener;
    /**
     * Maps a game code to its file prefix and config key; codes 1 to 7 are filled in the
     * constructor, and any other code gets null.
     */
    private final ArrayMap<Integer, String> gameNames = new ArrayMap<>();
    private int sceneType;

    private GameResManager() {
        gameNames.put(1, "ludo");
        gameNames.put(2, "rb_cat");
        gameNames.put(3, "dragon_tiger");
        gameNames.put(4, "fruit_machine");
        gameNames.put(5, "number_guess");
        gameNames.put(6, "teen_patti");
        gameNames.put(7, "cricket");
    }

    /**
     * 解析version
     * name = test_v1.0.zip
     */
    private int parseVersion(final String version) {
        if (TextUtils.isEmpty(version) || !version.contains(".zip")) {
            return 0;
        }

        String[] strings = version.split("_v");
        if (strings == null || strings.length <= 0) {
            return 0;
        }
        String newVersion = strings[1].replace(".zip", "");
        return Integer.valueOf(newVersion);
    }

    public static GameResManager getInstance() {
        // The unlocked test skips the lock once the instance exists; the locked test keeps two
        // threads that both saw null from each creating one.
        if (instance == null) {
            synchronized (GameResManager.class) {
                if (instance == null) {
                    instance = new GameResManager();
                }
            }
        }
        return instance;
    }

    /**
     * 删除磁盘里无关的游戏资源包，保留当前需要下载的资源，其余旧版本资源包
     */
    @Deprecated
    private void deleteOldVersions(final int gameCode, final String targetName, final int targetVersion, final String targetMd5) {
        try {
            // Codes 1 to 5 first lose a fixed list of named folders and zips; codes 6 and 7 have
            // no such list.
            switch (gameCode) {
                case 2:
                    FileUtils.deleteRecursively(new File(Dir.getInstance().getCocosWebFilesDir() + "rb_cat_v1/"));
                    FileUtils.deleteRecursively(new File(Dir.getInstance().getCocosWebFilesDir() + "rb_cat_v2/"));
                    FileUtils.deleteRecursively(new File(Dir.getInstance().getCocosWebFilesDir() + "rb_cat_v2.1/"));
                    FileUtils.deleteRecursively(new File(Dir.getInstance().getCocosWebFilesDir() + "rb_cat_v2.2/"));
                    FileUtils.deleteRecursively(new File(Dir.getInstance().getCocosWebFilesDir() + "rb_cat_v2.2.zip"));
                    break;
                case 3:
                    FileUtils.deleteRecursively(new File(Dir.getInstance().getCocosWebFilesDir() + "dragon_tiger_v2/"));
                    FileUtils.deleteRecursively(new File(Dir.getInstance().getCocosWebFilesDir() + "dragon_tiger_v2.1/"));
                    FileUtils.deleteRecursively(new File(Dir.getInstance().getCocosWebFilesDir() + "dragon_tiger_v2.2/"));
                    FileUtils.deleteRecursively(new File(Dir.getInstance().getCocosWebFilesDir() + "dragon_tiger_v2.2.zip"));
                    break;
                case 4:
                    FileUtils.deleteRecursively(new File(Dir.getInstance().getCocosWebFilesDir() + "fruit_machine_v1.10/"));
                    FileUtils.deleteRecursively(new File(Dir.getInstance().getCocosWebFilesDir() + "fruit_machine_v1.10.zip"));
                    break;
                case 5:
                    FileUtils.deleteRecursively(new File(Dir.getInstance().getCocosWebFilesDir() + "number_guess_v1.0/"));
                    FileUtils.deleteRecursively(new File(Dir.getInstance().getCocosWebFilesDir() + "number_guess_v1.1/"));
                    FileUtils.deleteRecursively(new File(Dir.getInstance().getCocosWebFilesDir() + "number_guess_v1.1.zip"));
                    break;
                case 1:
                    FileUtils.deleteRecursively(new File(Dir.getInstance().getCocosWebFilesDir() + "ludo_v2.1.8/"));
                    FileUtils.deleteRecursively(new File(Dir.getInstance().getCocosWebFilesDir() + "ludo_v2.1.8.zip"));
                    break;
            }

            // Then finds the first entry in the cocos folder whose name contains targetName, such
            // as "ludo", handles it and stops the scan.
            File file = new File(Dir.getInstance().getCocosWebFilesDir());
            File[] files = file.listFiles();
            if (files != null && files.length > 0) {
                for (int i = 0; i < files.length; i++) {
                    String fileName = files[i].getName();
                    if (fileName != null && fileName.contains(targetName)) {
                        //只删除不再需要的版本的文件
                        if (files[i].isDirectory()) {
                            // A folder is kept only under its exact current name, so with version
                            // 3 "ludo_v3" stays and "ludo_v2" is removed.
                            if (!fileName.equals(targetName + "_v" + targetVersion)) {
                                FileUtils.deleteRecursively(files[i]);
                            }
                            break;
                        } else {
                            // A file, such as the zip, is kept only when both its parsed version
                            // and its md5 match the config; either mismatch deletes it, so the
                            // later checks find no zip and ask for a download.
                            int oldFileVersion = parseVersion(fileName);
                            String oldMd5 = HashUtils.getFileMd5(files[i]);
                            if (!targetMd5.equals(oldMd5) || targetVersion != oldFileVersion) {
                                FileUtils.deleteRecursively(files[i]);
                                timber.log.Timber.d("fileName=" + targetName);
                                break;
                            } else {
                                break;
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            // A cleanup failure is only printed, and checkAndExtractGame carries on with whatever
            // files remain.
            e.printStackTrace();
        }
    }

    /**
     * 判断是文件版本是否过期
     */
    private boolean isVersionOutdated(final String fileName, final int remoteVersion) {
        // The key holds the version, such as "ludo_v3", and defaults to 1 when nothing is stored;
        // any difference counts, so with nothing stored version 1 is current and version 3 is
        // outdated.
        int localVersion = SettingsHandler.getPersistPreferences().getInt(fileName, 1);
        return localVersion != remoteVersion;
    }

    public void prepareGame(int gameCode) {
        // Passing true enables both the success report for an unpacked game and the download
        // request when no zip is on disk.
        checkAndExtractGame(gameCode, true);
    }

    /**
     * The md5 of the game's zip from the resource config, handed on to the download.
     */
    public String getGameMd5(int gameCode) {
        // Returns null when no config is loaded or the game has no entry; it never fetches the
        // config.
        Map<String, String> gameConfig = bodyConfig == null ? null : bodyConfig.gameResource.get(gameNames.get(gameCode));
        return gameConfig == null ? null : gameConfig.get("game_md5");
    }

    /**
     * The flag is false for the re-check after a download. It suppresses the success report and
     * the no-zip download request, while unpacking an existing zip and the outdated-version
     * download still happen.
     */
    public void checkAndExtractGame(final int gameCode, final boolean isSkipDownload) {
        timber.log.Timber.d("checkAndExtractGame");
        //各家游戏config信息
        if (bodyConfig != null && bodyConfig.gameResource.size() > 0) {
            Map<String, Map<String, String>> games = bodyConfig.gameResource;
            Map<String, String> gameConfig = games.get(gameNames.get(gameCode));
            // An unknown code or a game missing from the config fails at once with "config error".
            if (gameConfig == null) {
                if (extractorListener != null) {
                    extractorListener.onExtractorFailed(new Throwable("config error"));
                }
                return;
            }
            //当前游戏版本号
            int gameVersion = Integer.parseInt(gameConfig.get("game_version"));
            //当前游戏资源包预备路径
            final String fileNameWithoutZip = gameNames.get(gameCode) + "_v" + gameVersion;
            // For code 1 with game_version 3, the names are "ludo_v3" and "ludo_index".
            // game_version is parsed outside the try below, so a missing or non-integer value
            // throws to the caller.
            final String indexName = gameNames.get(gameCode) + "_index";
            String gameMd5 = gameConfig.get("game_md5");
            String gameZip = gameConfig.get("game_zip");

            //删除已下载的旧版本资源包
            deleteOldVersions(gameCode, gameNames.get(gameCode), gameVersion, gameMd5);
            // Cleanup comes first so the checks below see only current files. An outdated version
            // asks for a download whatever the flag, and it returns without checking the disk.
            if (isVersionOutdated(fileNameWithoutZip, gameVersion)) {
                //需要下载新版本的资源
                if (extractorListener != null) {
                    extractorListener.downLoadZipFile(fileNameWithoutZip, gameCode, fileNameWithoutZip, gameZip, gameVersion);
                }
                return;
            }
            try {
                String checkGameFilePath = Dir.getInstance().getCocosWebFilesDir() +
                        fileNameWithoutZip + "/";
                File file = new File(checkGameFilePath);
                //文件夹存在并有内容
                boolean result = file.isDirectory() && new File(checkGameFilePath + indexName + ".html").isFile();
                if (result) {
                    if (extractorListener != null && isSkipDownload) {
                        extractorListener.onExtractorSuccess("file://" + checkGameFilePath + indexName + ".html");
                    }
                } else {//游戏没有被解压
                    String zipPath = Dir.getInstance().getCocosWebFilesDir() + fileNameWithoutZip + ".zip";
                    File zipFile = new File(zipPath);
                    if (zipFile.exists()) {//游戏zip包已存在
                        // The extractor gets the shared listener as it is now, which may be null.
                        GameExtractor gameExtractor = new GameExtractor();
                        //解压游戏到本地进行渲染
                        gameExtractor.extractGame(zipPath,
                                Dir.getInstance().getCocosWebFilesDir() + fileNameWithoutZip,
                                indexName, extractorListener);
                    } else {
                        if (extractorListener != null && isSkipDownload) {
                            //下载游戏zip包 -> 解压游戏到本地进行渲染
                            extractorListener.downLoadZipFile(fileNameWithoutZip, gameCode, fileNameWithoutZip, gameZip, gameVersion);
                        }
                    }
                }
            } catch (Exception e) {
                // A failure here is only printed, and the listener gets no callback.
                e.printStackTrace();
            }
        } else {
            // Reached when bodyConfig is null or its gameResource map is empty. The request runs
            // on the io scheduler and its callbacks run on the main thread.
            subscription = ConfigClient.getInstance().getAppBodyResource()
                    .subscribeOn(rx.schedulers.Schedulers.io())
                    .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe(new ResponseSubscriber<BodyResourceConfig>("rest/api/baseservice/appBodyResource") {
                        @Override
                        public void onResponseSucceed(BodyResourceConfig data) {
                            super.onResponseSucceed(data);
                            timber.log.Timber.e("download----开始请求resource config接口 success");
                            // Success stores the config and restarts through prepareGame, which
                            // runs with the flag true whatever this call had.
                            retryCount = 0;
                            bodyConfig = data;
                            prepareGame(gameCode);
                        }

                        @Override
                        public void onResponseFailed(int status, String message) {
                            super.onResponseFailed(status, message);
                            // The first and second failures retry; the third, at count 3, resets
                            // the count and fails with "config error", so at most three requests
                            // are made in a row.
                            retryCount++;
                            timber.log.Timber.e("download----开始请求resource config接口 fail " + retryCount);
                            if (retryCount < 3) {
                                prepareGame(gameCode);
                            } else {
                                retryCount = 0;
                                if (extractorListener != null) {
                                    extractorListener.onExtractorFailed(new Throwable("config error"));
                                }
                            }

                            LogBuilder builder = LogBuilder.create("cocos_game");
                            builder.putTag("sub-flow", "game code=" + gameCode);
                            builder.putDetail("flow-msg", "extract game error " + message);
                            builder.putDetail("game_name", "");
                            builder.send();
                        }
                    });
        }
    }


    /**
     * The scene the next prepared game is shown in (1: ludo in a live room).
     */
    public void setSceneType(int sceneType) {
        this.sceneType = sceneType;
    }

    public void setExtractorListener(GameExtractor.OnGameExtractorListener extractorListener) {
        this.extractorListener = extractorListener;
    }

    public void releaseListener() {
        // Clears the single listener whoever set it, and drops any pending config request so its
        // callbacks no longer arrive.
        this.extractorListener = null;
        cancelConfigRequest();
    }

    public void cancelConfigRequest() {
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
    }
}
