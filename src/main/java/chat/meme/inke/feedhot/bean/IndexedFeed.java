/*
 * Pairs a StreamFeed with an int index so the two travel together.
 */
package chat.meme.inke.feedhot.bean;

import chat.meme.inke.bean.response.StreamFeed;

public class IndexedFeed {
    public int index;
    public StreamFeed feed;

    public IndexedFeed(int index, StreamFeed feed) {
        this.index = index;
        this.feed = feed;
    }
}
