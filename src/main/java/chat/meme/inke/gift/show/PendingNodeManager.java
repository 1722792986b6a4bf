/*
 * Parks gift animation nodes whose resources are not ready, grouped by gift id, and hands each
 * group to NodeManager in arrival order once that id is ready. The instance registers itself as a
 * download watcher. onFinish and onHighFinish dispatch by id but skip gifts whose cached type is
 * "fight"; those are dispatched from the group check started in addPending. A node added with
 * needDelay arms a 10-second main-thread timeout: while it is pending, dispatch for that id is
 * held back, and when it fires the group is dispatched. One lock guards the pending map.
 */
package chat.meme.inke.gift.show;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;
import android.util.LongSparseArray;
import android.util.Pair;

import chat.meme.inke.gift.IGiftItem;
import chat.meme.inke.gift.core.download.DownloadWatcher;
import chat.meme.inke.gift.core.download.DownloadWatcherList;
import chat.meme.inke.gift.core.download.GiftDownloadManager;
import chat.meme.inke.gift.core.download.GiftUrls;
import chat.meme.inke.gift.core.download.GroupGiftDownloader;
import chat.meme.inke.gift.db.GiftItem;
import chat.meme.inke.gift.manager.GiftCache;
import chat.meme.inke.gift.show.extension.FightGiftInfo;
import chat.meme.inke.utils.logagent.LogBuilder;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.concurrent.locks.ReentrantLock;

public class PendingNodeManager implements DownloadWatcher {
    private static final String TAG = PendingNodeManager.class.getSimpleName();

    private static PendingNodeManager instance;

