package chat.meme.inke.game.cocos_game;

/**
 * No-op bodies for the optional OnGameExtractorListener methods. Each takes the listener as _this.
 */
public final class GameExtractorDefaults {
    public static void $default$downLoadZipFile(GameExtractor.OnGameExtractorListener _this, String targetName, int gameCode, String fileNamePath, String zipUrl, int gameVersion) {
    }

    public static void $default$onExtractorFailed(GameExtractor.OnGameExtractorListener _this, Throwable e) {
    }

    public static void $default$onExtractorSuccess(GameExtractor.OnGameExtractorListener _this, String indexFilePath) {
    }
}
