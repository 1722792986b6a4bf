/*
 * Compound view that inflates a pay-info layout into itself and exposes setters for a price label,
 * a tips label, a background mask and a loading spinner. The three-argument constructor does all
 * the setup, and the other two constructors chain into it, so the child fields are set before any
 * setter runs. Each setter touches a single child. setPriceTvPosition rewrites the price label's
 * constraint biases and margins from a Gravity value.
 */
package chat.meme.inke.community.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.ContentLoadingProgressBar;

import ludoking.chat.R;

public class CommunityPayInfoView extends ConstraintLayout {

    private TextView priceTv;
    private TextView tipsTv;
    private ImageView maskView;
    private ContentLoadingProgressBar loadingView;

    public CommunityPayInfoView(Context context) {
        this(context, null);
    }

    public CommunityPayInfoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CommunityPayInfoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Inflating with this as the root attaches the layout's children directly, so the
        // findViewById calls below can find them.
        inflate(context, R.layout.view_cmty_pay_info, this);

        priceTv = findViewById(R.id.view_cmty_pay_info_price_tv);
        loadingView = findViewById(R.id.view_cmty_pay_info_loading);
        // The drawable is mutated before tinting so the white filter does not spread to other
        // views that share its state.
        if (loadingView != null && loadingView.getIndeterminateDrawable() != null) {
            loadingView.getIndeterminateDrawable().mutate().setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_ATOP);
        }
        tipsTv = findViewById(R.id.view_cmty_pay_info_tips_tv);
        maskView = findViewById(R.id.view_cmty_pay_info_bg);
    }

    /**
     * 设置loading状态
     *
     * @param loading 是否处于loading状态
     */
    public void setLoading(boolean loading) {
        if (loading) {
            // Visibility is forced to VISIBLE before show() is called. The false branch does not
            // change visibility here.
            loadingView.setVisibility(VISIBLE);
            loadingView.show();
        } else {
            // ContentLoadingProgressBar.hide() may delay hiding to honour its minimum show time,
            // so the spinner can stay visible briefly.
            loadingView.hide();
        }
    }

    /**
     * 设置蒙层的可见性
     *
     * @param visible true 可见，false 不可见
     */
    public void setMaskVisible(boolean visible) {
        // GONE rather than INVISIBLE, so the mask stops taking layout space.
        maskView.setVisibility(visible ? VISIBLE : GONE);
    }

    public void setMaskDrawable(Drawable drawable) {
        maskView.setBackground(drawable);
    }

    /**
     * 设置价格
     *
     * @param price 价格
     */
    public void setPrice(String price) {
        priceTv.setText(price);
    }

    /**
     * Splits gravity into its vertical and relative-horizontal parts. For example, Gravity.TOP |
     * Gravity.CENTER_HORIZONTAL gives vertical bias 0 with a 4dp top margin, and horizontal bias
     * 0.5 with no left margin.
     */
    public void setPriceTvPosition(int gravity) {
        int mainType = gravity & Gravity.VERTICAL_GRAVITY_MASK;
        int subType = gravity & Gravity.RELATIVE_HORIZONTAL_GRAVITY_MASK;
        // LayoutParams here resolves to ConstraintLayout's type, which provides the bias fields
        // edited below.
        LayoutParams priceLayoutParams = (LayoutParams) priceTv.getLayoutParams();
        switch (mainType) {
            case Gravity.CENTER:
            case Gravity.CENTER_VERTICAL: {
                priceLayoutParams.topMargin = 0;
                priceLayoutParams.verticalBias = 0.5f;
            }
            break;
            case Gravity.TOP:
            // Any vertical value that is not a center value, including BOTTOM or none, pins the
            // label to the top. The 4dp margin is converted for the screen density, so it becomes
            // 8px at density 2.0.
            default: {
                priceLayoutParams.topMargin
                        = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                        4f, getResources().getDisplayMetrics());
                priceLayoutParams.verticalBias = 0.f;
            }
            break;
        }
        switch (subType) {
            case Gravity.LEFT:
            // Any horizontal value that is not a center value, including RIGHT, START or END, pins
            // the label to the left with the same 4dp margin.
            default: {
                priceLayoutParams.leftMargin
                        = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                        4f, getResources().getDisplayMetrics());
                priceLayoutParams.horizontalBias = 0.f;
            }
            break;
            case Gravity.CENTER:
            case Gravity.CENTER_HORIZONTAL: {
                priceLayoutParams.leftMargin = 0;
                priceLayoutParams.horizontalBias = 0.5f;
            }
            break;
        }
    }

    /**
     * 设置提示信息背景
     *
     * @param resId 背景资源id
     */
    public void setTipsBackground(int resId) {
        tipsTv.setBackgroundResource(resId);
    }

    /**
     * 设置提示信息
     *
     * @param tips 提示信息
     */
    public void setTipsText(String tips) {
        tipsTv.setText(tips);
    }

    /**
     * 设置价格信息的可见性
     *
     * @param visible true 可见
     */
    public void setPriceVisible(boolean visible) {
        // Hiding uses GONE, so the label takes no layout space.
        priceTv.setVisibility(visible ? VISIBLE : GONE);
    }

    /**
     * 设置提示信息的可见性
     *
     * @param visible true 可见
     */
    public void setTipsVisible(boolean visible) {
        tipsTv.setVisibility(visible ? VISIBLE : GONE);
    }
}
