/*
 * Moves and scales a text label over a big-gift animation, one step per animation frame. onInit
 * finds or inflates the label inside the container, and onPreAnimationStart takes the text, loads
 * the font and sets auto-sizing. On each frame, onFrame sizes the label from the animation view's
 * current size if needed, then looks up that frame's keyframe to set position, scale and alpha.
 * Keyframe coordinates are scaled by the view's width over 368 and height over 640. onAnimationEnd
 * hides the label and forces the layout to be recomputed next time.
 */
package chat.meme.inke.gift.show.extension;

import android.graphics.Color;
import android.graphics.Typeface;
import android.util.Log;
import android.util.SparseArray;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.core.widget.TextViewCompat;

import chat.meme.inke.foundation.Dir;
import chat.meme.inke.gift.BigGiftAnimView;
import chat.meme.inke.gift.show.NodeExtension;
import chat.meme.inke.gift.show.text.TextExtension;
import chat.meme.inke.utils.logagent.LogBuilder;

import java.io.File;

import ludoking.chat.R;

@Deprecated
public class TextGiftExtension extends SenderInfoExtension {

    private static final String TAG = "j";

    /**
     * Keyed by frame index. Frames 0 to 30 move the label up from y 807 to 307 in steps of about
     * 16.7. Frames 31 to 45 grow its scale by 1/35 per frame, up to about 1.43. Frames 46 to 70
     * have no entry, and frames 71 to 74 fade it out.
     */
    private final SparseArray<Keyframe> keyframes = new SparseArray<>();

    private TextExtension extension;
    private BigGiftAnimView animView;
    private ConstraintLayout mContainer;
    private Typeface customTypeface;
    private TextView textView;

    private float widthScale, heightScale;
    private int animViewHeight;
    private int animViewTop;
    /**
     * True after updateLayout has run for the current animation. onAnimationEnd clears it.
     */
    private boolean layoutReady;

    public TextGiftExtension() {
        initKeyframes();
        try {
            // A missing font file is not an error: customTypeface stays null, and
            // onPreAnimationStart tries again.
            File file = new File(Dir.getInstance().getFontDir() + "text_gift_font.otf");
            if (file.exists()) {
                customTypeface = Typeface.createFromFile(file);
            }
        } catch (Throwable t) {
            Log.e(TAG, "TextGiftExtensionProcessor: ", t);
            LogBuilder logBuilder = LogBuilder.create("gift-anim");
            logBuilder.putTag("sub-flow", "text-processor");
            logBuilder.putDetail("flow-result", "error");
            logBuilder.putDetail("flow-msg", "create type face failed");
            logBuilder.putException(t);
            logBuilder.send();
        }
    }