    /**
     * Runs on the main looper; what is the gift id cut to int and obj keeps the full id, so the
     * timeout dispatches the whole group.
     */
    @SuppressLint("HandlerLeak")
    private final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            cancelTimeout(msg.what);
            long giftId = (long) msg.obj;
            dispatchNodes(giftId, "fight");
        }
    };

    /**
     * Each call queues another message under the same key; cancelTimeout removes them all.
     */
    private void scheduleTimeout(GiftItem item) {
        Message message = handler.obtainMessage();
        message.what = (int) item.getId();
        message.obj = item.getId();
        handler.sendMessageDelayed(message, 10000L);
    }

    private final ReentrantLock lock = new ReentrantLock();

    private static class PendingNode {
        final GiftItem item;
        final ChainNode<NodeExtension> node;
        /**
         * Uptime clock, so time spent in deep sleep is not counted in the logged wait.
         */
        final long addedAt;
        final int pendingSize;

        private PendingNode(GiftItem item, int pendingSize,
                            ChainNode<NodeExtension> node) {
            this.node = node;
            this.item = item;
            this.pendingSize = pendingSize;
            this.addedAt = SystemClock.uptimeMillis();
        }
    }

    /**
     * Face gifts use the face URL. Others start from the screen URL for pendingSize and take the
     * path from the first element of resolveGiftFile's pair, keeping the screen URL when the pair
     * is null or its first element is not a String.
     */
    private void resolveAndEnqueue(PendingNode pendingNode, int originSize) throws Throwable {
        if (pendingNode == null || pendingNode.item == null) {
            return;
        }
        String path;
        if (pendingNode.item.isFaceGift()) {
            path = GiftUrls.faceUrl(pendingNode.item);
        } else {
            path = GiftUrls.screenUrl(pendingNode.item, pendingNode.pendingSize);

            Pair pair = GiftNodeFactory.resolveGiftFile(pendingNode.item,
                    pendingNode.pendingSize, pendingNode.node, path);
            try {
                path = (String) pair.first;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        pendingNode.node.payload = path;

        NodeManager.getInstance().enqueue(pendingNode.node);

        logPendingTime(pendingNode.item, pendingNode.addedAt, originSize);
    }

    private void dispatchNodes(long giftId, String... skippedTypes) {
        // A pending timeout for this id blocks dispatch until it fires or onHighFinish cancels it.
        if (handler != null && handler.hasMessages((int) giftId)) {
            return;
        }
        try {
            lock.lock();
            if (pendingLists.size() <= 0) {
                return;
            }
            ArrayList<PendingNode> subList = pendingLists.get(giftId);
            if (subList == null || subList.isEmpty()) {
                return;
            }
            // Groups whose cached gift type equals one of skippedTypes stay pending.
            if (isTypeMatched(giftId, skippedTypes)) {
                return;
            }
            Iterator<PendingNode> iterator = subList.iterator();
            PendingNode pendingNode;
            while (iterator.hasNext()) {
                pendingNode = iterator.next();
                // The size passed shrinks as nodes are removed, so a group of 3 logs 3, 2 and 1.
                // If a call throws, the catch below leaves the remaining nodes and the id's entry
                // in place.
                resolveAndEnqueue(pendingNode, subList.size());
                iterator.remove();
            }
            pendingLists.remove(giftId);
        } catch (Throwable e) {
            Log.e(TAG, "onFinish: ", e);
        } finally {
            lock.unlock();
        }
    }

    private boolean isTypeMatched(long giftId, String... skippedTypes) {
        if(skippedTypes != null){
            GiftItem item = GiftCache.getInstance().getItem(giftId);
            // A gift missing from the cache is never skipped.
            if(item == null){
                return false;
            }
            for(String type: skippedTypes){
                if(TextUtils.equals(type, item.getType())){
                    return true;
                }
            }
        }
        return false;
    }

    private void cancelTimeout(long giftId) {
        int key = (int) giftId;
        if (handler.hasMessages(key)) {
            handler.removeMessages(key);
        }
    }

    private void logPendingTime(IGiftItem item, long addedAt, int originSize) {
        long now = SystemClock.uptimeMillis();
        // Example: 1500 ms since addPending is logged as "1.500 seconds".
        float pendingTime = (now - addedAt) / 1000.0f;
        String timeWithSeconds = String.format("%.3f seconds", pendingTime);

        LogBuilder builder = LogBuilder.create("gift-anim");
        builder.putTag("sub-flow", "pending-node");
        builder.putDetail("gift-id", item.getId());
        builder.putDetail("gift-version", item.getVersion());
        builder.putDetail("gift-showPreviewUrl", item.getShowPreviewUrl());
        builder.putDetail("gift-title", item.getTitle());
        builder.putDetail("lost-time", timeWithSeconds);
        builder.putDetail("pending-sub-list-size", originSize);
        builder.send();
    }

    private final LongSparseArray<ArrayList<PendingNode>> pendingLists = new LongSparseArray<>();

    /**
     * Returns the number of gift ids with pending groups, not nodes: 2 for two nodes of one gift
     * and one of another, and -1 for a null item or a failure. A fight gift with a FightGiftInfo
     * extension starts a group check. Any other gift starts a download unless one is active for
     * its id, and is always moved to the front.
     */
    int addPending(GiftItem item, int pendingAnchorSize, ChainNode<NodeExtension> node,
                   boolean needDelay) {
        // Scheduled before the lock, once per call, so repeated adds of one gift queue several
        // messages under one key.
        if (needDelay && item != null) {
            scheduleTimeout(item);
        }
        try {
            lock.lock();
            if (item != null) {
                ArrayList<PendingNode> sameList = pendingLists.get(item.getId());
                if (sameList == null) {
                    sameList = new ArrayList<>();
                    pendingLists.put(item.getId(), sameList);
                }
                PendingNode pendingNode = new PendingNode(item, pendingAnchorSize, node);
                sameList.add(pendingNode);
                if (item.isFightGift() && node.extension instanceof FightGiftInfo) {
                    downloadFightGroup(item, (FightGiftInfo) node.extension);
                } else {
                    if (!GiftDownloadManager.getInstance().isTaskActive(item.getId())) {
                        if (needDelay) {
                            GiftDownloadManager.getInstance().downloadItem(item, false, true);
                        } else {
                            GiftDownloadManager.getInstance().download(item);
                        }
                    }
                    GiftDownloadManager.getInstance().moveTaskToFront(item.getId());
                }
                return pendingLists.size();
            }
        } catch (Throwable e) {
            LogBuilder builder = LogBuilder.create("gift-anim");
            builder.putTag("sub-flow", "pending-node");
            builder.putDetail("gift-id", item.getId());
            builder.putDetail("gift-version", item.getVersion());
            builder.putDetail("gift-showPreviewUrl", item.getShowPreviewUrl());
            builder.putDetail("gift-title", item.getTitle());
            builder.putDetail("pending-list-size", pendingLists.size());
            builder.putException(e);
            builder.send();
        } finally {
            lock.unlock();
        }

        return -1;
    }

    public void clearPending() {
        try {
            lock.lock();
            // A null token removes every pending timeout message; the watcher registration stays.
            handler.removeCallbacksAndMessages(null);
            if (pendingLists.size() > 0) {
                pendingLists.clear();
            }
        } catch (Throwable e) {
            Log.e(TAG, "clearChain: ", e);
        } finally {
            lock.unlock();
        }
    }

    private PendingNodeManager() {
        // Registering in the constructor makes the singleton a download watcher; no method here
        // removes it.
        DownloadWatcherList.getInstance().addWatcher(this);
    }

    public static PendingNodeManager getInstance() {
        if (instance == null) {
            synchronized (PendingNodeManager.class) {
                if (instance == null) {
                    instance = new PendingNodeManager();
                }
            }
        }
        return instance;
    }

    // 合体动画特殊处理
    private void downloadFightGroup(GiftItem item, FightGiftInfo fightGiftInfo) {
        // Checks both this gift and its partner id. On success the group is dispatched with a
        // single null skip type, which matches only a gift whose cached type is null, so the
        // "fight" skip does not apply. A failed check dispatches nothing.
        GroupGiftDownloader giftDownloader = new GroupGiftDownloader(null) {
            @Override
            public void onProgressUpdated(int currentProgress) {
            }


            @Override
            public void onCheckFinished(Long giftId, boolean success) {
                if (success) {
                    PendingNodeManager.this.dispatchNodes(giftId, new String[]{null});
                }
            }


            @Override
            public void onPrimaryFailed(long giftId) {
            }
        };
        Long[] ids = {item.getId(), fightGiftInfo.otherGiftId};
        giftDownloader.checkGifts(Arrays.asList(ids));
    }

    @Override
    public void onFinish(long giftId, long totalBytes) {
        // Gifts of type "fight" are left to the group check.
        dispatchNodes(giftId, "fight");
    }

    @Override
    public void onHighFinish(long giftId, long totalBytes) {
        // Cancels the timeout first, so a delayed group is released as soon as this arrives.
        cancelTimeout(giftId);
        dispatchNodes(giftId, "fight");
    }
}
