/*
 * Plays a fight overlay on a big-gift animation: the opposing gift's animated WebP and a win, lose
 * or draw badge, plus the sender panel from the superclass. onPreAnimationStart looks up the
 * opposing gift in GiftCache, resolves its screen URL and loads both images through createLoader.
 * When Fresco delivers an animated drawable, onImageLoaded calls layoutDrawable. That method
 * rebuilds the target view's constraints inside the container from the drawable's intrinsic size
 * and the gift's scale and dock settings. onInit must run first, because it stores the container
 * that layoutDrawable measures and binds both views.
 */
package chat.meme.inke.gift.show.extension;

import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;

import chat.meme.inke.StreamingApplication;
import chat.meme.inke.gift.BigGiftAnimView;
import chat.meme.inke.gift.core.download.GiftUrls;
import chat.meme.inke.gift.db.GiftItem;
import chat.meme.inke.gift.manager.GiftCache;
import chat.meme.inke.gift.show.ChainNode;
import chat.meme.inke.gift.show.NodeExtension;
import chat.meme.inke.gift.show.NodeSize;
import chat.meme.inke.image.AnimatedDrawableFactoryBuilder;
import chat.meme.inke.image.ImageLoader;
import chat.meme.inke.utils.DisplayUtils;

import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.fresco.animation.drawable.AnimatedDrawable2;
import com.facebook.imagepipeline.image.ImageInfo;

import ludoking.chat.R;

public class FightGiftExtension extends SenderInfoExtension {

    private static final String logTag = "d";

    /**
     * The ConstraintLayout whose constraints layoutDrawable clones and rewrites; set in onInit.
     */
    private ConstraintLayout container;
    private BigGiftAnimView oppositeView;
    private BigGiftAnimView resultView;
    private FightGiftInfo fightInfo;

    public FightGiftExtension() {
    }

    /**
     * Docks the view against the parent on both axes; id 0 is ConstraintSet.PARENT_ID. Side codes
     * 3, 4, 6 and 7 are ConstraintSet TOP, BOTTOM, START and END, so "left" pins START and "right"
     * pins END. Null or unrecognised values centre the view.
     */
    private void applyVerticalAlignment(ConstraintSet cloneSet, String dockHorizontal, String dockVertical, int viewId) {
        if (dockVertical == null) {
            dockVertical = "center";
        }
        if (dockHorizontal == null) {
            dockHorizontal = "center";
        }
        switch (dockVertical) {
            case "top":
                cloneSet.connect(viewId, 3, 0, 3);
                break;
            case "center":
            default:
                cloneSet.centerVertically(viewId, 0);
                break;
            case "bottom":
                cloneSet.connect(viewId, 4, 0, 4);
                break;
        }
        switch (dockHorizontal) {
            case "left":
                cloneSet.connect(viewId, 6, 0, 6);
                break;
            case "center":
            default:
                cloneSet.centerHorizontally(viewId, 0);
                break;
            case "right":
                cloneSet.connect(viewId, 7, 0, 7);
                break;
        }
    }

    /**
     * Picks the view size from scaleBy. viewWidth and viewHeight carry the drawable's size, -1 is
     * the MATCH_PARENT value and -2 the WRAP_CONTENT value. "width" fills the width at the
     * drawable's aspect: a canvas 1080 wide and a 540x960 drawable give 1080*960/540 = 1920 high.
     * "height" works the other way: a canvas 1920 high gives 1920*540/960 = 1080 wide. Integer
     * division truncates. "original" uses the drawable's own pixels, "specific" uses the legacy
     * NodeSize, and anything else wraps content.
     */
    private void applySize(ConstraintSet cloneSet, String scaleBy, int canvasWidth, int canvasHeight,
                           int viewWidth, int viewHeight, NodeSize legacyAnimation, int viewId) {
        int newWidth, newHeight;
        if (scaleBy == null) {
            scaleBy = "original";
        }
        switch (scaleBy) {
            case "width":
                newWidth = -1;
                newHeight = canvasWidth * viewHeight / viewWidth;
                break;
            case "height":
                newWidth = canvasHeight * viewWidth / viewHeight;
                newHeight = -1;
                break;
            case "fit":
                newWidth = -1;
                newHeight = -1;
                break;
            case "original":
                newWidth = viewWidth;
                newHeight = viewHeight;
                break;
            case "unknown":
            default:
                newHeight = newWidth = -2;
                break;
            case "specific":
                if (legacyAnimation != null) {
                    newWidth = legacyAnimation.width;
                    newHeight = legacyAnimation.height;
                } else {
                    newHeight = newWidth = -2;
                }
                break;
        }
        cloneSet.constrainWidth(viewId, newWidth);
        cloneSet.constrainHeight(viewId, newHeight);
    }

