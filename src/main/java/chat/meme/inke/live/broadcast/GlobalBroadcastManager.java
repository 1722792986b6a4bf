/*
 * Queues incoming broadcasts and shows them one at a time, each on a view chosen by the
 * broadcast's exact runtime class. The constructor registers up to two views, and each view
 * reports back to this manager through its callback. New items enter at the tail through
 * queueBroadcast, or at the head through enqueueBroadcast. Every insertion and every view finish
 * calls dispatchNext, which starts the next item only while no registered view is running. Clicks
 * on a view also come back here, where the view's tag is checked against currentLiveId to choose
 * between a notice dialog and navigation.
 */
package chat.meme.inke.live.broadcast;

import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewStub;

import androidx.appcompat.app.AlertDialog;

import chat.meme.inke.activity.LiveShowActivity;
import chat.meme.inke.link.SchemaRouter;
import chat.meme.inke.link.SchemaType;
import chat.meme.inke.navigation.StreamServiceHelper;
import chat.meme.inke.rtm.GameBroadcastActData;
import chat.meme.inke.rtm.GlobalBroadcast;
import chat.meme.inke.rtm.GlobalBroadcastData;
import chat.meme.inke.utils.CollectionUtils;
import chat.meme.inke.utils.CommonUtils;

import util.log.Logger;

import java.util.HashMap;
import java.util.Vector;

import ludoking.chat.R;

/**
 * Broadcast Manager.
 * Handles queuing the broadcast into a single manager
 */
public class GlobalBroadcastManager implements BroadcastViewInterface.BroadcastCallback {

    /**
     * Broadcasts not yet shown; index 0 is the next one handed out.
     */
    private Vector<GlobalBroadcast> pending = new Vector<>();
    /**
     * Lookup uses data.getClass(), so only the exact registered classes match. An instance of a
     * subclass finds no view.
     */
    private final HashMap<Class<?>, BroadcastViewInterface> viewsByType
            = new HashMap<>(/*initialCapacity=*/2);

    /**
     * Live room being watched, or 0 after reset. Click tags are compared against it so that
     * tapping a broadcast about the current room shows a notice instead of reopening the room.
     */
    private long currentLiveId;

    /**
     * Either stub may be null. That kind of broadcast then has no view, and dispatchNext discards
     * it when it reaches the head of the queue.
     */
    public GlobalBroadcastManager(ViewStub giftSub, ViewStub gameGIftSub) {
        if (giftSub != null) {
            NormalGlobalBroadcast giftGlobalBroadcastV3 = new NormalGlobalBroadcast(giftSub);
            giftGlobalBroadcastV3.initCallback(this);
            viewsByType.put(GlobalBroadcastData.class, giftGlobalBroadcastV3);
        }
        if (gameGIftSub != null) {
            GameGlobalBroadcast gameGlobalBroadcast = new GameGlobalBroadcast(gameGIftSub);
            gameGlobalBroadcast.initCallback(this);
            viewsByType.put(GameBroadcastActData.GameCastData.class, gameGlobalBroadcast);
        }
    }

    /**
     * Guards against a nested dispatchNext, for example from a finish callback that arrives while
     * the loop is still handing out an item.
     */
    volatile boolean dispatching;


    private boolean isAnyRunning() {
        for (BroadcastViewInterface bvi : viewsByType.values()) {
            if (bvi != null && bvi.isRunning()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Hands out at most one item per call, and only when no view is running. The next item waits
     * for onBroadcastFinish or a new insertion. Items without a view are removed and dropped. For
     * example, with only the gift view registered and a queue of [GameCastData,
     * GlobalBroadcastData], the first is discarded and the second is shown. Once onDataPeek is
     * called, the item has left the queue whether or not the view displays it.
     */
    private void dispatchNext() {
        if (dispatching || CollectionUtils.isListEmpty(pending)) {
            return;
        }
        dispatching = true;

        if (!isAnyRunning()) {
            BroadcastViewInterface bvi = null;
            while (bvi == null && !pending.isEmpty()) {
                GlobalBroadcast data = pending.remove(0);
                bvi = viewsByType.get(data.getClass());
                if (bvi != null) {
                    bvi.onDataPeek(data);
                }
            }
        }

        dispatching = false;
    }

    /**
     * Used instead of navigation whenever accumulatedBeansEnabled is set, whatever the tag holds.
     */
    private void showStreamerNotice(View v) {
        AlertDialog.Builder builder = new AlertDialog.Builder(v.getContext());
        builder.setMessage(v.getContext().getString(R.string.act_ceremony_notice_streamer));
        builder.setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int whichButton) {
                dialog.dismiss();
            }
        });
        builder.show();
    }

