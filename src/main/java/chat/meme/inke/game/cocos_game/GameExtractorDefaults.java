package chat.meme.inke.game.cocos_game;

/**
 * No-op bodies for the optional OnGameExtractorListener methods. Each takes the listener as onGameExtractorListener.
 */
public final class GameExtractorDefaults {
    public static void downLoadZipFile(GameExtractor.OnGameExtractorListener onGameExtractorListener, String targetName, int gameCode, String fileNamePath, String zipUrl, int gameVersion) {
    }

    public static void onExtractorFailed(GameExtractor.OnGameExtractorListener onGameExtractorListener, Throwable e) {
    }

    public static void onExtractorSuccess(GameExtractor.OnGameExtractorListener onGameExtractorListener, String indexFilePath) {
    }
}
