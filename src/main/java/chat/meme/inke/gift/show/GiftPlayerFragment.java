/*
 * Plays gift animations on top of BasePlayingFragment and adds two things: face-effect gifts sent
 * to FaceEffectManager, and per-extension-class handlers driven by the node lifecycle. prepareView
 * finds or creates the handler and calls onPreAnimationStart, onFrame forwards frame indexes, and
 * finishNode calls onAnimationEnd after the base class finishes. The handler map is emptied
 * whenever the view is created or destroyed, since each handler was initialized against the old
 * view.
 */
package chat.meme.inke.gift.show;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.Lifecycle;

import chat.meme.inke.StreamingApplication;
import chat.meme.inke.activity.LiveShowInterface;
import chat.meme.inke.gift.BigGiftAnimView;
import chat.meme.inke.gift.show.extension.BaseExtension;
import chat.meme.inke.utils.logagent.LogBuilder;
import chat.meme.inke.view.CustomToast;
import chat.meme.videosdk.video.FaceEffectManager;

import java.io.File;
import java.util.HashMap;

import ludoking.chat.R;

public class GiftPlayerFragment extends BasePlayingFragment {
    /**
     * Set in onAttach only when the host context implements LiveShowInterface; while it is null,
     * no node goes to the face engine.
     */
    private LiveShowInterface liveShow;
    private int roomType;

    private final HashMap<Class<?>, BaseExtension> handlers = new HashMap<>();

    private void reportBundleEvent(String msg, String payload) {
        LogBuilder builder = LogBuilder.create("gift-anim");
        builder.putTag("sub-flow", "gift-player");
        builder.putDetail("flow-result", "ignore");
        builder.putDetail("result-msg", msg);
        builder.putDetail("anim-type", "face");
        builder.putDetail("node-payload", payload);
        builder.send();
    }

    /**
     * Each early exit reports, finishes the node and calls playNext so the queue keeps moving; on
     * success both wait for onEffectFinish.
     */
    private void playFaceEffect(final ChainNode<NodeExtension> node) {
        if (!FaceEffectManager.getInstance(StreamingApplication.getInstance()).hasListener() ||
                !isFaceAllowed()) {
            reportBundleEvent("face engine not available or room type disable [" +
                    roomType + "]", node.payload);
            finishNode(node);
            playNext();
            return;
        }
        final String path = node.payload;
        if (node.payload == null) {
            reportBundleEvent("bundle is null", null);
            finishNode(node);
            playNext();
            return;
        }
        // Only a bundle already on disk is played; nothing is downloaded here, so a missing file
        // just skips the node.
        File file = new File(path);
        if (!file.exists()) {
            Log.e("BasePlayingFragment", "Please DO NOT send large un-downloaded resource to me, I will not download "
                    + "for your!");
            reportBundleEvent("bundle not exist", path);
            finishNode(node);
            playNext();
            return;
        }
        final Toast tip = CustomToast
                .makeText(getContext(), R.string.turntocamera, Toast.LENGTH_SHORT);
        // The queued clear here is paired with the two queued loads in restoreFace, which run when
        // the effect ends.
        FaceEffectManager.getInstance(StreamingApplication.getInstance()).queueMagicClear();
        FaceEffectManager.getInstance(StreamingApplication.getInstance())
                .applyEffect(path, new FaceEffectManager.IFaceEffectCallback() {
                    @Override
                    public void onEffectFinish() {
                        // A callback that arrives after destruction only restores the face state:
                        // the node is not finished and playNext is not called.
                        if (isFragmentDestroyed()) {
                            restoreFace();
                            return;
                        }
                        Runnable finishTask = new Runnable() {
                            @Override
                            public void run() {
                                finish();
                            }
                        };
                        View rootView = getView();
                        if (rootView != null) {
                            // View.post runs finish() on the UI thread. If there is no view,
                            // the main looper runs it instead.
                            rootView.post(finishTask);
                        } else {
                            new Handler(Looper.getMainLooper()).post(finishTask);
                        }
                    }

                    @Override
                    public void onTracking(boolean tracking) {
                        // Shows the turn-to-camera hint while tracking is lost and cancels it once
                        // tracking returns.
                        if (tip == null) {
                            return;
                        }

                        if (!tracking) {
                            tip.show();
                        } else {
                            tip.cancel();
                        }
                    }

                    // finishNode runs first so the node's handler gets onAnimationEnd, then the
                    // face state is restored, and only then does playNext start the next node.
                    private void finish() {
                        finishNode(node);
                        restoreFace();
                        playNext();
                    }

                    private void restoreFace() {
                        FaceEffectManager.getInstance(StreamingApplication.getInstance())
                                .queueEffectPathLoad();
                        FaceEffectManager.getInstance(StreamingApplication.getInstance())
                                .queueMagicLoad();
                        if (tip != null) {
                            tip.cancel();
                        }
                    }
                });
    }