    /**
     * Every image goes through this loader. FIT_XY stretches the bitmap to the box that
     * layoutDrawable computes, and the listener passes the final image to onImageLoaded so the
     * layout is redone once the real size is known.
     */
    private ImageLoader createLoader(final ChainNode node, BigGiftAnimView view, final int viewId) {
        ImageLoader loader = ImageLoader.with(view);
        loader.setScaleType(ScalingUtils.ScaleType.FIT_XY);
        loader.setControllerListener(new BaseControllerListener<ImageInfo>() {
            @Override
            public void onFinalImageSet(String id, ImageInfo imageInfo, Animatable anim) {
                super.onFinalImageSet(id, imageInfo, anim);
                onImageLoaded(node, anim, viewId);
            }
        });
        return loader;
    }

    private void bindViews(View view) {
        oppositeView = view.findViewById(R.id.fight_gift_opposite_anim);
        resultView = view.findViewById(R.id.fight_gift_result_anim);
    }

    /**
     * Landscape only when the display is wider than it is tall; a missing container or missing
     * metrics counts as portrait.
     */
    private boolean isPortrait() {
        if (container == null) return true;
        DisplayMetrics metrics = DisplayUtils.getDisplayMetrics(StreamingApplication.getInstance());
        return metrics == null ? true : metrics.widthPixels < metrics.heightPixels;
    }

    private void showDrawable(ChainNode node, int drawableRes, BigGiftAnimView view, int viewId) {
        ImageLoader loader = createLoader(node, view, viewId);
        loader.loadResource(drawableRes);
    }

    private void loadUrl(ChainNode node, String url, BigGiftAnimView view, int viewId) {
        ImageLoader loader = createLoader(node, view, viewId);
        // Loads with a drawable factory from AnimatedDrawableFactoryBuilder rather than the
        // loader's default.
        loader.loadUriWithFactory(Uri.parse(url), new AnimatedDrawableFactoryBuilder().createDrawableFactory(true, false));
    }

    private void onImageLoaded(ChainNode<NodeExtension> node, Animatable anim, int viewId) {
        // Only an AnimatedDrawable2 triggers a relayout; any other image leaves the view's current
        // constraints in place.
        if (anim instanceof AnimatedDrawable2) {
            layoutDrawable((AnimatedDrawable2) anim, node, false, viewId);
        }
    }

    /**
     * Rebuilds the constraints of one child. Cloning copies every current constraint, clearing
     * drops those of viewId, and applyTo writes the result back, so the other children keep their
     * constraints. Needs the container from onInit.
     */
    private void layoutDrawable(Drawable drawable, ChainNode<NodeExtension> node, boolean forFightInfo, int viewId) {
        int viewWidth = container.getWidth(),
                viewHeight = container.getHeight(), drawableWidth = drawable.getIntrinsicWidth(),
                drawableHeight = drawable.getIntrinsicHeight();

        ConstraintSet cloneSet = new ConstraintSet();
        // 应用cloneSet初始布局
        cloneSet.clone(container);
        cloneSet.clear(viewId);
        // With an unmeasured container or a drawable that has no intrinsic size, applySize's ratio
        // cases cannot be computed, so the view just wraps its content at the centre.
        if (viewHeight <= 0 || viewWidth <= 0 || drawableWidth <= 0 || drawableHeight <= 0) {
            // 无法计算
            applySize(cloneSet, "unknown", viewWidth, viewHeight, drawableWidth, drawableHeight, null, viewId);
            applyVerticalAlignment(cloneSet, "center", "center", viewId);
        } else if (forFightInfo) {
            // Fills the container width at the drawable's aspect ratio and docks the view to the
            // bottom centre.
            applySize(cloneSet, "width", viewWidth, viewHeight, drawableWidth, drawableHeight, null, viewId);
            applyVerticalAlignment(cloneSet, "center", "bottom", viewId);
        } else {
            // ChainNode中设置的缩放规则
            String scaleBy = node.scaleBy;
            // In landscape the node's own rule is replaced, so the view fills the height and its
            // width follows the aspect ratio.
            if (!isPortrait()) {
                scaleBy = "height";
            }
            applySize(cloneSet, scaleBy, viewWidth, viewHeight, drawableWidth, drawableHeight, node.legacyAnimation, viewId);
            applyVerticalAlignment(cloneSet, node.dockHorizontal, node.dockVertical, viewId);
        }
        cloneSet.applyTo(container);
    }

