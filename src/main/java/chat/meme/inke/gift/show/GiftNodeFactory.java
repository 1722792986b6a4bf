/*
 * Builds ChainNode animation nodes from gift items, but only for on-screen gifts, face gifts
 * arriving by broadcast, and fight gifts; any other gift yields null. createNode and
 * createNodeWithLevel both funnel into createNodeWithExtension, filling in level -1 and a null
 * extension. When a needed animation file is absent locally, the node is parked in
 * PendingNodeManager and null is returned, so callers must read null as "nothing to play now".
 * resolveGiftFile is a separate static helper that picks a fallback local file and can preset a
 * node's layout.
 */
package chat.meme.inke.gift.show;

import android.text.TextUtils;
import android.util.Pair;

import chat.meme.inke.gift.IGiftItem;
import chat.meme.inke.gift.db.GiftItem;
import chat.meme.inke.gift.core.download.GiftDownloadManager;
import chat.meme.inke.gift.core.download.GiftUrls;
import chat.meme.inke.gift.manager.GiftCache;
import chat.meme.inke.gift.show.extension.FightGiftInfo;
import chat.meme.inke.utils.DisplayUtils;
import chat.meme.inke.utils.logagent.LogBuilder;

import java.io.File;

/**
 * <p>
 * 根据礼物信息生成礼物动画节点。
 * </p>
 */
public class GiftNodeFactory {

    /**
     * 获取礼物动画的本地文件路径，以及是否可以静态展示
     */
    public static Pair resolveGiftFile(IGiftItem giftItem, int giftLevel, ChainNode<NodeExtension> node, String extId) {
        // Returns a raw Pair of (path, Boolean). If extId exists it comes back unchanged with
        // false. Otherwise the low-screen file is used when its URL is set, else the level preview
        // file.
        String localName = extId;
        boolean canRunStatic = false;
        //外层动画文件不存在
        if (!new File(extId).exists()) {
            //不存在清晰动图
            if (TextUtils.isEmpty(giftItem.getLowScreenUrl())) {
                //查本地等级档次文件
                String preFile = GiftUrls.levelPreviewUrl(giftItem, giftLevel);
                localName = preFile;
                if (node != null) {
                    // fillNode copies the gift's scale and dock settings only while zOrder is -1,
                    // so setting zOrder here keeps the specific layout below unless the duration
                    // is itself -1.
                    node.zOrder = giftItem.getDuration();
                    node.scaleBy = "specific";
                    // Fixed square box of 350dp converted to pixels for the preview.
                    int maxSize = DisplayUtils.dpToPxDefault(350f);
                    node.legacyAnimation = new NodeSize(maxSize, maxSize);
                    node.dockHorizontal = "center";
                    node.dockVertical = "center";
                    if (!TextUtils.isEmpty(giftItem.getScreenUrl())) {
                        // canRunStatic can be true only when a node was passed in and the gift has
                        // a non-empty screen URL.
                        canRunStatic = true;
                    }

                }
            } else {
                //查本地清晰动图
                localName = GiftUrls.lowScreenUrl(giftItem);
            }
        }
        return Pair.create(localName, canRunStatic);
    }

    private void logMissingFile(IGiftItem giftItem, int pendingCount) {
        LogBuilder logBuilder = LogBuilder.create("gift-anim");
        logBuilder.putTag("sub-flow", "create-node");
        logBuilder.putDetail("gift-id", giftItem.getId());
        logBuilder.putDetail("gift-version", giftItem.getVersion());
        logBuilder.putDetail("gift-showPreviewUrl", giftItem.getShowPreviewUrl());
        logBuilder.putDetail("gift-title", giftItem.getTitle());
        logBuilder.putDetail("process-flow", "local file not exist");
        logBuilder.putDetail("flow-result", "Intercept");
        logBuilder.putDetail("pending-list-size", pendingCount);
        // Records whether a download task is active for this gift id, to tell an in-flight
        // download from one not yet started.
        logBuilder.putDetail("gift-download", GiftDownloadManager.getInstance().isTaskActive(giftItem.getId()) ? "downloading" : "not downloading, maybe waiting");
        logBuilder.send();
    }

