package chat.meme.inke.adapter;

/**
 * Takes over a tap on a user row; without one the row opens the user's page itself.
 */
public interface UserItemClickInterceptor {
    void onItemClick(long uid);
}
