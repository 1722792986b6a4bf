/*
 * Models a list of game entries parsed from some data source, where each entry carries an id, a
 * cover URL, a target string, a name and an int open flag. isOpen counts only the value 1 as open.
 * equals and hashCode both use all five fields, so entries with identical values are
 * interchangeable in sets, maps and list comparisons.
 */
package chat.meme.inke.game.list.model;

import androidx.annotation.Keep;

import java.util.List;
import java.util.Objects;

@Keep
public class GameList {
    private List<GameEntity> gameList;

    public List<GameEntity> getGameList() {
        return gameList;
    }

    public void setGameList(List<GameEntity> gameList) {
        this.gameList = gameList;
    }

    @Keep
    public static class GameEntity {
        private long gameId;
        private String playCoverUrl;
        private String target;
        private String gameName;
        private int open;

        public long getGameId() {
            return gameId;
        }

        public String getPlayCoverUrl() {
            return playCoverUrl;
        }

        public String getTarget() {
            return target;
        }

        public String getGameName() {
            return gameName;
        }

        public int getOpen() {
            return open;
        }

        /**
         * Only exactly 1 counts as open; 0, 2 or any negative value all give false.
         */
        public boolean isOpen() {
            return open == 1;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            // Compares exact classes rather than using instanceof, so a subclass instance never
            // equals a GameEntity even when every field matches.
            if (o == null || GameEntity.class != o.getClass()) return false;
            GameEntity that = (GameEntity) o;
            return gameId == that.gameId &&
                    open == that.open &&
                    Objects.equals(playCoverUrl, that.playCoverUrl) &&
                    Objects.equals(target, that.target) &&
                    Objects.equals(gameName, that.gameName);
        }

        @Override
        public int hashCode() {
            // Hashes the same five fields that equals compares, so equal entries always produce
            // equal hashes.
            return Objects.hash(gameId, playCoverUrl, target, gameName, open);
        }
    }
}
