package chat.meme.inke.bean.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class BannedList extends FpnnResponse {
    @Expose
    @SerializedName("list")
    private       List<Long> bannedList;
    private transient Set<Long> bannerMap = null;

    /**
     * Runs its body only once. Afterwards the set exists even when no list arrived, and the list
     * is cleared so that its uids live only in the set.
     */
    private void createIfNeeded() {
        if (bannerMap == null) {
            bannerMap = new HashSet<>();
            if (bannedList == null) return;
            for (Long item : bannedList) bannerMap.add(item);
            bannedList.clear();
        }
    }

    public void add(long uid) {
        createIfNeeded();
        bannerMap.add(uid);
    }

    public void clear() {
        if (bannedList != null) bannedList.clear();
        if (bannerMap != null) bannerMap.clear();
    }

    public boolean isBaned(long uid) {
        createIfNeeded();
        return bannerMap.contains(uid);
    }

    /**
     * Converts both objects to sets before taking their union. A null argument leaves this one
     * unchanged.
     */
    public void merge(BannedList list) {
        if (list == null) return;
        createIfNeeded();
        list.createIfNeeded();
        bannerMap.addAll(list.bannerMap);
    }

    public void remove(long uid) {
        createIfNeeded();
        bannerMap.remove(uid);
    }

    @Override
    public String toString() {
        return "";
    }
}
