/*
 * A ConstraintLayout holding a background image, a thumb icon and a label, inflated from a layout.
 * Drawables, texts, text sizes and colours, margins and padding come from XML attributes read once
 * in the constructor. When on, the thumb is pinned to the parent end and the text to the parent
 * start; when off, the sides are swapped. A click flips the state, refreshes the views, animates
 * the constraint change and notifies the listener, while setToggleOn sets the state without
 * animation. readAttributes must run before initViews, because the first updateViews and
 * applyConstraints read what it stored.
 */
package chat.meme.inke.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.transition.TransitionManager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;

import chat.meme.inke.StyleableAttrs;

import ludoking.chat.R;

/**
 * 通用的 开启/关闭 Toggle 按钮view
 * <p>
 * 通过xml属性设置开启/关闭状态下的背景、thumb图标、文字内容、字体大小和颜色，
 * 以及thumb、文字与两边的距离和背景内部的padding
 */
public class CustomToggleView extends ConstraintLayout implements View.OnClickListener {

    //提供触发回调事件
    private OnToggleChangedListener toggleListener;

    //state:是否开启
    private boolean toggleOn = true;

    //view
    private ImageView thumbImageView, backgroundImageView;
    /**
     * Found by id in the inflated layout; applyConstraints moves it by the same id.
     */
    private TextView toggleTextView;

    //background
    private Drawable onBackground, offBackground;

    //text
    private String onText, offText;
    private int onTextSize, offTextSize;
    private int onTextColor, offTextColor;
    private int textMargin;

    //thumb
    private Drawable onThumbIcon, offThumbIcon;
    private int thumbMargin;

    //整体 container内 内部的padding
    private int paddingHorizontal, paddingVertical;

    private boolean toggleable;


    public interface OnToggleChangedListener {
        void onToggleChanged(boolean toggleOn);
    }

    public CustomToggleView(Context context) {
        this(context, null);
    }

