/*
 * Plays large gift animations one at a time, taking them from the NodeManager queue. onViewCreated
 * plays the current node and then registers this fragment as the queue's watcher. After that,
 * onNodeJoin starts playback unless a running animation is detected. playNode chooses the Fresco
 * WebP path or the APNG path by file extension. Each path arms a timeout, which frame callbacks
 * cancel. End, error or timeout calls finishNode and then playNext, which polls the next node. The
 * chain stops when a null node hides the view and posts ErrorCodeEvent(0). The playing flag,
 * currentAnimation and timeoutSubscription are shared by these callbacks. onDestroyView clears the
 * queue, the watcher, the pending nodes and the timeout.
 */
package chat.meme.inke.gift.show;

import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Lifecycle;

import chat.meme.inke.StreamingApplication;
import chat.meme.inke.event.ErrorCodeEvent;
import chat.meme.inke.gift.BigGiftAnimView;
import chat.meme.inke.image.ImageLoader;
import chat.meme.inke.utils.DisplayUtils;
import chat.meme.inke.utils.logagent.LogBuilder;

import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.fresco.animation.drawable.AnimatedDrawable2;
import com.facebook.fresco.animation.drawable.BaseAnimationListener;
import com.facebook.imagepipeline.image.ImageInfo;
import com.github.sahasbhop.apngview.ApngDrawable;
import com.github.sahasbhop.apngview.ApngImageLoader;

import java.lang.reflect.Field;
import java.util.concurrent.TimeUnit;

import ludoking.chat.R;

import org.greenrobot.eventbus.EventBus;

import rx.Observable;
import rx.Subscription;

/**
 * 通用动画类  大的动画播放
 */
public class BasePlayingFragment extends Fragment implements NodeManager.ChainNodeWatcher {

    private BigGiftAnimView animView;

    private ConstraintLayout container;
    /**
     * Set true once a node with a payload starts loading. finishNode, the empty-queue branch and
     * the APNG error path set it back to false. onNodeJoin and isAnimVisible read it.
     */
    protected volatile boolean playing;
    /**
     * Holds the last drawable delivered by either loader. checkAnimationRunning uses it to decide
     * whether a new node must wait, and stopAnimation uses it to stop playback.
     */
    private Animatable currentAnimation;

    private ImageLoader webpLoader;

    /**
     * Holds at most one pending timeout. Each play path cancels the previous one before arming a
     * new one, so a stale timer cannot finish a later node.
     */
    Subscription timeoutSubscription;

    // 根据 node 配置重新布局动画
    private void layoutAnimView(Drawable animDrawable, ChainNode<NodeExtension> node, boolean fullscreen) {
        // Clones the container's current constraints, clears only the animation view's
        // constraints, then reapplies size and alignment. Both callers in this class pass
        // fullscreen false, so the scaleBy and dock settings of the node decide the layout.
        final int viewW, viewH;
        final int drawableW, drawableH;

        viewW = container.getWidth();
        viewH = container.getHeight();
        drawableW = animDrawable.getIntrinsicWidth();
        drawableH = animDrawable.getIntrinsicHeight();

        ConstraintSet constraintSet = new ConstraintSet();
        constraintSet.clone(container);
        constraintSet.clear(R.id.base_anim_view);
        // The positive-size checks keep applySizing's height and width modes from dividing by a
        // zero intrinsic dimension.
        if (fullscreen && viewH > 0 && viewW > 0 && drawableW > 0 && drawableH > 0) {
            applySizing(constraintSet, "width", viewW, viewH, drawableW, drawableH, null);
            applyAlignment(constraintSet, "center", "bottom");
        } else {
            if (viewH > 0 && viewW > 0 && drawableW > 0 && drawableH > 0) {
                // In landscape the animation always scales by height
                String vScale = !isPortrait() ? "height" : node.scaleBy;
                applySizing(constraintSet, vScale, viewW, viewH, drawableW, drawableH, node.legacyAnimation);
                applyAlignment(constraintSet, node.dockHorizontal, node.dockVertical);
            } else {
                // With an unknown size both dimensions stay -2 (wrap content) and the view is
                // centered.
                applySizing(constraintSet, "unknown", viewW, viewH, drawableW, drawableH, null);
                applyAlignment(constraintSet, "center", "center");
            }
        }
        constraintSet.applyTo(container);
    }

