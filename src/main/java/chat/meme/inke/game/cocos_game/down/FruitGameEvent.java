/*
 * An immutable value: the five fields are set once in the constructor and only read afterwards
 * through getters. Being Serializable, it can be handed on wherever a serialized object is
 * expected.
 */
package chat.meme.inke.game.cocos_game.down;

import java.io.Serializable;

/**
 * A game's resources are to be downloaded: which game, from where, under which name and version.
 */
public class FruitGameEvent implements Serializable {
    private final String gameFile;
    private final int gameCode;
    private final String targetName;
    private final String gameUrl;
    private final int gameVersion;

    /**
     * Stores each argument as given, with no checks, so a null String comes back unchanged from
     * its getter.
     */
    public FruitGameEvent(String gameFile, int gameCode, String targetName, String gameUrl, int gameVersion) {
        this.gameFile = gameFile;
        this.gameCode = gameCode;
        this.targetName = targetName;
        this.gameUrl = gameUrl;
        this.gameVersion = gameVersion;
    }

    public String getGameFile() {
        return gameFile;
    }

    public int getGameCode() {
        return gameCode;
    }

    public String getTargetName() {
        return targetName;
    }

    public String getGameUrl() {
        return gameUrl;
    }

    public int getGameVersion() {
        return gameVersion;
    }
}
