package chat.meme.inke.manager;

import chat.meme.inke.bean.response.RecommendFollowersResponse;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Tracks uids the user toggled on. Each uid is stored at most once.
 */
public class FollowToggleSet {
    private Set<Long> uids = new HashSet<>();

    /**
     * toggle follow
     *
     * @param uid
     * @return true for follow, false for unfollow
     */
    public boolean toggleFollow(long uid) {
        // Returns the new state: true means the uid was just added.
        if (uids.contains(uid)) {
            uids.remove(uid);
            return false;
        } else {
            uids.add(uid);
            return true;
        }
    }


    /**
     * Replaces the tracked uids with those of the given list.
     *
     * @param datas
     */
    public void resetUids(List<RecommendFollowersResponse.RecommendFollowersData> datas) {
        // Clears first, so a null list leaves the set empty. Duplicate uids in the list are stored
        // once.
        uids.clear();

        if (datas == null) {
            return;
        }
        for (RecommendFollowersResponse.RecommendFollowersData data : datas) {
            uids.add(data.getUid());
        }
    }
}