    private void initKeyframes() {
        keyframes.put(0, new Keyframe(184.0f, 807.0f, 1.0f, 1.0f));
        keyframes.put(1, new Keyframe(184.0f, 790.3f, 1.0f, 1.0f));
        keyframes.put(2, new Keyframe(184.0f, 773.7f, 1.0f, 1.0f));
        keyframes.put(3, new Keyframe(184.0f, 757.0f, 1.0f, 1.0f));
        keyframes.put(4, new Keyframe(184.0f, 740.3f, 1.0f, 1.0f));
        keyframes.put(5, new Keyframe(184.0f, 723.7f, 1.0f, 1.0f));
        keyframes.put(6, new Keyframe(184.0f, 707.0f, 1.0f, 1.0f));
        keyframes.put(7, new Keyframe(184.0f, 690.3f, 1.0f, 1.0f));
        keyframes.put(8, new Keyframe(184.0f, 673.7f, 1.0f, 1.0f));
        keyframes.put(9, new Keyframe(184.0f, 657.0f, 1.0f, 1.0f));
        keyframes.put(10, new Keyframe(184.0f, 640.3f, 1.0f, 1.0f));
        keyframes.put(11, new Keyframe(184.0f, 623.7f, 1.0f, 1.0f));
        keyframes.put(12, new Keyframe(184.0f, 607.0f, 1.0f, 1.0f));
        keyframes.put(13, new Keyframe(184.0f, 590.4f, 1.0f, 1.0f));
        keyframes.put(14, new Keyframe(184.0f, 573.7f, 1.0f, 1.0f));
        keyframes.put(15, new Keyframe(184.0f, 557.0f, 1.0f, 1.0f));
        keyframes.put(16, new Keyframe(184.0f, 540.4f, 1.0f, 1.0f));
        keyframes.put(17, new Keyframe(184.0f, 523.7f, 1.0f, 1.0f));
        keyframes.put(18, new Keyframe(184.0f, 507.0f, 1.0f, 1.0f));
        keyframes.put(19, new Keyframe(184.0f, 490.4f, 1.0f, 1.0f));
        keyframes.put(20, new Keyframe(184.0f, 473.7f, 1.0f, 1.0f));
        keyframes.put(21, new Keyframe(184.0f, 457.0f, 1.0f, 1.0f));
        keyframes.put(22, new Keyframe(184.0f, 440.3f, 1.0f, 1.0f));
        keyframes.put(23, new Keyframe(184.0f, 423.7f, 1.0f, 1.0f));
        keyframes.put(24, new Keyframe(184.0f, 407.0f, 1.0f, 1.0f));
        keyframes.put(25, new Keyframe(184.0f, 390.3f, 1.0f, 1.0f));
        keyframes.put(26, new Keyframe(184.0f, 373.7f, 1.0f, 1.0f));
        keyframes.put(27, new Keyframe(184.0f, 357.0f, 1.0f, 1.0f));
        keyframes.put(28, new Keyframe(184.0f, 340.3f, 1.0f, 1.0f));
        keyframes.put(29, new Keyframe(184.0f, 323.7f, 1.0f, 1.0f));
        keyframes.put(30, new Keyframe(184.0f, 307.0f, 1.0f, 1.0f));
        keyframes.put(31, new Keyframe(184.0f, 307.0f, 1.0285715f, 1.0f));
        keyframes.put(32, new Keyframe(184.0f, 307.0f, 1.0571429f, 1.0f));
        keyframes.put(33, new Keyframe(184.0f, 307.0f, 1.0857143f, 1.0f));
        keyframes.put(34, new Keyframe(184.0f, 307.0f, 1.1142857f, 1.0f));
        keyframes.put(35, new Keyframe(184.0f, 307.0f, 1.1428572f, 1.0f));
        keyframes.put(36, new Keyframe(184.0f, 307.0f, 1.1714286f, 1.0f));
        keyframes.put(37, new Keyframe(184.0f, 307.0f, 1.2f, 1.0f));
        keyframes.put(38, new Keyframe(184.0f, 307.0f, 1.2285715f, 1.0f));
        keyframes.put(39, new Keyframe(184.0f, 307.0f, 1.2571429f, 1.0f));
        keyframes.put(40, new Keyframe(184.0f, 307.0f, 1.2857143f, 1.0f));
        keyframes.put(41, new Keyframe(184.0f, 307.0f, 1.3142858f, 1.0f));
        keyframes.put(42, new Keyframe(184.0f, 307.0f, 1.3428571f, 1.0f));
        keyframes.put(43, new Keyframe(184.0f, 307.0f, 1.3714286f, 1.0f));
        keyframes.put(44, new Keyframe(184.0f, 307.0f, 1.4000001f, 1.0f));
        keyframes.put(45, new Keyframe(184.0f, 307.0f, 1.4285715f, 1.0f));

        float step = 1f / 3;
        // Frames 71, 72 and 73 get alpha 1 - i/3 for i = 1..3, about 0.67, 0.33 and 0. Frame 74
        // then sets alpha to exactly 0.
        for (int i = 71; i < 74; i++) {
            keyframes.put(i, new Keyframe(184.0f, 307.0f, 1.4285715f, 1.0f - step * (i - 71 + 1)));
        }
        keyframes.put(74, new Keyframe(184.0f, 307.0f, 1.4285715f, 0.0f));
    }

    /**
     * Needs textView and extension to be set first, by onInit and onPreAnimationStart.
     */
    private void updateLayout() {
        if (animView == null) {
            Log.e(TAG, "mAnimView is null");
            return;
        }
        layoutReady = true;
        int width = animView.getWidth();
        animViewHeight = animView.getHeight();
        // Example: a 736 x 1280 view gives both scales 2.0, which makes the label 252 x 154.
        widthScale = width / 368f;
        heightScale = animViewHeight / 640f;

        float tvWidth = widthScale * 126f;
        float tvHeight = heightScale * 77f;
        animViewTop = animView.getTop();

        // With a ConstraintLayout container the size is set through constraints. Otherwise the
        // TextView's width and height are set directly.
        if (mContainer != null) {
            ConstraintSet helper = new ConstraintSet();
            helper.clone(mContainer);
            helper.constrainWidth(R.id.text_gift_tv, (int) tvWidth);
            helper.constrainHeight(R.id.text_gift_tv, (int) tvHeight);
            helper.applyTo(mContainer);
        } else {
            textView.setWidth((int) tvWidth);
            textView.setHeight((int) tvHeight);
        }
        textView.setText(extension.text);
        textView.setTextColor(Color.WHITE);
        // The pivot is the label's centre, so keyframe scaling grows it evenly around its middle.
        textView.setPivotX(tvWidth / 2f);
        textView.setPivotY(tvHeight / 2f);
    }

