/*
 * Turns the server's hot-feed sections into two outputs: a display list with positions assigned,
 * and a flat list of playable rooms. buildHotList splits all-live "columns" sections into
 * single-room items, numbers rooms through the shared listPosition counter, and shuffles the first
 * run of five live items while keeping one new-type live room at its slot. buildFeedList reads
 * sections from the registered adapter, or else from the SQLite JSON cache keyed by channel. It
 * gathers rooms in order and moves same-region, low-level rooms forward every insertInterval
 * places when both limits are positive.
 */
package chat.meme.inke.feedhot;

import android.text.TextUtils;
import android.util.SparseArray;

import chat.meme.inke.bean.response.StreamFeed;
import chat.meme.inke.bean.response.UserLiteInfo;
import chat.meme.inke.cache.FeedCache;
import chat.meme.inke.feedhot.bean.HotFeedBean;
import chat.meme.inke.feedhot.bean.IndexedFeed;
import chat.meme.inke.feedhot.table.StreamFeedCacheInfo;
import chat.meme.inke.feedhot.table.StreamFeedCacheInfoAdapter;
import chat.meme.inke.handler.PersonalInfoHandler;
import chat.meme.inke.utils.JsonUtils;

import com.google.gson.reflect.TypeToken;
import com.raizlabs.android.dbflow.sql.language.SQLite;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Builds the hot feed lists and keeps the persisted feed JSON cache.
 */
public class FeedCacheManager {
    /**
     * Created eagerly when the class loads, so getInstance never returns null.
     */
    private static FeedCacheManager instance = new FeedCacheManager();

    /**
     * Source of live sections for buildFeedList; when it is null or returns null, the cached JSON
     * is used instead.
     */
    private HotDataAdapterInterface hotDataAdapter;
    public int maxPerformerLv;
    public int insertInterval;
    /**
     * Running room number shared by assignPosition; buildHotList resets it to 0, so the first room
     * numbered in a build gets 1.
     */
    private int listPosition = 0;
    /**
     * Only written when buildHotList meets an all-live columns section, so it keeps that value
     * across later builds; while true, the shuffle step is skipped.
     */
    private boolean hasColumns = false;
    private ArrayList<StreamFeed> feeds;
    private boolean dataReady = false;
    /**
     * One record reused by every saveCache call, whatever the type.
     */
    private StreamFeedCacheInfo cacheInfo;

    private FeedCacheManager() {
    }

    // A run of five consecutive live items inside the hot list.
    class RowBatch {
        public int liveIndex = 0;
        public int startIndex = 0;
        public int endIndex = 0;
        public List<HotFeedBean.HotListItemData> items = new ArrayList<>();
    }

    public interface HotDataAdapterInterface {
        /**
         * Returning null (the default) makes buildFeedList fall back to the cached JSON.
         */
        default List<HotFeedBean.HotListItemData> getHotData() {
            return null;
        }
    }

    public static synchronized FeedCacheManager getInstance() {
        return instance;
    }

    public ArrayList<StreamFeed> getFeeds() {
        return feeds;
    }

    public void setFeeds(ArrayList<StreamFeed> feeds) {
        this.feeds = feeds;
    }

    public void setDataReady(boolean dataReady) {
        this.dataReady = dataReady;
    }

    public void setHotDataAdapter(HotDataAdapterInterface hotDataAdapter) {
        this.hotDataAdapter = hotDataAdapter;
    }

    public void clearHotDataAdapter() {
        hotDataAdapter = null;
    }

    public void setMaxPerformerLv(int maxPerformerLv) {
        this.maxPerformerLv = maxPerformerLv;
    }

    public void setInsertInterval(int insertInterval) {
        this.insertInterval = insertInterval;
    }

    public boolean isDataReady() {
        return dataReady;
    }

    public boolean hasColumnsFlag() {
        return hasColumns;
    }

