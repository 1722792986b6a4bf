package chat.meme.inke.ranks.model;

/**
 * One row of a ranking list, as the rank and contribution screens show it.
 */
public interface IRankUser {
    long getUid();

    String getNick();

    String getAvatar();

    int getInvisible();

    long getLevel();

    int getGender();

    long getScore();

    boolean isOnline();

    /** Position in the list; 0 when the server gave none. */
    default int getRank() {
        return 0;
    }

    /** The total as the server formats it; the plain score when it gave none. */
    default String getDisplayTotal() {
        return String.valueOf(getScore());
    }
}