    /**
     * 默认的图片填充方法；
     */
    private void fillNode(IGiftItem giftItem, NodeExtension extension, ChainNode<NodeExtension> node, String localName) {
        // A zOrder other than -1 means layout was already set (see resolveGiftFile), so the gift's
        // own values are not applied.
        if (node.zOrder == -1) {
            node.scaleBy = giftItem.getScaleBy();
            node.dockVertical = giftItem.getVerticalDock();
            node.dockHorizontal = giftItem.getHorizontalDock();
        }
        node.priority = giftItem.getDuration();
        node.extension = extension;
        // The payload is the local file path, even when that file does not exist yet.
        node.payload = localName;
    }

    public ChainNode<NodeExtension> createNode(IGiftItem giftItem, boolean fromBroadcast) {
        // Level -1 is passed straight through to GiftUrls.screenUrl for the file path.
        return createNodeWithLevel(giftItem, fromBroadcast, -1);
    }

    public ChainNode<NodeExtension> createNodeWithLevel(IGiftItem giftItem, boolean fromBroadcast, int giftLevel) {
        return createNodeWithExtension(giftItem, fromBroadcast, giftLevel, null);
    }

    /**
     * @param extension 额外的信息
     */
    public ChainNode<NodeExtension> createNodeWithExtension(IGiftItem giftItem,
                                                            boolean fromBroadcast, int giftLevel, NodeExtension extension) {
        ChainNode<NodeExtension> node = null;
        // A null gift is logged together with the requested level and yields null.
        if (giftItem == null) {
            LogBuilder logBuilder = LogBuilder.create("gift-anim");
            logBuilder.putTag("sub-flow", "create-node");
            logBuilder.putDetail("flow-result", "failed");
            logBuilder.putDetail("result-msg", "gift item is null");
            logBuilder.putDetail("gift-level", giftLevel);
            logBuilder.send();
            return null;
        }
        //纯展示/哄娃娃/猜拳
        if (giftItem.isOnscreen() || (giftItem.isFaceGift() && fromBroadcast) || giftItem.isFightGift()) {
            boolean needDownload = false;
            //对方猜拳礼物文件是否存在
            if (giftItem.isFightGift() && extension instanceof FightGiftInfo) {
                long otherGiftId = ((FightGiftInfo) extension).otherGiftId;
                //不需要展示猜拳对方
                if (otherGiftId <= 0) {
                    return null;
                }
                GiftItem otherGift = GiftCache.getInstance().getItem(otherGiftId);
                // If the opponent gift is not cached, its file is not checked and does not force a
                // download.
                if (otherGift != null) {
                    // The opponent file is always looked up at level 1, whatever the requested
                    // level.
                    String otherFile = GiftUrls.screenUrl(otherGift, 1);
                    if (!new File(otherFile).exists()) {
                        needDownload = true;
                    }
                }
            }
            //生成item节点
            node = new ChainNode<>();
            //动画文件路径
            String localName = null;
            // Face gifts use their face file and ignore giftLevel.
            if (giftItem.isFaceGift()) {
                localName = GiftUrls.faceUrl(giftItem);
            } else {
                localName = GiftUrls.screenUrl(giftItem, giftLevel);
            }
            //填充节点
            fillNode(giftItem, extension, node, localName);
            // OR-ing keeps an opponent-file miss even when this gift's own file exists.
            needDownload |= !new File(localName).exists();
            //不存在，进入下载任务;任意一个礼物文件不存在
            if (needDownload) {
                // The cast requires the item to actually be a GiftItem. The last flag is true only
                // for gifts that are neither face nor fight gifts.
                int pendingCount = PendingNodeManager.getInstance().addPending((GiftItem) giftItem,
                        giftLevel, node, !giftItem.isFaceGift() && !giftItem.isFightGift());
                logMissingFile(giftItem, pendingCount);
                //返回null
                return null;
            }
        }
        return node;
    }
}