    /**
     * Room types 4, 8 and 256 turn face effects off; every other value, including the default 0
     * before setRoomType, allows them.
     */
    public boolean isFaceAllowed() {
        return 4 != roomType && 8 != roomType && 256 != roomType;
    }

    public void setRoomType(int roomType) {
        this.roomType = roomType;
    }

    @Override
    protected boolean handleUnknownNode(ChainNode<NodeExtension> node, BigGiftAnimView animView) {
        // A .bundle payload goes to the face engine only when liveShow exists and reports cast;
        // any other case is left to the base class.
        boolean isFaceGift = hasSuffix(node.payload, ".bundle");
        if (liveShow != null && liveShow.isCast() && isFaceGift) {
            // The animation view is hidden for the face effect, and true reports the node as
            // taken.
            animView.setVisibility(View.GONE);
            playFaceEffect(node);
            return true;
        }
        return super.handleUnknownNode(node, animView);
    }

    @Override
    protected boolean isFragmentDestroyed() {
        // INITIALIZED counts as destroyed too, so a face callback arriving before onCreate is
        // treated like one after destruction.
        Lifecycle.State state = getLifecycle().getCurrentState();
        return state == Lifecycle.State.DESTROYED ||
                state == Lifecycle.State.INITIALIZED;
    }

    @Override
    public void onAttach(final Context context) {
        super.onAttach(context);
        if (context instanceof LiveShowInterface) {
            this.liveShow = ((LiveShowInterface) context);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Handlers were initialized with this view, so they are dropped with it.
        handlers.clear();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Cleared again on a new view so every handler gets onInit with the current root view.
        handlers.clear();
    }

    @Override
    protected void onFrame(ChainNode<NodeExtension> cache, int lastFrameIndex) {
        // Only a handler already cached by prepareView gets the frame; none is created here.
        super.onFrame(cache, lastFrameIndex);
        if (cache.extension != null) {
            BaseExtension handler = handlers.get(cache.extension.getClass());
            if (handler != null) {
                handler.onFrame(cache.extension, lastFrameIndex);
            }
        }
    }

    @Override
    protected void finishNode(ChainNode<NodeExtension> node) {
        // The base class finishes first; onAnimationEnd follows only if prepareView cached a
        // handler for this extension class.
        super.finishNode(node);
        if (node.extension != null) {
            BaseExtension handler = handlers.get(node.extension.getClass());
            if (handler != null) {
                handler.onAnimationEnd(node.extension);
            }
        }
    }

    @Override
    protected void prepareView(ChainNode<NodeExtension> node, BigGiftAnimView animView) {
        super.prepareView(node, animView);
        // Cleared before the null check, so even a null node leaves no draw handler from the
        // previous animation.
        animView.setDrawHandler(null);
        if (node == null) {
            return;
        }

        if (node.extension != null) {
            Class<?> clazz = node.extension.getClass();
            BaseExtension handler = handlers.get(clazz);
            if (handler == null) {
                // Created lazily, once per extension class per view, and onInit receives the root
                // view cast to ConstraintLayout plus the animation view. A null from the factory
                // is not cached, so the lookup repeats for the next node of that class.
                handler = GiftHandlerFactory.createHandler(clazz);
                if (handler != null) {
                    handler.onInit((ConstraintLayout) getView(), animView);
                    handlers.put(clazz, handler);
                }
            }
            if (handler != null) {
                handler.onPreAnimationStart(node.extension);
            }
        }
    }
}
