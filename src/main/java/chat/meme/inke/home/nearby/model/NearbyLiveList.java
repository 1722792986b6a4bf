/*
 * Groups nearby lives into one BaseNearby item; getLive and size delegate to the wrapped list,
 * which must be non-null, with positions from 0 to size() - 1.
 */
package chat.meme.inke.home.nearby.model;

import java.util.List;

/**
 * Nearby live list
 */
public class NearbyLiveList implements BaseNearby {

    List<NearbyLive> lives;

    private NearbyLiveList() {

    }

    public NearbyLive getLive(int position) {
        return lives.get(position);
    }

    public int size() {
        return lives.size();
    }

    public List<NearbyLive> getLives() {
        return lives;
    }

    public NearbyLiveList(List<NearbyLive> lives) {
        this.lives = lives;
    }
}
