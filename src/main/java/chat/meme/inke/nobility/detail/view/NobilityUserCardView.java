/*
 * Compound card view that inflates item_nobility_user_info into itself and exposes setters for the
 * avatar, name, current and next values with their captions, privilege text, medal, arrow and
 * privacy link. Every constructor runs initView, so the child views are bound however the card is
 * created. NobilityDetailActivity fills it through these setters.
 */
package chat.meme.inke.nobility.detail.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;

import ludoking.chat.R;

public class NobilityUserCardView extends FrameLayout {
    private SimpleDraweeView avatarView;
    private TextView         nameView;
    private TextView         currentValueView;
    private TextView         currentDescView;
    private TextView         nextValueView;
    private TextView         nextDescView;
    private TextView         privilegeView;
    private View             arrowView;
    private ImageView        medalView;
    private View         privacyView;

    public NobilityUserCardView(final Context context) {
        super(context);
        initView(context);
    }

    public NobilityUserCardView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public NobilityUserCardView(final Context context, final AttributeSet attrs,
                                final int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(final Context context) {
        // The layout is attached to this FrameLayout, so the lookups below search the
        // just-inflated children.
        NobilityUserCardView.inflate(context, R.layout.item_nobility_user_info, this);
        medalView = (ImageView) findViewById(R.id.item_nobility_medal_iv);
        avatarView = (SimpleDraweeView) findViewById(R.id.item_nobility_iv);
        nameView = (TextView) findViewById(R.id.item_nobility_name_tv);
        privacyView = findViewById(R.id.item_nobility_privacy_tv);
        privilegeView = (TextView) findViewById(R.id.item_nobility_privilege);
        currentValueView = (TextView) findViewById(R.id.item_nobility_cur_value);
        currentDescView = (TextView) findViewById(R.id.item_nobility_cur_desc);
        nextValueView = (TextView) findViewById(R.id.item_nobility_next_value);
        nextDescView = (TextView) findViewById(R.id.item_nobility_next_desc);
        arrowView = (View) findViewById(R.id.item_nobility_arrow);
    }

    /**
     * Hiding uses INVISIBLE, so the arrow still takes its space and the layout does not shift.
     */
    public void setArrowVisible(boolean show) {
        arrowView.setVisibility(show ? VISIBLE : INVISIBLE);
    }

    /**
     * Exposes the Fresco view so the caller can load the avatar image into it directly.
     */
    public SimpleDraweeView getUserAvatar() {
        return avatarView;
    }

    public void setCurrentDesc(final String desc) {
        currentDescView.setText(desc);
    }

    public void setCurrentValue(final String value) {
        currentValueView.setText(value);
    }

    public void setMedalDrawable(int drawableResId) {
        medalView.setImageResource(drawableResId);
    }

    public void setName(final String name) {
        nameView.setText(name);
    }

    public void setNextDesc(final String desc) {
        nextDescView.setText(desc);
    }

    public void setNextValue(final String value) {
        nextValueView.setText(value);
    }

    public void setPrivacyClickListener(OnClickListener listener) {
        privacyView.setOnClickListener(listener);
    }

    /**
     * Hiding uses GONE, so the privacy link's space collapses, unlike the arrow.
     */
    public void setPrivacyTextShow(boolean showed) {
        privacyView.setVisibility(showed ? VISIBLE : GONE);
    }

    public void setPrivilege(final String value) {
        privilegeView.setText(value);
    }
}