    private void bindTextView(View container) {
        textView = (TextView) container.findViewById(R.id.text_gift_tv);
    }

    private void applyKeyframe(int nodeIndex) {
        Keyframe keyframe = keyframes.get(nodeIndex);
        // Frames with no keyframe (46 to 70, and any past 74) leave the label as the last applied
        // frame set it.
        if (keyframe == null) {
            return;
        }
        // The keyframe point becomes the label's centre. Example: x 184 with widthScale 2.0 is
        // 368, minus half of a 252-wide label, so tx = 242. The y value also adds the animation
        // view's top offset.
        float tx = keyframe.x * widthScale - textView.getWidth() / 2f;
        float ty = keyframe.y * heightScale + animViewTop - textView.getHeight() / 2f;
        textView.setX(tx);
        textView.setY(ty);
        textView.setScaleX(keyframe.scale);
        textView.setScaleY(keyframe.scale);
        textView.setAlpha(keyframe.alpha);

        if (textView.getVisibility() != View.VISIBLE) {
            textView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onFrame(NodeExtension extension, int nodeIndex) {
        super.onFrame(extension, nodeIndex);
        // The layout is redone on frame 0, and also on the first frame received when frame 0 was
        // skipped.
        if (nodeIndex == 0 || !layoutReady) {
            updateLayout();
        }
        applyKeyframe(nodeIndex);
    }

    @Override
    public void onAnimationEnd(NodeExtension extension) {
        super.onAnimationEnd(extension);
        if (textView != null) {
            textView.setVisibility(View.GONE);
        }
        // Forces the next animation to read the view size again, in case it changed.
        layoutReady = false;
    }

    @Override
    public void onInit(ConstraintLayout container, BigGiftAnimView animView) {
        super.onInit(container, animView);
        mContainer = container;
        this.animView = animView;
        bindTextView(container);
        // When the container has no label yet, the layout is inflated into it and the lookup is
        // repeated.
        if (textView == null) {
            LayoutInflater.from(container.getContext()).inflate(R.layout.include_text_gift_extension, container);
            bindTextView(container);
        }
    }

    @Override
    public void onPreAnimationStart(NodeExtension nodeExtension) {
        if (nodeExtension == null) {
            return;
        }
        // The extension is cast without a check, so any NodeExtension other than TextExtension
        // throws ClassCastException here.
        TextExtension extension = (TextExtension) nodeExtension;
        this.extension = extension;
        super.onPreAnimationStart(extension.senderInfo);
        if (textView == null) {
            return;
        }
        // Tries the font again in case the file was not there when the constructor ran.
        if (customTypeface == null) {
            try {
                File file = new File(Dir.getInstance().getFontDir() + "text_gift_font.otf");
                if (file.exists()) {
                    customTypeface = Typeface.createFromFile(file);
                }
            } catch (Exception e) {
                Log.e(TAG, "onPreAnimationStart: ", e);
                LogBuilder logBuilder = LogBuilder.create("gift-anim");
                logBuilder.putTag("sub-flow", "text-processor");
                logBuilder.putDetail("flow-result", "error");
                logBuilder.putDetail("flow-msg", "create type face failed");
                logBuilder.putException(e);
                logBuilder.send();
            }
        }

        // Type 1 is uniform auto-sizing. The next call sets its range to 20 to 110 sp in steps of
        // 1 sp.
        TextViewCompat.setAutoSizeTextTypeWithDefaults(textView, 1);
        int autoSizeMaxTextSize = 110;
        int autoSizeMinTextSize = 20;
        int granularity = 1;//autoSizeGranularity
        TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(textView, autoSizeMinTextSize, autoSizeMaxTextSize, granularity, TypedValue.COMPLEX_UNIT_SP);
        if (customTypeface != null) {
            textView.setTypeface(customTypeface);
        }
        textView.setTextSize(110f);
    }

    /**
     * One frame's label centre in 368 x 640 reference coordinates, plus its scale and alpha.
     */
    private static class Keyframe {
        public final float x, y, scale, alpha;

        public Keyframe(float x, float y, float scale, float alpha) {
            this.x = x;
            this.y = y;
            this.scale = scale;
            this.alpha = alpha;
        }
    }
}