    // Finds the first run of five consecutive live items, starting at startIndex.
    private RowBatch findBatch(int startIndex, List<HotFeedBean.HotListItemData> data) {
        // Also ends the recursion in the else branch below, which can pass an index past the end.
        if (data == null || data.isEmpty() || startIndex >= data.size()) {
            return null;
        }
        RowBatch batch;
        int count = 0;
        // Stays -1 when no item in the run is a new-type room; if several are, the last one's
        // offset within the run wins.
        int liveIndex = -1;
        List<HotFeedBean.HotListItemData> tempList = new ArrayList<>();
        int cur = startIndex;
        // Only the first sub entry of each item is tested for the new-type flag.
        while (cur < data.size() && count != 5) {
            if (data.get(cur) == null || !data.get(cur).isLiveRoomOn()) {
                break;
            }
            tempList.add(data.get(cur));
            if (data.get(cur).list != null && !data.get(cur).list.isEmpty() && data.get(cur).list.get(0).ext != null && data.get(cur).list.get(0).ext.newLiveRoomType == 1) {
                liveIndex = count;
            }
            count++;
            cur++;
        }
        if (count == 5) {
            batch = new RowBatch();
            batch.startIndex = startIndex;
            batch.endIndex = (startIndex + count) - 1;
            batch.items.addAll(tempList);
            batch.liveIndex = liveIndex;
        } else {
            // Skips the item that broke the run and retries from the next one; e.g. live items at
            // 0-2 with a non-live item at 3 restart the search at 4.
            return findBatch(cur + 1, data);
        }
        return batch;
    }

    private void addRoom(String channel, String region, ArrayList<StreamFeed> normalList, ArrayList<IndexedFeed> priorityList, HotFeedBean.HotListItemSubList item) {
        if (item == null || normalList == null || priorityList == null) {
            return;
        }
        StreamFeed originFeed = item.ext;
        if (originFeed == null) {
            return;
        }
        // Parsed before the limit check, though it is only used when the limit is on.
        String originRegion = extractRegion(originFeed);
        if (!isLimitEnabled()) {
            normalList.add(item.ext);
            return;
        }
        // Priority needs the "hot" channel, the same non-empty region for viewer and room, a
        // performer level at most maxPerformerLv, and a room that is neither a group chat nor a
        // radio room.
        if (TextUtils.equals(channel, "hot") && !TextUtils.isEmpty(region) && !TextUtils.isEmpty(originRegion) && TextUtils.equals(region, originRegion) && item.ext.getPerformerLv() <= this.maxPerformerLv && !item.ext.isGroupChatRoom() && !item.ext.isRadioRoom()) {
            // The stored index is the slot the feed would have taken had it stayed in order,
            // counting both lists so far.
            priorityList.add(new IndexedFeed(normalList.size() + priorityList.size(), item.ext));
        } else {
            normalList.add(item.ext);
        }
    }

    private boolean isLimitEnabled() {
        // Both values must be positive; with either at 0, every room goes to the normal list and
        // no reordering happens.
        return this.maxPerformerLv > 0 && this.insertInterval > 0;
    }

