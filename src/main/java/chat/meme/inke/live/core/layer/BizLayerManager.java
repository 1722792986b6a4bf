/*
 * Process-wide hub that holds the live room's business layers and passes room lifecycle calls and
 * events on to them. Layers are added by addLayer and stay until clearLayers, since the singleton
 * outlives any one activity. Back-press and close-dialog handling stop at the first layer that
 * intercepts, with layers asked in the order they were added.
 */
package chat.meme.inke.live.core.layer;

import android.view.View;

import chat.meme.inke.bean.response.StreamFeed;
import chat.meme.inke.bean.response.StreamInfo;

import java.util.concurrent.CopyOnWriteArraySet;

public class BizLayerManager implements LiveRoomLifecycle, CloseInterceptor {
    /**
     * Iteration works on a snapshot, so layers added or removed during a dispatch are not seen in
     * that pass; adding the same layer twice keeps one entry.
     */
    private final CopyOnWriteArraySet<BizLayer> layers = new CopyOnWriteArraySet<>();
    private static BizLayerManager instance;

    private BizLayerManager() {

    }

    public static BizLayerManager getInstance() {
        if (instance == null) {
            synchronized (BizLayerManager.class) {
                if (instance == null) {
                    instance = new BizLayerManager();
                }
            }
        }
        return instance;
    }

    public void dispatchEvent(int eventId, Object... objects) {
        for (BizLayer bizLayer : layers) {
            if (bizLayer == null) continue;
            // A layer sees only the events it declares interest in, and the default isCareEvent
            // returns false.
            if (bizLayer.isCareEvent(eventId)) {
                bizLayer.handleEvent(eventId, objects);
            }
        }
    }

    public void addLayer(BizLayer layer) {
        layers.add(layer);
    }

    public void clearLayers() {
        layers.clear();
    }

    @Override
    public boolean onBackPressed() {
        for (BizLayer bizLayer : layers) {
            if (bizLayer instanceof CloseInterceptor) {
                if (((CloseInterceptor) bizLayer).onBackPressed()) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public void onDestroy() {
        for (BizLayer bizLayer : layers) {
            bizLayer.onDestroy();
        }
    }

    @Override
    public boolean onInterceptCloseDialog(Runnable yesCallback) {
        for (BizLayer bizLayer : layers) {
            if (bizLayer instanceof CloseInterceptor) {
                if (((CloseInterceptor) bizLayer).onInterceptCloseDialog(yesCallback)) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public void onLeaveRoom() {
        // Each layer runs its own onLeaveRoom first, then float layers are dismissed and removable
        // layers removed, in the order the layers were added.
        for (BizLayer bizLayer : layers) {
            bizLayer.onLeaveRoom();
            if (bizLayer instanceof FloatLayer) {
                ((FloatLayer) bizLayer).dismiss();
            }

            if (bizLayer instanceof RemovableLayer) {
                ((RemovableLayer) bizLayer).remove();
            }
        }
    }

    @Override
    public void onLiveReady(StreamFeed streamFeed, StreamInfo streamInfo) {
        for (BizLayer bizLayer : layers) {
            bizLayer.onLiveReady(streamFeed, streamInfo);
        }
    }

    @Override
    public void onReleaseResource() {
        for (BizLayer bizLayer : layers) {
            bizLayer.onReleaseResource();
        }
    }

    @Override
    public void onLiveFinish() {
        // Goes to the shared default with the manager itself and does not loop over layers, so the
        // layers' own onLiveFinish overrides are not reached through this call.
        LiveRoomLifecycleDefaults.onLiveFinish(this);
    }

    public void dismissFloatLayers() {
        for (BizLayer bizLayer : layers) {
            if (bizLayer instanceof FloatLayer) {
                ((FloatLayer) bizLayer).dismiss();
            }
        }
    }

    @Override
    public void onViewReady(View contentView) {
        for (BizLayer bizLayer : layers) {
            bizLayer.onViewReady(contentView);
        }
    }
}