    /**
     * The delay is in seconds. Callers pass node.priority, and zero or a negative value falls back
     * to 6 seconds. The timer waits on the io scheduler and is delivered on the main thread. If no
     * frame callback cancels it first, it finishes the node and advances the queue.
     */
    private Subscription scheduleTimeout(long seconds, ChainNode<NodeExtension> node) {
        if (seconds <= 0) {
            seconds = 6;
        }
        return Observable.timer(seconds, TimeUnit.SECONDS)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new rx.Subscriber<Long>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(Long aLong) {
                        // A timer that fires after the fragment is gone does nothing, so a dead
                        // view does not touch the queue.
                        if (isFragmentDestroyed() || isDetached()) return;
                        finishNode(node);
                        playNext();
                    }
                });
    }

    private void unsubscribeQuietly(Subscription sub) {
        if (sub != null && !sub.isUnsubscribed()) {
            sub.unsubscribe();
        }
    }

    //判断是否正在播放 如果在播放监听帧对比 如果有问题切换下一个
    private boolean checkAnimationRunning() {
        // Starts from Animatable.isRunning(), which can stay true after the last frame has been
        // shown. It then checks the frame position to decide whether the animation is really still
        // going.
        boolean maybeRunning = currentAnimation != null && currentAnimation.isRunning();
        if (maybeRunning) {
            String tag = null;
            try {
                if (currentAnimation instanceof AnimatedDrawable2) {
                    tag = "webp";
                    Class clzAnim = currentAnimation.getClass();
                    Field fldLastDrawnFrame = clzAnim.getDeclaredField("mLastDrawnFrameNumber");
                    fldLastDrawnFrame.setAccessible(true);
                    int lastDrawnFrame = fldLastDrawnFrame.getInt(currentAnimation);

                    AnimatedDrawable2 webpAnimation = (AnimatedDrawable2) currentAnimation;
                    // Reads Fresco's private last-drawn-frame field by reflection. With 30 frames
                    // and frame 29 drawn, 30 - 29 = 1 is not greater than 1, so the animation
                    // counts as finished.
                    maybeRunning = webpAnimation.getFrameCount() - lastDrawnFrame > 1;
                } else if (currentAnimation instanceof ApngDrawable) {
                    tag = "apng";
                    ApngDrawable apngDrawable = (ApngDrawable) currentAnimation;
                    int currentFrame = apngDrawable.getCurrentFrame();
                    int numberOfFrames = apngDrawable.getNumFrames();
                    // An APNG counts as running until its current frame equals its frame count.
                    maybeRunning = currentFrame != numberOfFrames;
                }

                if (!maybeRunning) {
                    LogBuilder log = LogBuilder.create("gift-anim-seq");
                    log.putTag("sub-flow", "checkAnimationRunning");
                    log.putDetail("flow-result", "keep going");
                    log.putDetail("result-msg", "AnimatedDrawable2 running but last drawn frame is last frame of animation");
                    log.putDetail("anim-type", tag);
                    log.send();
                }
            } catch (Exception e) {
                // If reflection fails, the result stays as the plain isRunning() value.
                Log.w("BasePlayingFragment", "checkAnimationRunning: ", e);
            }
        }
        return maybeRunning;
    }

    private void clearAnimImage() {
        animView.setImageDrawable(null);
    }

    /**
     * A null or unrecognised value means center on that axis. The side numbers are ConstraintSet
     * constants (3 top, 4 bottom, 6 start, 7 end), and the target 0 is the parent. So "left" and
     * "right" attach to the start and end sides.
     */
    private void applyAlignment(ConstraintSet constraintSet, String hAlign, String vAlign) {
        if (vAlign == null) vAlign = "center";
        if (hAlign == null) hAlign = "center";

        switch (vAlign) {
            case "top":
                constraintSet.connect(R.id.base_anim_view, 3, 0, 3);
                break;
            case "bottom":
                constraintSet.connect(R.id.base_anim_view, 4, 0, 4);
                break;
            default:
                constraintSet.centerVertically(R.id.base_anim_view, 0);
                break;
        }

        switch (hAlign) {
            case "left":
                constraintSet.connect(R.id.base_anim_view, 6, 0, 6);
                break;
            case "right":
                constraintSet.connect(R.id.base_anim_view, 7, 0, 7);
                break;
            default:
                constraintSet.centerHorizontally(R.id.base_anim_view, 0);
                break;
        }
    }


    /**
     * Sets the view size in pixels or as layout constants: -1 is match-parent and -2 is
     * wrap-content. A null mode means the drawable's intrinsic size. An unrecognised mode, and
     * "specific" without a NodeSize, both leave wrap-content on both axes.
     */
    private void applySizing(ConstraintSet constraintSet, String scaleMode,
                             int viewW, int viewH, int origW, int origH,
                             NodeSize nodeSize) {
        if (scaleMode == null) {
            scaleMode = "original";
        }
        int newW = -2, newH = -2;
        switch (scaleMode) {
            case "height":
                // The height fills the container and the width keeps the aspect ratio. For
                // example, with viewH 1920 and a 750x1334 drawable, the width is 1920*750/1334 =
                // 1079 in integer division.
                newW = viewH * origW / origH;
                newH = -1;
                break;
            case "width":
                newW = -1;
                // The width fills the container. For example, with viewW 1080 and a 750x1334
                // drawable, the height is 1080*1334/750 = 1920.
                newH = viewW * origH / origW;
                break;
            case "fit":
                newW = newH = -1;
                break;
            case "specific":
                if (nodeSize != null) {
                    newW = nodeSize.width;
                    newH = nodeSize.height;
                }
                break;
            case "original":
                newW = origW;
                newH = origH;
                break;
            case "unknown":
                break;
        }
        constraintSet.constrainWidth(R.id.base_anim_view, newW);
        constraintSet.constrainHeight(R.id.base_anim_view, newH);
    }

    private boolean isApng(String path) {
        return hasSuffix(path, ".png");
    }

    private boolean isWebp(String path) {
        return hasSuffix(path, ".webp");
    }

    /**
     * Plays one node, or ends the chain when the queue is empty. Every branch that does not hand
     * off to a loader calls playNext or returns, so the queue keeps moving. The first guard
     * returns without advancing.
     */
    private void playNode(ChainNode<NodeExtension> node) {
        if (animView == null || isFragmentDestroyed()) {
            //must return here to guarantee the logic flow
            LogBuilder log = LogBuilder.create("gift-anim");
            log.putTag("sub-flow", "gift-player");
            log.putDetail("flow-result", "failed");
            log.putDetail("result-msg", new StringBuilder().append("mBaseAnimView is ").append(animView != null ? "not null" : null).append(", fragment is destroyed = ").append(isFragmentDestroyed()).toString());
            log.send();
            return;
        }

        // A null node means the queue is exhausted: the view is hidden, playing is cleared and
        // ErrorCodeEvent(0) is posted.
        if (node == null) {
            animView.setVisibility(View.GONE);
            playing = false;
            EventBus.getDefault().post(new ErrorCodeEvent(0));
            LogBuilder log = LogBuilder.create("gift-anim");
            log.putTag("sub-flow", "gift-player");
            log.putDetail("flow-result", "finish");
            log.putDetail("result-msg", "no more gift animation");
            log.send();
            return;
        }
        // A node without a payload is skipped and the next one is polled at once.
        if (TextUtils.isEmpty(node.payload)) {
            LogBuilder log = LogBuilder.create("gift-anim");
            log.putTag("sub-flow", "gift-player");
            log.putDetail("flow-result", "ignore");
            log.putDetail("result-msg", "animationPayload is empty");
            log.send();
            playNext();
            return;
        }

        prepareView(node, animView);

        playing = true;
        animView.setVisibility(View.VISIBLE);

        String localPath = node.payload;
        if (!(localPath.startsWith("file://")
                || localPath.startsWith("assets://")
                || localPath.startsWith("http://")
                || localPath.startsWith("https://"))) {
            localPath = "file://" + localPath;
        }
        if (isWebp(localPath)) {
            playWebp(node, localPath);
        } else if (isApng(localPath)) {
            playApng(node, localPath);
        } else {
            logPrePlay(node, "unknown");
            // In this class handleUnknownNode finishes the node and returns false, so playback
            // moves on. A subclass that returns true takes over advancing the queue.
            if (!handleUnknownNode(node, animView)) playNext();
        }
    }

    private void playApng(final ChainNode<NodeExtension> node, final String localPath) {
        logPrePlay(node, "apng");

        clearAnimImage();

        long startAt = System.currentTimeMillis();

        // Add a timeout subscription for the node
        unsubscribeQuietly(timeoutSubscription);
        // node.priority is used as the timeout in seconds.
        timeoutSubscription = scheduleTimeout(node.priority, node);

        // A positive zOrder makes the APNG loop without end, and zOrder then acts as a play time
        // in seconds. The frame listener stops the drawable on the first frame at least zOrder
        // seconds after start. With zOrder 5 it stops at the first frame after 5 s.
        int repeatCount = 1;
        if (node != null && node.zOrder > 0) {
            repeatCount = Integer.MAX_VALUE;
        }
        ApngImageLoader.getInstance().displayApng(localPath, animView, new com.github.sahasbhop.apngview.assist.ApngImageLoadingListener(getContext(), repeatCount) {
            @Override
            protected void onApngLoaded(ApngDrawable apngDrawable) {
                super.onApngLoaded(apngDrawable);
                currentAnimation = apngDrawable;
                apngDrawable.setShowLastFrameOnStop(true);
                apngDrawable.setOnFrameListener(frameIndex -> {
                    // Any frame proves the load worked, so the timeout is dropped from then on.
                    unsubscribeQuietly(timeoutSubscription);
                    onFrame(node, frameIndex);
                    if (node != null && node.zOrder > 0) {
                        long timePassed = System.currentTimeMillis() - startAt;
                        long secondsPassed = timePassed / 1000;
                        if (secondsPassed >= node.zOrder) {
                            apngDrawable.stop();//延时停止动画
                        }
                    }
                });
                layoutAnimView(apngDrawable, node, false);
            }

            @Override
            protected void onApngError(Throwable throwable) {
                super.onApngError(throwable);
                unsubscribeQuietly(timeoutSubscription);
                logError(throwable, localPath, "apng", "onError");
                finishNode(node);
                playing = false;
                playNext();
            }

            @Override
            protected void onAnimationEnd() {
                super.onAnimationEnd();
                unsubscribeQuietly(timeoutSubscription);
                finishNode(node);
                playNext();
            }
        });
    }

    private void playWebp(ChainNode node, String localPath) {
        logPrePlay(node, "webp");

        clearAnimImage();

        // One loader is built per view and reused. onDestroyView drops it so the next view gets a
        // fresh loader.
        if (webpLoader == null) {
            webpLoader = ImageLoader.with(animView);
            webpLoader.init();
        }

        // Add a timeout subscription for the node
        unsubscribeQuietly(timeoutSubscription);
        timeoutSubscription = scheduleTimeout(node.priority, node);

        webpLoader.setScaleType(ScalingUtils.ScaleType.FIT_XY);
        webpLoader.setControllerListener(new BaseControllerListener<ImageInfo>() {
                    @Override
                    public void onFinalImageSet(String id, ImageInfo imageInfo, Animatable someAnimation) {
                        super.onFinalImageSet(id, imageInfo, someAnimation);
                        currentAnimation = someAnimation;
                        //所有资源都加载后开始播放
                        attachAnimatedDrawable(node, someAnimation);
                    }

                    @Override
                    public void onFailure(String id, Throwable throwable) {
                        super.onFailure(id, throwable);

                        logError(throwable, localPath, "webp", "onFailure");
                        unsubscribeQuietly(timeoutSubscription);
                        finishNode(node);
                        playNext();
                    }

                    @Override
                    public void onIntermediateImageFailed(String id, Throwable throwable) {
                        super.onIntermediateImageFailed(id, throwable);

                        logError(throwable, localPath, "webp", "onIntermediateImageFailed");
                        unsubscribeQuietly(timeoutSubscription);
                        finishNode(node);
                        playNext();
                    }
                });
        webpLoader.load(Uri.parse(localPath));
    }

    /**
     * Only Fresco's AnimatedDrawable2 gets a listener. Any other Animatable keeps its timeout, so
     * only the timeout moves the queue on.
     */
    private void attachAnimatedDrawable(ChainNode<NodeExtension> node, Animatable someAnimation) {
        if (someAnimation instanceof AnimatedDrawable2) {
            long startAt = System.currentTimeMillis();
            AnimatedDrawable2 webpDrawable = (AnimatedDrawable2) someAnimation;
            final int loopCount = webpDrawable.getLoopCount();
            layoutAnimView(webpDrawable, node, false);
            webpDrawable.setAnimationListener(new BaseAnimationListener() {
                boolean stopToNextChainNode = false;

                @Override
                public void onAnimationFrame(AnimatedDrawable2 drawable, int frameNumber) {
                    super.onAnimationFrame(drawable, frameNumber);
                    onFrame(node, frameNumber);
                    unsubscribeQuietly(timeoutSubscription);
                    if (node != null && node.zOrder > 0) {
                        long timePassed = System.currentTimeMillis() - startAt;
                        long secondsPassed = timePassed / 1000;
                        if (secondsPassed >= node.zOrder) {
                            drawable.stop();//延时停止动画
                            return;
                        }
                    }
                    // With loopCount 1 and 30 frames, the test becomes frameNumber >= 29, so
                    // playback stops on the last frame.
                    if (loopCount != 0 && frameNumber * loopCount >= drawable.getFrameCount() * loopCount - 1) {
                        drawable.stop();
                    }
                }

                @Override
                public void onAnimationRepeat(AnimatedDrawable2 drawable) {
                    super.onAnimationRepeat(drawable);
                    unsubscribeQuietly(timeoutSubscription);
                    // In Fresco a loop count of 0 means infinite looping. Stopping on the first
                    // repeat plays such a WebP once through.
                    if (drawable.getLoopCount() == 0) {
                        drawable.stop();
                    }
                }

                @Override
                public void onAnimationStop(AnimatedDrawable2 drawable) {
                    super.onAnimationStop(drawable);
                    // Stop can be reported more than once. The flag makes finishNode and playNext
                    // run once per node.
                    if (stopToNextChainNode) return;
                    stopToNextChainNode = true;
                    unsubscribeQuietly(timeoutSubscription);
                    finishNode(node);
                    playNext();
                }
            });
        }
    }

    private void logPrePlay(ChainNode<NodeExtension> node, String animType) {
        LogBuilder log = LogBuilder.create("gift-anim");
        log.putTag("sub-flow", "pre-play");
        log.putDetail("anim-type", animType);
        log.putDetail("node-dump", node == null ? null : node.toJson());
        log.send();
    }

    private void logError(Throwable targetError, String localPath, String type, String tag) {
        LogBuilder log = LogBuilder.create("gift-anim");
        log.putTag("sub-flow", "gift-player");
        log.putDetail("flow-result", "error");
        log.putDetail("anim-type", type);
        log.putDetail("gift-local-path", localPath);
        log.putStackTrace(tag, targetError);
        log.send();
    }


    //停止当前动画
    public void stopAnimation() {
        // Does nothing unless the view is visible and playing is set.
        if (!isAnimVisible()) return;
        if (currentAnimation != null) {
            currentAnimation.stop();
        }
    }

    protected boolean hasSuffix(String file, String suffix) {
        // Matches the exact suffix or its all-uppercase form only, so "a.WEBP" matches and
        // "a.Webp" does not.
        return file != null
                && (file.endsWith(suffix) || file.endsWith(suffix.toUpperCase()));
    }

    @Override
    public boolean isAvailable() {
        return animView != null && !isFragmentDestroyed();
    }

    public boolean isPortrait() {
        DisplayMetrics metrics = DisplayUtils.getDisplayMetrics(StreamingApplication.getInstance());
        // Missing metrics count as portrait. A square screen counts as landscape, because equal
        // width and height fail the less-than test.
        return metrics == null || metrics.widthPixels < metrics.heightPixels;
    }

    /**
     * Logs and finishes the node, then returns false so playNode advances the queue. An override
     * returning true must advance the queue itself.
     */
    protected boolean handleUnknownNode(ChainNode<NodeExtension> node, BigGiftAnimView baseAnimView) {
        LogBuilder log = LogBuilder.create("gift-anim");
        log.putTag("sub-flow", "gift-player");
        log.putDetail("flow-result", "ignore");
        log.putDetail("result-msg", "unknown node");
        log.putDetail("node-payload", node.payload);
        log.send();
        finishNode(node);
        return false;
    }

    protected void prepareView(ChainNode<NodeExtension> node, BigGiftAnimView baseAnimView) {

    }

    protected boolean isFragmentDestroyed() {
        Lifecycle.State state = getLifecycle().getCurrentState();
        // INITIALIZED also counts as destroyed, so playback is refused before onCreate as well as
        // after destroy.
        return state == Lifecycle.State.DESTROYED || state == Lifecycle.State.INITIALIZED;
    }

    public boolean isAnimVisible() {
        if (animView == null) return false;
        return animView.getVisibility() == View.VISIBLE && playing;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.container = (ConstraintLayout) inflater.inflate(R.layout.fragment_base_gift_playing, container, false);
        return this.container;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        LogBuilder log = LogBuilder.create("gift-anim");
        log.putTag("sub-flow", "gift-player");
        log.putDetail("flow-result", "onDestroyView");
        log.send();

        // The watcher is removed first, so clearing the queue and pending nodes cannot call back
        // into this dying view. Then the timeout is cancelled.
        NodeManager.getInstance().clearWatcher();
        NodeManager.getInstance().clear();
        PendingNodeManager.getInstance().clearPending();
        unsubscribeQuietly(timeoutSubscription);
        webpLoader = null;
    }

    @Override
    public void onNodeJoin() {
        if (animView == null || isFragmentDestroyed()) {
            Log.w("BasePlayingFragment", "onNodeJoin() ignore animation reason :"
                    + "mBaseAnimView = " + animView + " , isDestroyed() = " + isFragmentDestroyed());
            LogBuilder log = LogBuilder.create("gift-anim-seq");
            log.putTag("sub-flow", "onNodeJoin");
            log.putDetail("flow-result", "ignore");
            log.putDetail("result-msg", new StringBuilder().append("mBaseAnimView is ").append(animView != null ? "not null" : null).append(", fragment is destroyed = ").append(isFragmentDestroyed()).toString());
            log.send();
            return;
        }
        // While a real animation is running, the new node just waits in the queue, because the
        // running one calls playNext when it ends. Otherwise the current node is played directly
        // rather than polled.
        if (playing && animView.getVisibility() == View.VISIBLE && checkAnimationRunning()) {
            LogBuilder log = LogBuilder.create("gift-anim-seq");
            log.putTag("sub-flow", "onNodeJoin");
            log.putDetail("flow-result", "ignore");
            log.putDetail("result-msg", new StringBuilder().append("mBaseAnimView is ").append(animView != null ? "not null" : null).append(", mPlaying = ").append(playing).toString());
            log.send();
        } else {
            playNode(NodeManager.getInstance().currentNode());
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        animView = view.findViewById(R.id.base_anim_view);

        LogBuilder log = LogBuilder.create("gift-anim");
        log.putTag("sub-flow", "gift-player");
        log.putDetail("flow-result", "onViewCreated");
        log.putDetail("flow-msg", toString());
        log.send();

        // The queue's current node is played before registering as watcher, so a node queued
        // before the view existed is not missed.
        playNode(NodeManager.getInstance().currentNode());
        NodeManager.getInstance().setWatcher(this);
    }

    @Override
    public String toString() {
        String act = getActivity() != null ? getActivity().toString() : null;
        return super.toString() + "##" + act;
    }

    protected void playNext() {
        // Advances the queue. A null result ends the chain in playNode.
        playNode(NodeManager.getInstance().pollNext());
    }

    /**
     * Hides the view, reports status 2 to the node's callback, and clears playing. Every end,
     * error and timeout path calls it before playNext.
     */
    protected void finishNode(ChainNode<NodeExtension> node) {
        if (animView != null) {
            animView.setVisibility(View.GONE);
        }
        if (node != null && node.callback != null) {
            node.callback.onCallBackStatus(2);
        }
        playing = false;
    }

    /**
     * Hook called on every frame from both the APNG and the WebP paths. It does nothing here.
     */
    protected void onFrame(ChainNode<NodeExtension> node, int frameIndex) {
    }

}
