package chat.meme.inke.livehouse;

/**
 * Told by {@link FeedAutoRefresher} when fresh feeds are cached: true for the hot list, false for
 * the default (new or radio) list.
 */
public interface OnAutoRefreshListener {
    void onRefreshComplete(boolean fromHot);
}