    private String extractRegion(StreamFeed feed) {
        // Returns "" for a null feed, missing or malformed JSON, and (through optString) a missing
        // "region" key.
        if (feed == null || TextUtils.isEmpty(feed.effectExtension)) {
            return "";
        }
        try {
            JSONObject json = new JSONObject(feed.effectExtension);
            return json.optString("region");
        } catch (JSONException e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * Reads only hotList[index], and keeps only businessLiveRoom and liveRoom entries with a
     * non-null ext; an error midway keeps the rooms already added.
     */
    private void collectRoomsFromItem(String channel, String region, List<HotFeedBean.HotListItemData> hotList, ArrayList<StreamFeed> normalList, ArrayList<IndexedFeed> priorityList, int index) {
        if (hotList == null || hotList.isEmpty() || normalList == null || priorityList == null || index >= hotList.size() || hotList.get(index) == null) {
            return;
        }
        try {
            HotFeedBean.HotListItemData hotListItemData = hotList.get(index);
            if (hotListItemData != null && hotListItemData.list != null && !hotListItemData.list.isEmpty()) {
                for (int i = 0; i < hotListItemData.list.size(); i++) {
                    if (hotListItemData.list.get(i) != null) {
                        HotFeedBean.HotListItemSubList monitorsItem = hotListItemData.list.get(i);
                        if (monitorsItem != null && (TextUtils.equals(monitorsItem.type, "businessLiveRoom") || TextUtils.equals(monitorsItem.type, "liveRoom"))) {
                            if (monitorsItem.ext != null) {
                                addRoom(channel, region, normalList, priorityList, monitorsItem);
                            }
                        }
                    }
                }
            }
        } catch (Exception e2) {
            e2.printStackTrace();
        }
    }

    /**
     * Numbers only businessLiveRoom entries, in list order, for columns sections that are kept
     * whole.
     */
    private void assignListPositions(List<HotFeedBean.HotListItemSubList> hotList) {
        for (int i = 0; i < hotList.size(); i++) {
            if (hotList.get(i) != null && TextUtils.equals(hotList.get(i).type, "businessLiveRoom") && hotList.get(i).ext != null) {
                assignPosition(hotList.get(i).ext);
            }
        }
    }

    private boolean allLiveRooms(List<HotFeedBean.HotListItemSubList> data) {
        for (int i = 0; i < data.size(); i++) {
            // Null entries are ignored, so a list of only nulls counts as all live rooms.
            if (data.get(i) != null && !TextUtils.equals(data.get(i).type, "liveRoom")) {
                return false;
            }
        }
        return true;
    }

    // Splits a "columns" item into one item per sub entry.
    private List<HotFeedBean.HotListItemData> splitColumns(HotFeedBean.HotListItemData itemData) {
        // The caller only passes non-empty lists, so the null return is never added there.
        if (itemData == null || itemData.list == null || itemData.list.isEmpty()) {
            return null;
        }
        List<HotFeedBean.HotListItemData> hotList = new ArrayList<>();
        for (int i = 0; i < itemData.list.size(); i++) {
            if (itemData.list.get(i) != null) {
                HotFeedBean.HotListItemData dataItem = new HotFeedBean.HotListItemData();
                dataItem.layoutType = itemData.layoutType;
                dataItem.title = itemData.title;
                // Each piece becomes a live-room item holding exactly one sub entry, with the
                // parent's layout type and title.
                dataItem.isLiveRoom = 1;
                dataItem.list = new ArrayList<>();
                dataItem.list.add(itemData.list.get(i));
                // The room feed takes the sub entry's name and cover URL, overwriting its own.
                if (dataItem.list.get(0).ext != null) {
                    assignPosition(dataItem.list.get(0).ext);
                    dataItem.list.get(0).ext.setNickname(dataItem.list.get(0).name);
                    dataItem.list.get(0).ext.setCoverUrl(dataItem.list.get(0).coverUrl);
                }
                hotList.add(dataItem);
            }
        }
        return hotList;
    }

    /**
     * Pre-increments, so numbers run 1, 2, 3... across one buildHotList call.
     */
    private void assignPosition(StreamFeed streamFeed) {
        if (streamFeed == null) {
            return;
        }
        int i = this.listPosition + 1;
        this.listPosition = i;
        streamFeed.setInListPosition(i);
    }

    /**
     * Returns "" both when no row matches the type and when the query throws.
     */
    public String loadCachedJson(String type) {
        StreamFeedCacheInfo cacheInfo;
        try {
            cacheInfo = SQLite.select().from(StreamFeedCacheInfo.class).where(StreamFeedCacheInfoAdapter.typeColumn.eq(type)).querySingle();
        } catch (Exception e) {
            e.printStackTrace();
            cacheInfo = null;
        }
        return cacheInfo != null ? cacheInfo.jsonContent : "";
    }

    /**
     * Type and content are overwritten on the shared record and then saved.
     */
    public void saveCache(String json, String type) {
        if (this.cacheInfo == null) {
            this.cacheInfo = new StreamFeedCacheInfo();
        }
        this.cacheInfo.setJsonContent(json);
        this.cacheInfo.setType(type);
        this.cacheInfo.save();
    }

    /**
     * Returns null for null or empty input; the input list is not modified.
     */
    public List<HotFeedBean.HotListItemData> buildHotList(List<HotFeedBean.HotListItemData> originData) {
        if (originData == null || originData.isEmpty()) {
            return null;
        }
        List<HotFeedBean.HotListItemData> tempData = new ArrayList<>();
        List<HotFeedBean.HotListItemData> adjustedData = new ArrayList<>();
        this.listPosition = 0;
        for (int i = 0; i < originData.size(); i++) {
            HotFeedBean.HotListItemData data = originData.get(i);
            if (data != null && data.list != null && !data.list.isEmpty()) {
                // Mixed columns sections stay whole, with only their businessLiveRoom entries
                // numbered.
                if (TextUtils.equals(data.layoutType, "columns")) {
                    if (allLiveRooms(data.list)) {
                        this.hasColumns = data.isLayoutTwo();
                        adjustedData.addAll(splitColumns(data));
                    } else {
                        assignListPositions(data.list);
                        adjustedData.add(data);
                    }
                } else if (TextUtils.equals(data.layoutType, "banner") || TextUtils.equals(data.layoutType, "regionRecommend") || TextUtils.equals(data.layoutType, "contentRecommend") || TextUtils.equals(data.layoutType, "live1V1Recommend") || TextUtils.equals(data.layoutType, "vipRecomment")) {
                    if (data.list.get(0) != null && data.list.get(0).ext != null) {
                        assignPosition(data.list.get(0).ext);
                    }
                    adjustedData.add(data);
                }
            }
        }
        tempData.addAll(adjustedData);
        if (!this.hasColumns) {
            // Fewer than five items cannot form a batch, so every new-type liveRoom sub entry is
            // just handed to FeedCache.
            if (adjustedData.size() < 5) {
                for (int i = 0; i < adjustedData.size(); i++) {
                    HotFeedBean.HotListItemData data = adjustedData.get(i);
                    if (data != null && data.isLiveRoomOn()) {
                        for (HotFeedBean.HotListItemSubList subItem : data.list) {
                            if (TextUtils.equals(subItem.type, "liveRoom") && subItem.ext != null && subItem.ext.newLiveRoomType == 1) {
                                FeedCache.getInstance().addFeed(subItem.ext);
                            }
                        }
                    }
                }
            } else {
                RowBatch batch = findBatch(0, adjustedData);
                if (batch != null && batch.items != null && !batch.items.isEmpty()) {
                    // Keep the new-type live room at its slot and shuffle the others around it.
                    SparseArray<HotFeedBean.HotListItemData> tempMap = new SparseArray<>();
                    // Pulls the new-type item out before shuffling so it can return to its exact
                    // slot; in this branch only that item reaches FeedCache.
                    if (batch.liveIndex != -1 && batch.liveIndex < batch.items.size()) {
                        HotFeedBean.HotListItemData tempLiveItem = batch.items.get(batch.liveIndex);
                        tempMap.put(batch.liveIndex, tempLiveItem);
                        FeedCache.getInstance().addFeed(tempLiveItem.list.get(0).ext);
                        batch.items.remove(batch.liveIndex);
                    }
                    Collections.shuffle(batch.items);
                    List<HotFeedBean.HotListItemData> tempItemList = new ArrayList<>();
                    // Five slots: filled slots hold the fixed item, and empty ones take shuffled
                    // items in order. With liveIndex 2, slots 0, 1, 3 and 4 get shuffled items
                    // 0-3. With liveIndex -1, all five are shuffled.
                    Object[] items = new Object[5];
                    for (int i = 0; i < tempMap.size(); i++) {
                        int key = tempMap.keyAt(i);
                        items[key] = tempMap.get(key);
                    }
                    int shuffledIndex = 0;
                    for (int slot = 0; slot < 5; slot++) {
                        if (items[slot] == null) {
                            tempItemList.add(slot, batch.items.get(shuffledIndex));
                            shuffledIndex++;
                        } else {
                            tempItemList.add(slot, (HotFeedBean.HotListItemData) items[slot]);
                        }
                    }
                    // Removes at startIndex five times, since each removal shifts the next batch
                    // item into that index; the rebuilt five are inserted there next.
                    for (int index = batch.startIndex; index < adjustedData.size() && index <= batch.endIndex; index++) {
                        tempData.remove(batch.startIndex);
                    }
                    tempData.addAll(batch.startIndex, tempItemList);
                }
            }
        }
        return tempData;
    }

    /**
     * Returns null when there is no data; otherwise every matching room is returned, in section
     * order, with priority rooms moved forward.
     */
    public ArrayList<StreamFeed> buildFeedList(String channel) {
        IndexedFeed priFeed;
        // With no user info the region is "", which turns off priority placement.
        UserLiteInfo userInfo = PersonalInfoHandler.getUserInfo();
        String region = userInfo != null ? userInfo.region : "";
        List<HotFeedBean.HotListItemData> hotData = new ArrayList<>();
        HotDataAdapterInterface hotDataAdapterInterface = this.hotDataAdapter;
        if (hotDataAdapterInterface != null && hotDataAdapterInterface.getHotData() != null) {
            hotData.addAll(this.hotDataAdapter.getHotData());
        }
        if (hotData.isEmpty()) {
            String json = getInstance().loadCachedJson(channel);
            if (!TextUtils.isEmpty(json)) {
                // Parsing can give null, which makes the method return null.
                hotData = JsonUtils.fromJsonList(json, new TypeToken<List<HotFeedBean.HotListItemData>>() {
                }.getType());
            }
        }
        ArrayList<StreamFeed> list = null;
        if (hotData != null) {
            if (!hotData.isEmpty()) {
                ArrayList<StreamFeed> roomList = new ArrayList<>();
                ArrayList<IndexedFeed> priList = new ArrayList<>();
                synchronized (hotData) {
                    for (int i = 0; i < hotData.size(); i++) {
                        if (i >= hotData.size() || hotData.get(i) == null) {
                            continue;
                        }
                        // Columns and vipRecomment sections take business and normal live rooms
                        // whatever their title.
                        if (TextUtils.equals(hotData.get(i).layoutType, "columns") || TextUtils.equals(hotData.get(i).layoutType, "vipRecomment")) {
                            collectRoomsFromItem(channel, region, hotData, roomList, priList, i);
                        } else {
                            HotFeedBean.HotListItemData data = hotData.get(i);
                            // Apart from columns and vipRecomment, only items whose title has no
                            // "more" link contribute rooms, and only live or radio rooms.
                            if (data != null && data.title != null && TextUtils.isEmpty(data.title.moreSchema) && data.list != null && !data.list.isEmpty()) {
                                for (int j = 0; j < data.list.size(); j++) {
                                    if (data.list.get(j) != null) {
                                        HotFeedBean.HotListItemSubList monitorsItem = data.list.get(j);
                                        if ((TextUtils.equals(monitorsItem.type, "liveRoom") || TextUtils.equals(monitorsItem.type, "radioRoom")) && data.list.get(j).ext != null) {
                                            addRoom(channel, region, roomList, priList, monitorsItem);
                                        }
                                    }
                                }
                            }
                        }
                    }
                    // Insert priority feeds every insertInterval positions, or at their original index.
                    if (!priList.isEmpty()) {
                        // Counts the priority feeds placed on the interval grid; the next target
                        // slot is insertInterval*offset-1.
                        int offset = 1;
                        for (int i = 0; i < priList.size(); i++) {
                            if (!(priList.get(i) == null || (priFeed = priList.get(i)) == null || priFeed.feed == null)) {
                                int posIndex = this.insertInterval * offset;
                                try {
                                    // A feed goes to the grid slot only if that slot comes before
                                    // its own index and exists in the list; otherwise it goes back
                                    // to its own index. Example with insertInterval 3: the first
                                    // feed (index 7) goes to slot 2. The next (index 9) goes to
                                    // slot 5. A later one with index 4 would go to 4, since 5 is
                                    // not before 4.
                                    if (posIndex - 1 >= priFeed.index || posIndex - 1 < 0 || posIndex - 1 >= roomList.size()) {
                                        roomList.add(priFeed.index, priFeed.feed);
                                    } else {
                                        roomList.add(posIndex - 1, priFeed.feed);
                                        offset++;
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    // If the stored index is beyond the list and add throws, the
                                    // feed is appended at the end.
                                    roomList.add(priFeed.feed);
                                }
                            }
                        }
                    }
                    list = roomList;
                }
                return list;
            }
        }
        return null;
    }
}