    private void showNotice(View v) {
        AlertDialog.Builder builder = new AlertDialog.Builder(v.getContext());
        builder.setMessage(v.getContext().getString(R.string.act_ceremony_notice));
        builder.setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.show();
    }


    /**
     * A cacheIndex of -1 makes the banner fall back to its default head icon.
     */
    public void addTextBroadcast(CharSequence grabMessage, String schema, int playseconds, String titleKey) {
        enqueueBroadcast(grabMessage, schema, playseconds, titleKey, -1);
    }

    /**
     * Builds a plain-text item. The view uses grabMessage as the marquee text and schema as the
     * click target, and it multiplies playseconds by 1000. titleKey, which labels the detail
     * button, is kept only when schema is non-empty, so a button never appears without a link.
     */
    public void enqueueBroadcast(CharSequence grabMessage, String schema, int playseconds, String titleKey, int cacheIndex) {
        GlobalBroadcastData broadcastData = new GlobalBroadcastData();
        broadcastData.grabMessage = grabMessage;
        broadcastData.schema = schema;
        broadcastData.playSeconds = playseconds;
        broadcastData.cachedIndex = cacheIndex;
        if (!TextUtils.isEmpty(schema)) {
            broadcastData.targetTitleKey = titleKey;
        }

        // Inserted at the head, so it jumps ahead of items already waiting.
        pending.add(0, broadcastData);
        dispatchNext();
    }

    /**
     * 队列
     */
    public void queueBroadcast(GlobalBroadcast broadcast) {
        // Appended at the tail, behind anything added earlier or pushed to the head.
        pending.add(broadcast);
        dispatchNext();
    }

    /**
     * Pending is cleared before the views are reset. Resetting a view cancels its animation, and
     * the cancel listener calls onBroadcastFinish, which then finds an empty queue and starts
     * nothing.
     */
    public void reset() {
        currentLiveId = 0;
        pending.clear();
        dispatching = false;

        for (BroadcastViewInterface bvi : viewsByType.values()) {
            if (bvi != null) {
                bvi.reset();
            }
        }
    }

    public void setCurrentLiveId(long currentLiveId) {
        this.currentLiveId = currentLiveId;
    }

    /**
     * The tag is set by the banner: a uid for gift broadcasts, or the schema string (possibly
     * null) for plain text. A null tag ignores the click. A Long equal to currentLiveId shows a
     * notice; any other Long opens that stream. A String beginning with the watch-live prefix has
     * the digits after the prefix parsed and compared the same way. Every other String is routed
     * through SchemaRouter. Any exception from parsing or navigation is logged and swallowed.
     */
    @Override
    public void onBroadcastClick(View v) {
        if (v.getTag() == null) {
            return;
        }
        try {
            if (LiveShowActivity.accumulatedBeansEnabled) {
                showStreamerNotice(v);
            } else {
                Object tag = v.getTag();
                if (tag instanceof Long) {
                    if (((Long) v.getTag()).longValue() == currentLiveId) {
                        showNotice(v);
                    } else {
                        StreamServiceHelper.startStream(v.getContext(), (Long) v.getTag(), 1003, 0L);
                    }
                } else if (tag instanceof String) {
                    String schema = (String) tag;
                    if (schema.startsWith(SchemaType.SCHEMA_WATCH_LIVE.getString())) {
                        Long uuid = Long.valueOf(CommonUtils.parseDigitsAsLong(schema.substring(SchemaType.SCHEMA_WATCH_LIVE.getPatternLength())));
                        if (uuid.longValue() == currentLiveId) {
                            showNotice(v);
                            return;
                        }
                    }
                    SchemaRouter.handleSchema(v.getContext(), schema);
                }
            }
        } catch (Exception e) {
            Logger.e(e);
        }

    }

    /**
     * Called when a view's animation ends or is cancelled; tries to start the next queued item.
     */
    @Override
    public void onBroadcastFinish() {
        dispatchNext();
    }
}
