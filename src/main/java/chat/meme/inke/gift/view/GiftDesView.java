/*
 * Compound view that shows a gift's title, its price, a small icon and an optional struck-through
 * original price. The constructors inflate the layout into this view and bind the five child
 * views, so every setter works right after construction. setIsBigGift and setOnceGiftDescParams
 * both restyle the price row. The first installs new params on the price container, while the
 * second edits the existing ones in place, so whichever runs later decides that container's
 * margins. The colour arguments treat -1 as "keep the current colour".
 */
package chat.meme.inke.gift.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import chat.meme.inke.utils.CommonUtils;
import chat.meme.inke.utils.DisplayUtils;

import ludoking.chat.R;

/**
 * 礼物价格名字显示view
 */
public class GiftDesView extends LinearLayout {
    @BindView(R.id.gift_value)
    TextView valueView;
    @BindView(R.id.tv_title)
    TextView giftTitle;
    @BindView(R.id.iv_icon)
    ImageView smallIcon;
    @BindView(R.id.price_container)
    View priceContainer;
    @BindView(R.id.gift_old_value)
    TextView oldValueView;

    public GiftDesView(Context context) {
        this(context, null);
    }

    public GiftDesView(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public GiftDesView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflateLayout(context);
    }

    /**
     * Inflating with this view as the parent attaches the layout's children directly. The
     * annotated fields stay null until the binding step that follows has run.
     */
    private void inflateLayout(Context context) {
        LayoutInflater.from(context).inflate(R.layout.view_gift_desc, this);
        ButterKnife.bind(this);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The views are bound in inflateLayout as well; binding again here is harmless.
        ButterKnife.bind(this);
    }

    public void setGiftPrice(String price) {
        setGiftPrice(price, -1);
    }

    /**
     * A color of -1 leaves the text colour unchanged. Because Color.WHITE is also -1, passing
     * white keeps the current colour as well.
     */
    public void setGiftPrice(String price, int color) {
        valueView.setText(price);
        if (color != -1) {
            valueView.setTextColor(color);
        }
    }

    public void setGiftSmallIcon(int resId) {
        smallIcon.setImageResource(resId);
    }

    /**
     * The text is replaced and the view marked selected only when the new title differs.
     * TextUtils.equals also treats two nulls as equal, so repeating the same title leaves the view
     * untouched. The colour follows the same -1 rule as setGiftPrice.
     */
    public void setGiftTitle(String title, int color) {
        CharSequence oldTitle = giftTitle.getText();
        if (!TextUtils.equals(title, oldTitle)) {
            giftTitle.setText(title);
            giftTitle.setSelected(true);
        }
        if (color != -1) {
            giftTitle.setTextColor(color);
        }
    }

    /**
     * Behaves like the two-argument form but never changes the colour.
     */
    public void setGiftTitle(String title) {
        CharSequence oldTitle = giftTitle.getText();
        if (!TextUtils.equals(title, oldTitle)) {
            giftTitle.setText(title);
            giftTitle.setSelected(true);
        }
    }

    /**
     * 是否横幅礼物：隐藏GiftDesView所有内容。
     */
    public void setIsBannerGift(boolean isBigGift) {
        // Passing true hides the whole view and frees its space (GONE); passing false shows it
        // again.
        setVisibility(isBigGift ? View.GONE : View.VISIBLE);
    }

    /**
     * 是否大礼物的表现
     */
    public void setIsBigGift(boolean isBigGift) {
        // This is a fresh params object, so any margins or weight that the layout or
        // setOnceGiftDescParams gave the price container are replaced. Only the bottom margin is
        // set below.
        LayoutParams priceParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // The icon's existing params are edited in place, which keeps its other settings. They are
        // then reapplied so that the size change gets laid out.
        LayoutParams smallIconParams = (LayoutParams) smallIcon.getLayoutParams();
        if (isBigGift) {
            // Sizes are in dip, so they scale with screen density but not with the user's font
            // size. Big gifts get a 14dp title, a 12dp price, an 11dp gap below the price row and
            // a 12x12dp icon with a 2dp gap. Small gifts get 10dp, 7dp, 2dp and a 10x10dp icon
            // with 1dp.
            giftTitle.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
            valueView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
            priceParams.bottomMargin = DisplayUtils.dpToPxDefault(11F);

            smallIconParams.width = DisplayUtils.dpToPxDefault(12F);
            smallIconParams.height = DisplayUtils.dpToPxDefault(12F);
            smallIconParams.rightMargin = DisplayUtils.dpToPxDefault(2F);
        } else {
            giftTitle.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 10);
            valueView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 7);
            priceParams.bottomMargin = DisplayUtils.dpToPxDefault(2F);

            smallIconParams.width = DisplayUtils.dpToPxDefault(10F);
            smallIconParams.height = DisplayUtils.dpToPxDefault(10F);
            smallIconParams.rightMargin = DisplayUtils.dpToPxDefault(1F);
        }
        priceContainer.setLayoutParams(priceParams);
        smallIcon.setLayoutParams(smallIconParams);
    }

    public void setSmallIconVisible(int visibility) {
        smallIcon.setVisibility(visibility);
    }

    /**
     * 设置价格区域的尺寸、颜色等
     */
    public void setOnceGiftDescParams() {
        // Gives the price container 2dp above and below, makes the icon 8x8dp, and sets the price
        // to 12dp in a fixed colour. Both prices get a 4dp left margin, and the original price is
        // shown struck through. The params are edited in place without being reassigned, so they
        // take effect on the next layout pass. A later setIsBigGift call replaces the container's
        // params.
        int leftPatterns = DisplayUtils.dpToPxDefault(4F);
        int iconHeight = DisplayUtils.dpToPxDefault(8F);
        int topPadding = DisplayUtils.dpToPxDefault(2F);

        LayoutParams priceParams = (LayoutParams) priceContainer.getLayoutParams();
        priceParams.setMargins(0, topPadding, 0, topPadding);

        /**
         * 图标尺寸
         */
        smallIcon.getLayoutParams().width = iconHeight;
        smallIcon.getLayoutParams().height = iconHeight;

        /**
         * 现价
         */
        valueView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
        valueView.setTextColor(Color.parseColor("#fee148"));
        LayoutParams valueParams = (LayoutParams) valueView.getLayoutParams();
        valueParams.setMargins(leftPatterns, 0, 0, 0);

        /**
         * 原价
         */
        LayoutParams oldValueParams = (LayoutParams) oldValueView.getLayoutParams();
        oldValueParams.setMargins(leftPatterns, 0, 0, 0);
        // setFlags replaces the paint's current flags with strike-through alone instead of adding
        // to them.
        oldValueView.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        oldValueView.setVisibility(View.VISIBLE);
    }

    /**
     * Shows the original price in parentheses, formatted by CommonUtils.formatInt. The view only
     * becomes visible through setOnceGiftDescParams.
     */
    public void setOnceGiftOldValue(int originValue) {
        oldValueView.setText("(" + CommonUtils.formatInt(originValue) + ")");
    }

    /**
     * Color.parseColor accepts forms such as "#RRGGBB" or "#AARRGGBB" and throws
     * IllegalArgumentException for a string it cannot parse.
     */
    public void setOnceGiftValueColor(String color) {
        valueView.setTextColor(Color.parseColor(color));
    }

    /**
     * The title colour follows the same parsing rules as setOnceGiftValueColor.
     */
    public void setOnceGiftTitleColor(String color) {
        giftTitle.setTextColor(Color.parseColor(color));
    }
}