    public CustomToggleView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CustomToggleView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        readAttributes(attrs);
        initViews();
        setOnClickListener(this);
    }

    // 约束边: 6 = START, 7 = END; 0 = parent
    private void applyConstraints(boolean animate) {
        ConstraintSet constraintSet = new ConstraintSet();
        // Cloning keeps every other child constraint, so only the thumb and text horizontal sides
        // change below.
        constraintSet.clone(this);

        // Both horizontal sides are cleared first, so a connection left from the other state
        // cannot stay and pull the view between both edges.
        constraintSet.clear(R.id.custom_thumb_iv, 6);
        constraintSet.clear(R.id.custom_thumb_iv, 7);

        constraintSet.clear(R.id.custom_toggle_tv, 6);
        constraintSet.clear(R.id.custom_toggle_tv, 7);

        // When on, the thumb's END joins the parent END with thumbMargin; when off, START joins
        // START.
        constraintSet.connect(R.id.custom_thumb_iv, toggleOn ? 7 : 6, 0,
                toggleOn ? 7 : 6, thumbMargin);


        constraintSet.connect(R.id.custom_toggle_tv, toggleOn ? 6 : 7, 0,
                toggleOn ? 6 : 7, textMargin);


        // The transition must begin before applyTo to capture the old positions and animate to the
        // new ones.
        if (animate) {
            TransitionManager.beginDelayedTransition(this);
        }
        constraintSet.applyTo(this);
    }

    private void updateViews() {
        backgroundImageView.setImageDrawable(toggleOn ? onBackground : offBackground);
        backgroundImageView.setPadding(paddingHorizontal, paddingVertical, paddingHorizontal, paddingVertical);

        thumbImageView.setImageDrawable(toggleOn ? onThumbIcon : offThumbIcon);

        toggleTextView.setText(toggleOn ? onText : offText);
        toggleTextView.setTextColor(toggleOn ? onTextColor : offTextColor);
        // The sizes are pixels from getDimensionPixelSize, hence COMPLEX_UNIT_PX.
        toggleTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, toggleOn ? onTextSize : offTextSize);
    }


    private void readAttributes(AttributeSet attrs) {
        TypedArray a = null;
        // With null attrs nothing is read: drawables and texts stay null, sizes and colours 0, and
        // toggleable false, so clicks and setToggleOn do nothing.
        if (getContext() == null || attrs == null) {
            return;
        }

        try {
            // The numeric indexes below are positions in StyleableAttrs.CustomToggleView and must
            // match its order.
            a = getContext().obtainStyledAttributes(attrs, StyleableAttrs.CustomToggleView);

            onBackground = a.hasValue(7) ? a.getDrawable(7) : null;
            offBackground = a.hasValue(2) ? a.getDrawable(2) : null;

            onText = a.hasValue(8) ? a.getString(8) : null;
            offText = a.hasValue(3) ? a.getString(3) : null;

            //default text size: 14sp
            int textSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14, getResources().getDisplayMetrics());
            onTextSize = a.hasValue(10) ? a.getDimensionPixelSize(10, textSize) : textSize;
            offTextSize = a.hasValue(5) ? a.getDimensionPixelSize(5, textSize) : textSize;

            onTextColor = a.hasValue(9) ? a.getColor(9, Color.BLACK) : Color.BLACK;
            offTextColor = a.hasValue(4) ? a.getColor(4, Color.BLACK) : Color.BLACK;

            textMargin = a.hasValue(12) ? a.getDimensionPixelSize(12, 0) : 0;

            onThumbIcon = a.hasValue(11) ? a.getDrawable(11) : null;
            offThumbIcon = a.hasValue(6) ? a.getDrawable(6) : null;

            thumbMargin = a.hasValue(13) ? a.getDimensionPixelSize(13, 0) : 0;

            // With attrs present but this one absent, the view starts off, overriding the field's
            // initial true.
            toggleOn = a.hasValue(15) ? a.getBoolean(15, false) : false;

            thumbMargin = a.hasValue(13) ? a.getDimensionPixelSize(13, 0) : 0;

            paddingHorizontal = a.hasValue(0) ? a.getDimensionPixelSize(0, 0) : 0;
            paddingVertical = a.hasValue(1) ? a.getDimensionPixelSize(1, 0) : 0;

            // Defaults to true only on this path; without attrs it stays false.
            toggleable = a.hasValue(14) ? a.getBoolean(14, true) : true;

        } catch (Exception ex) {
            // On failure, fields read so far keep their values and the rest stay at defaults.
            ex.printStackTrace();
        } finally {
            if (a != null) {
                // Runs in finally so the TypedArray is recycled on both paths.
                a.recycle();
            }
        }
    }

    private void initViews() {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        // attachToRoot true makes the inflated views direct children of this ConstraintLayout,
        // which the ConstraintSet ids rely on.
        inflater.inflate(R.layout.view_custom_toggle, this, true);

        toggleTextView = findViewById(R.id.custom_toggle_tv);
        thumbImageView = findViewById(R.id.custom_thumb_iv);
        backgroundImageView = findViewById(R.id.custom_toggle_bg);

        updateViews();
        //update constraints
        applyConstraints(false);
    }

    private void toggle() {

        if (!toggleable) return;

        // Visuals update and animate before the listener hears the new state.
        toggleOn = !toggleOn;

        updateViews();
        applyConstraints(true);

        if (toggleListener != null) {
            toggleListener.onToggleChanged(toggleOn);
        }
    }

    @Override
    public void onClick(View view) {
        toggle();
    }

    //for callback
    public void setOnToggleChanged(OnToggleChangedListener listener) {
        // Holds one listener; a new call replaces the previous one.
        this.toggleListener = listener;
    }

    public void setToggleOn(boolean toggleOn) {

        if (!toggleable) return;

        this.toggleOn = toggleOn;

        if (toggleListener != null) {
            // Notifies even when the value is unchanged, and does so before the views are updated.
            toggleListener.onToggleChanged(toggleOn);
        }
        updateViews();
        applyConstraints(false);
    }
}
