/*
 * Shows one gift dock row: the sender's portrait with an optional fans or noble border, the
 * sender's name, a gift line with text and an icon, and a running count. The constructor inflates
 * the shared layout into this view and looks up each child once. The owner then calls the setters
 * to bind a single gift message. The count view plays a bounce animation each time it changes.
 */
package chat.meme.inke.gift.show.dock;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import chat.meme.inke.helpers.NobleUtils;
import chat.meme.inke.image.ImageLoader;
import chat.meme.inke.image.MeMeDraweeView;
import chat.meme.inke.view.GiftIconView;
import chat.meme.inke.view.GiftXView;

import com.facebook.drawee.drawable.ScalingUtils;
import com.github.sahasbhop.apngview.ApngDrawable;

import ludoking.chat.R;

public class BaseDockView extends ConstraintLayout {
    private TextView userNameView;
    private GiftIconView giftIconView;

    private GiftXView giftCountView;
    private TextView giftNameView;
    private MeMeDraweeView portraitView;
    /**
     * Loaded once in the constructor and reused for every count change, so each update restarts
     * the same animation instance.
     */
    private Animation countAnimation;

    public BaseDockView(Context context) {
        this(context, null);
    }

    public BaseDockView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private MeMeDraweeView fansBorderView;
    private ImageView nobleBorderView;

    public BaseDockView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Attaches the inflated children directly to this layout, so the findViewById calls below
        // search the merged hierarchy.
        LayoutInflater.from(context).inflate(R.layout.base_gift_dock, this, true);
        portraitView = findViewById(R.id.base_dock_portrait_iv);
        fansBorderView = findViewById(R.id.base_dock_fans_border);
        nobleBorderView = findViewById(R.id.base_dock_nobility_border);
        userNameView = findViewById(R.id.base_dock_user_name_tv);
        giftNameView = findViewById(R.id.base_dock_gift_tv);
        giftIconView = findViewById(R.id.base_dock_gift_iv);
        giftCountView = findViewById(R.id.base_dock_count_tv);
        // The count stays hidden until the first setGiftCount call with a positive value.
        giftCountView.setVisibility(GONE);

        countAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.gift_num);
    }

    public void resetGiftIcon() {
        // Resets the icon to the bundled placeholder so the previous gift's image does not stay on
        // screen while a new one loads.
        giftIconView.setImageResource(R.drawable.gift_msg);
    }

    public void setFansBorder(String url) {
        // A null or empty url hides the fans border completely; otherwise the image is stretched
        // to fill the view's bounds.
        if (TextUtils.isEmpty(url)) {
            fansBorderView.setVisibility(GONE);
        } else {
            fansBorderView.setVisibility(VISIBLE);
            ImageLoader.with(fansBorderView, ScalingUtils.ScaleType.FIT_XY).load(url);
        }
    }

    public void setGiftCount(int count) {
        setGiftCount(count, true);
    }

    public void setGiftCount(int count, boolean animate) {
        // Zero or a negative count hides the view with INVISIBLE, which keeps its space, unlike
        // the GONE set at construction.
        if (count <= 0) {
            giftCountView.setVisibility(INVISIBLE);
        } else {
            if (giftCountView.getVisibility() != VISIBLE) {
                giftCountView.setVisibility(VISIBLE);
            }
            // Any running bounce is cancelled first, so a fast series of updates restarts the
            // animation from the beginning instead of overlapping.
            Animation ani = giftCountView.getAnimation();
            if (ani != null) {
                ani.cancel();
            }

            giftCountView.setText(count);
            // With animate false the text changes without a bounce; the fragment does this when it
            // rebinds a row after a slide-out.
            if (animate) {
                giftCountView.startAnimation(countAnimation);
            }
        }
    }

    public void setGiftImage(String url) {
        // Loads the gift image as an APNG; once it is decoded, the drawable keeps showing its
        // final frame after playback stops.
        com.github.sahasbhop.apngview.ApngImageLoader.getInstance().displayApng(url, giftIconView,
                new com.github.sahasbhop.apngview.assist.ApngImageLoadingListener(getContext(), Integer.MAX_VALUE) {
            @Override
            protected void onApngLoaded(ApngDrawable apngDrawable) {
                super.onApngLoaded(apngDrawable);
                if (apngDrawable != null) {
                    apngDrawable.setShowLastFrameOnStop(true);
                }
            }
        });
    }

    public void setGiftName(String name) {
        giftNameView.setText(name);
    }

    public void setNobleBorder(int noble) {
        int avatarRes = NobleUtils.getAvatarBorderRes(noble);
        // NobleUtils returns -1 when the level has no avatar border, and the fragment also passes
        // -1 directly to force the border off.
        if (avatarRes != -1) {
            nobleBorderView.setImageResource(avatarRes);
            nobleBorderView.setVisibility(VISIBLE);
        } else {
            nobleBorderView.setVisibility(GONE);
        }
    }

    public void setPortrait(String url) {
        ImageLoader display = ImageLoader.with(portraitView);
        // The default head image shows while the url loads.
        display.placeholder(R.drawable.default_head);
        display.load(url);
    }

    public void setPortrait(int resId) {
        ImageLoader.with(portraitView).loadResource(resId);
    }

    public void setUserName(String name) {
        userNameView.setText(name);
    }

    public void setUserNameColor(int color) {
        userNameView.setTextColor(color);
    }
}
