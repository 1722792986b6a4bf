/*
 * Tab title view that recolors itself, and can scale and re-pad itself, as a page swipe moves
 * focus onto or away from it. The navigator calls onEnter or onLeave with a 0 to 1 percent during
 * scrolling, and onSelected or onDeselected when a page settles. In Chinese locales, onSelected
 * and onDeselected also switch between bold and regular type. The content getters report where the
 * text itself lies, so indicators can wrap or underline it. Scaling is active only when minScale
 * is below 1, and then the transitions own the horizontal padding; otherwise setPadding applies
 * padding at once.
 */
package chat.meme.inke.view.indicator;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.TextPaint;
import android.text.TextUtils;
import android.view.Gravity;

import androidx.annotation.DrawableRes;
import androidx.appcompat.widget.AppCompatTextView;

import chat.meme.inke.utils.DisplayUtils;
import chat.meme.inke.utils.LocaleUtils;

import ludoking.chat.R;

import net.lucode.hackware.magicindicator.buildins.ArgbEvaluatorHolder;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IMeasurablePagerTitleView;

public class MeMeIndicatorTextView extends AppCompatTextView implements IMeasurablePagerTitleView {

    protected int normalColor;

    protected int selectedColor;

    private int padding;

    /**
     * A value of 1 turns off both scaling and the padding animation.
     */
    private float minScale = 1.0f;

    public MeMeIndicatorTextView(Context context) {
        super(context, null);
        initView(context);
    }

    private void initView(Context context) {
        setGravity(Gravity.CENTER);
        setSingleLine();
        setEllipsize(TextUtils.TruncateAt.END);
        setTextAppearance(getContext(), R.style.tabBoldStyle);
    }

    /**
     * Centers the font-metrics text height in the view, in the view's own coordinates; the left
     * and right getters add getLeft() instead. For example, a height of 100 with a top-to-bottom
     * of 40 gives a bottom of 70 and a top of 30.
     */
    public int getContentBottom() {
        Paint.FontMetrics fm = getPaint().getFontMetrics();
        float textHeight = fm.bottom - fm.top;
        return (int) (getHeight() / 2 + textHeight / 2);
    }

    /**
     * Centers the measured ink width of the text in the view, in parent coordinates. Text wider
     * than the view gives a left edge before getLeft().
     */
    public int getContentLeft() {
        Rect bound = new Rect();
        getPaint().getTextBounds(getText().toString(), 0, getText().length(), bound);
        int textWidth = bound.width();
        return getLeft() + getWidth() / 2 - textWidth / 2;
    }

    public int getContentRight() {
        Rect bound = new Rect();
        getPaint().getTextBounds(getText().toString(), 0, getText().length(), bound);
        int textWidth = bound.width();
        return getLeft() + getWidth() / 2 + textWidth / 2;
    }

    public int getContentTop() {
        Paint.FontMetrics fm = getPaint().getFontMetrics();
        float textHeight = fm.bottom - fm.top;
        return (int) (getHeight() / 2 - textHeight / 2);
    }

    public int getNormalColor() {
        return normalColor;
    }

    public int getSelectedColor() {
        return selectedColor;
    }

    public void onDeselected(int index, int totalCount) {
        setTextColor(normalColor);
        if (LocaleUtils.isChinese()) {
            // With scaling off, the typeface goes through setTypeface. With scaling on, only the
            // paint changes, which skips the relayout that setTypeface requests.
            if (minScale == 1.0f) {
                setTypeface(Typeface.DEFAULT);
            } else {
                TextPaint paint = getPaint();
                if (paint != null) {
                    paint.setTypeface(Typeface.DEFAULT);
                }
            }
        }
    }

    /**
     * Scale grows linearly from minScale to 1, so minScale 0.8 at enterPercent 0.5 gives 0.9.
     * Padding grows from 0 to the stored value, which is first raised to at least 8dp. The first
     * tab gets 4dp more on its left.
     */
    public void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight) {
        setTextColor(ArgbEvaluatorHolder.eval(enterPercent, normalColor, selectedColor));
        if (minScale < 1.0f) {
            setScaleX(minScale + (1 - minScale) * enterPercent);
            setScaleY(minScale + (1 - minScale) * enterPercent);
            if (padding < DisplayUtils.dpToPxDefault(8.0f)) {
                padding = DisplayUtils.dpToPxDefault(8.0f);
            }
            if (index == 0) {
                setPadding((int) ((padding + DisplayUtils.dpToPxDefault(4.0f)) * enterPercent), 0, (int) (padding * enterPercent), 0);
            } else {
                setPadding((int) (padding * enterPercent), 0, (int) (padding * enterPercent), 0);
            }
        }
    }

    /**
     * This mirrors onEnter: as leavePercent goes from 0 to 1, scale falls from 1 to minScale and
     * padding shrinks from full to 0. The first tab keeps its extra 4dp on the left while it
     * shrinks.
     */
    public void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight) {
        setTextColor(ArgbEvaluatorHolder.eval(leavePercent, selectedColor, normalColor));
        if (minScale < 1.0f) {
            setScaleX(1 + (minScale - 1) * leavePercent);
            setScaleY(1 + (minScale - 1) * leavePercent);
            if (index == 0) {
                float leftPadding = padding + DisplayUtils.dpToPxDefault(4.0f);
                setPadding(Math.abs((int) (leftPadding - leftPadding * leavePercent)), 0, Math.abs((int) (padding - padding * leavePercent)), 0);
            } else {
                setPadding(Math.abs((int) (padding - padding * leavePercent)), 0, Math.abs((int) (padding - padding * leavePercent)), 0);
            }
        }
    }

    public void onSelected(int index, int totalCount) {
        setTextColor(selectedColor);
        if (LocaleUtils.isChinese()) {
            if (minScale == 1.0f) {
                setTypeface(Typeface.DEFAULT_BOLD);
            } else {
                TextPaint paint = getPaint();
                if (paint != null) {
                    paint.setTypeface(Typeface.DEFAULT_BOLD);
                }
            }
        }
    }

    /**
     * setCompoundDrawables draws with the drawable's own bounds, so they are set to its minimum
     * size first. The other sides are cleared, so a left icon and a right icon replace each other.
     */
    public void setDrawableLeft(@DrawableRes int id) {
        Drawable drawable = getResources().getDrawable(id);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        setCompoundDrawables(drawable, null, null, null);
    }

    public void setDrawableRight(@DrawableRes int id) {
        Drawable drawable = getResources().getDrawable(id);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        setCompoundDrawables(null, null, drawable, null);
    }

    public void setMinScale(float minScale) {
        this.minScale = minScale;
    }

    public void setNormalColor(int normalColor) {
        this.normalColor = normalColor;
    }

    /**
     * This is an overload, not View.setPadding. The value is stored for the scale transitions and
     * applied at once only when scaling is off.
     */
    public void setPadding(int padding) {
        this.padding = padding;
        if (minScale == 1.0f) {
            setPadding(padding, 0, padding, 0);
        }
    }

    /**
     * Writes the same field as setPadding, so with scaling on the transitions still pad both sides
     * with this value.
     */
    public void setPaddingRight(int padding) {
        this.padding = padding;
        if (minScale == 1.0f) {
            setPadding(0, 0, padding, 0);
        }
    }

    public void setSelectedColor(int selectedColor) {
        this.selectedColor = selectedColor;
    }
}
