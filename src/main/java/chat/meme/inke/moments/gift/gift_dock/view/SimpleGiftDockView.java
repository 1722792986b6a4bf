/*
 * A ConstraintLayout that inflates gift_dock_item into itself and offers one setter each for
 * portrait, nickname, description, thumbnail and count. Every constructor ends in initViews, so
 * the child views exist before any setter runs.
 */
package chat.meme.inke.moments.gift.gift_dock.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import chat.meme.inke.image.MeMeDraweeView;
import chat.meme.inke.image.ImageLoader;
import chat.meme.inke.utils.DynamicAnimUtils;
import chat.meme.inke.view.GiftXView;

import ludoking.chat.R;

public class SimpleGiftDockView extends ConstraintLayout {
    private MeMeDraweeView portraitView;
    private TextView nickView;
    private TextView descView;
    private MeMeDraweeView thumbView;
    private GiftXView numView;

    /**
     * Each constructor delegates down to the three-argument one, which is the only one that calls
     * initViews.
     */
    public SimpleGiftDockView(Context context) {
        this(context, null);
    }

    private void initViews(Context context) {
        // attachToRoot is true, so the item's views become children of this layout and the
        // findViewById calls below can find them.
        LayoutInflater.from(context).inflate(R.layout.gift_dock_item, this, true);
        this.portraitView = this.findViewById(R.id.gift_dock_portrait);
        this.nickView = this.findViewById(R.id.gift_dock_nick);
        this.descView = this.findViewById(R.id.gift_dock_desc);
        this.thumbView = this.findViewById(R.id.gift_dock_thumbnail);
        this.numView = this.findViewById(R.id.gift_dock_num);
    }

    /**
     * The int goes straight to numView, and every call starts the animations DynamicAnimUtils
     * builds for numView, so rebinding the same count still replays them.
     */
    public void setGiftCount(int count) {
        this.numView.setText(count);
        DynamicAnimUtils.startAnimations(DynamicAnimUtils.createScaleXYAnimations(this.numView, 0.75F, 200.0F, 0.0F, 1.0F));
    }

    public void setGiftDesc(String desc) {
        this.descView.setText(desc);
    }

    public void setGiftThumb(String thumb) {
        // Both image setters hand the string to ImageLoader for the matching child view.
        ImageLoader.with(this.thumbView).load(thumb);
    }

    public void setNickName(String nick) {
        this.nickView.setText(nick);
    }

    public void setPortraitUrl(String portraitUrl) {
        ImageLoader.with(this.portraitView).load(portraitUrl);
    }

    public SimpleGiftDockView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SimpleGiftDockView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.initViews(context);
    }
}
