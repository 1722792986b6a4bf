/*
 * A tab title made of text and an optional icon, inflated from a layout, that follows the pager's
 * swipe progress. onEnter and onLeave blend the text color between the normal and selected colors
 * and scale the whole view between minScale and 1. onSelected and onDeselected switch the icon
 * between two drawables, but only while the icon is visible. setKeepNormal pins the title at its
 * unselected look and turns the swipe callbacks into no-ops. The reported content bounds come from
 * the measured title text, centered in the view, so an indicator can size itself to the text
 * instead of the whole tab.
 */
package chat.meme.inke.view.indicator;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import ludoking.chat.R;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IMeasurablePagerTitleView;
import net.lucode.hackware.magicindicator.buildins.ArgbEvaluatorHolder;

public class OnceGiftIndicatorView extends FrameLayout implements IMeasurablePagerTitleView {
    /**
     * Both colors stay 0, which is fully transparent, until their setters are called.
     */
    protected int selectedColor;
    protected int normalColor;
    private float minScale = 0.75f;

    private TextView titleView;
    private ImageView iconView;
    /**
     * When true, the title stays at minScale with the normal color regardless of swipe progress.
     */
    private boolean keepNormal;

    public OnceGiftIndicatorView(Context context) {
        super(context, null);
        initViews(context);
    }

    private void initViews(Context context) {
        // attachToRoot is true, so the inflated children are added directly into this FrameLayout
        // before the lookups below.
        LayoutInflater.from(context).inflate(R.layout.view_once_gift_indicator, this, true);
        titleView = (TextView) findViewById(R.id.view_indicator_title_view);
        iconView = (ImageView) findViewById(R.id.view_indicator_icon_view);

        titleView.setGravity(Gravity.CENTER);
        titleView.setSingleLine();
        titleView.setEllipsize(TextUtils.TruncateAt.END);
        titleView.setTextAppearance(getContext(), R.style.tabBoldStyle);
    }

    public void applySelectedStyle() {
        // The expression always comes to 1, the full selected size.
        setScaleX(minScale + (1 - minScale));
        setScaleY(minScale + (1 - minScale));
        titleView.setTextColor(getSelectedColor());
    }

    public void setKeepNormal(boolean keepNormal) {
        this.keepNormal = keepNormal;
        if (!keepNormal) return;
        // Evaluates to minScale, for example 0.75, the same size onLeave reaches at leavePercent
        // 1.
        setScaleX(minScale - 1 + 1);
        setScaleY(minScale - 1 + 1);
        titleView.setTextColor(getNormalColor());
    }

    @Override
    public int getContentBottom() {
        Paint.FontMetrics metrics = titleView.getPaint().getFontMetrics();
        float contentHeight = metrics.bottom - metrics.top;
        // Measured from this view's own top, for example height 100 and font height 40 give 70,
        // whereas the horizontal bounds add getLeft().
        return (int) (getHeight() / 2 + contentHeight / 2);
    }

    @Override
    public int getContentLeft() {
        Rect bound = new Rect();
        titleView.getPaint().getTextBounds(titleView.getText().toString(), 0, titleView.getText().length(), bound);
        int contentWidth = bound.width();
        // The text width is centered in the view, for example left 200, width 120 and text width
        // 60 give 230; getContentRight then gives 290.
        return getLeft() + getWidth() / 2 - contentWidth / 2;
    }

    @Override
    public int getContentRight() {
        Rect bound = new Rect();
        titleView.getPaint().getTextBounds(titleView.getText().toString(), 0, titleView.getText().length(), bound);
        int contentWidth = bound.width();
        return getLeft() + getWidth() / 2 + contentWidth / 2;
    }

    @Override
    public int getContentTop() {
        Paint.FontMetrics metrics = titleView.getPaint().getFontMetrics();
        float contentHeight = metrics.bottom - metrics.top;
        return (int) (getHeight() / 2 - contentHeight / 2);
    }

    public float getMinScale() {
        return minScale;
    }

    public int getNormalColor() {
        return normalColor;
    }

    public int getSelectedColor() {
        return selectedColor;
    }

    @Override
    public void onDeselected(int index, int totalCount) {
        // A hidden icon keeps whatever drawable it last had.
        if (iconView != null && iconView.getVisibility() == View.VISIBLE) {
            iconView.setImageResource(R.drawable.gift_ic_time_white);
        }
    }

    @Override
    public void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight) {

        if (keepNormal) return;
        // enterPercent 0 gives the normal color and 1 gives the selected color.
        int color = ArgbEvaluatorHolder.eval(enterPercent, normalColor, selectedColor);
        titleView.setTextColor(color);

        // For example, minScale 0.75 and enterPercent 0.4 give 0.75 + 0.25 × 0.4 = 0.85.
        setScaleX(minScale + (1 - minScale) * enterPercent);
        setScaleY(minScale + (1 - minScale) * enterPercent);
    }

    @Override
    public void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight) {

        if (keepNormal) return;
        int color = ArgbEvaluatorHolder.eval(leavePercent, selectedColor, normalColor);
        titleView.setTextColor(color);

        // For example, minScale 0.75 and leavePercent 0.4 give −0.25 × 0.4 + 1 = 0.9; at 1 it
        // reaches minScale.
        setScaleX((minScale - 1) * leavePercent + 1);
        setScaleY((minScale - 1) * leavePercent + 1);
    }

    @Override
    public void onSelected(int index, int totalCount) {
        // Outside keep-normal mode this sets neither color nor scale; those come from onEnter
        // reaching 1 or from applySelectedStyle.
        if (keepNormal) {
            setScaleX(minScale - 1 + 1);
            setScaleY(minScale - 1 + 1);
            titleView.setTextColor(getNormalColor());
        }
        if (iconView != null && iconView.getVisibility() == View.VISIBLE) {
            iconView.setImageResource(R.drawable.gift_ic_time_pink);
        }
    }

    /**
     * Only stores the value; the view's scale changes at the next callback or style call.
     */
    public void setMinScale(float minScale) {
        this.minScale = minScale;
    }

    public void setNormalColor(int normalColor) {
        this.normalColor = normalColor;
    }

    public void setSelectedColor(int selectedColor) {
        this.selectedColor = selectedColor;
    }

    public void setText(CharSequence text) {
        titleView.setText(text);
    }

    public void setTextSize(int textSize) {
        titleView.setTextSize(textSize);
    }
}