    @Override
    public void onFrame(NodeExtension ext, int frame) {
        super.onFrame(ext, frame);
    }

    @Override
    public void onAnimationEnd(NodeExtension ext) {
        super.onAnimationEnd(ext);
        // Hides the views only when all three were bound; super has already hidden the sender
        // panel.
        if (container != null && oppositeView != null & resultView != null) {
            oppositeView.setVisibility(View.GONE);
            resultView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onInit(ConstraintLayout view, BigGiftAnimView animView) {
        super.onInit(view, animView);
        container = view;
        bindViews(view);
        if (oppositeView == null || resultView == null) {
            // inflate with a root returns that root, so the second bindViews searches the
            // container again, which now holds the new views.
            View container = LayoutInflater.from(view.getContext()).inflate(R.layout.include_fight_gift_extension, view);
            bindViews(container);
        }
    }

    @Override
    public void onPreAnimationStart(NodeExtension ext) {
        if (ext == null) return;
        // ext must be a FightGiftInfo, or the cast throws. Its senderInfo goes to super, so the
        // sender panel appears even when the fight part below is skipped.
        fightInfo = (FightGiftInfo) ext;
        super.onPreAnimationStart(fightInfo.senderInfo);
        // If there is no opposing gift id, or GiftCache has no item for it, only the sender panel
        // appears.
        if (fightInfo.otherGiftId <= 0) {
            Log.e(logTag, "onPreAnimationStart: no otherGiftId");
            return;
        }

        GiftItem item = GiftCache.getInstance().getItem(fightInfo.otherGiftId);
        if (item == null) return;
        String url = GiftUrls.screenUrl(item, 0);
        if (!url.startsWith("file://") && !url.startsWith("assets://")
                && !url.startsWith("http://") && !url.startsWith("https://")) {
            // Treat bare paths as local files
            url = "file://" + url;
        }

        // A URL that is not WebP leaves both views' visibility unchanged.
        if (GiftUrls.isWebpUrl(url)) {
            oppositeView.setVisibility(View.VISIBLE);
            resultView.setVisibility(View.VISIBLE);
            // A new node carries only the gift's scale and dock settings, which layoutDrawable
            // reads when sizing. Both images share this node, so the badge follows the same layout
            // rules as the opposing gift.
            ChainNode<NodeExtension> node = new ChainNode<>();
            node.scaleBy = item.getScaleBy();
            node.dockVertical = item.getVerticalDock();
            node.dockHorizontal = item.getHorizontalDock();
            loadUrl(node, url, oppositeView, R.id.fight_gift_opposite_anim);

            // A result other than 1, 2 or 3 loads no badge, although resultView was already made
            // visible.
            switch (fightInfo.result) {
                case 1:
                    // win
                    showDrawable(node, R.drawable.fight_win_compressed, resultView, R.id.fight_gift_result_anim);
                    break;
                case 2:
                    // lose
                    showDrawable(node, R.drawable.fight_lose_compressed, resultView, R.id.fight_gift_result_anim);
                    break;
                case 3:
                    // draw
                    showDrawable(node, R.drawable.fight_draw_compressed, resultView, R.id.fight_gift_result_anim);
                    break;
            }
        } else {
            Log.e(logTag, "onPreAnimationStart: WebP only!");
        }
    }

}
