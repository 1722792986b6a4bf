package chat.meme.inke.home.nearby;

import chat.meme.inke.bean.response.StreamFeed;

/**
 * A tap on a nearby live room: the list that shows it opens the room.
 */
public interface NearbyLiveClickCallback {
    void gotoLiveRoom(StreamFeed feed);
}
