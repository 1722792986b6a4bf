/*
 * Compound view showing a gift image, a circular progress ring, a combo count and an optional
 * price row, inflated from one layout and bound with ButterKnife. Callers push state in through
 * setters, and little is read back beyond the progress and the image view used for scale
 * animations. Visibility changes go to one deprecated single listener and to each listener in a
 * copy-on-write set. Both are cleared when the view leaves the window, so listeners must be added
 * again after it is reattached.
 */
package chat.meme.inke.gift.fast;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.TextViewCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import chat.meme.inke.image.ImageLoader;

import com.facebook.drawee.view.SimpleDraweeView;

import java.util.concurrent.CopyOnWriteArraySet;

import ludoking.chat.R;

public class FastGiftContainer extends ConstraintLayout {

    @BindView(R.id.fast_gift_pb) FastGiftProgressView mProgressView;                   // 礼物连击按钮
    @BindView(R.id.fast_gift_iv) SimpleDraweeView giftIv;                              // 礼物图片用 fresco 显示
    @BindView(R.id.fast_gift_count_tv) TextView mFastGiftCountTv;                      // 礼物数量，仅连击时显示
    @BindView(R.id.fast_gift_price_container) View mPriceRoot;                         // 价格信息对应的整个 view, 用于显示/隐藏
    @BindView(R.id.fast_gift_currency_iv) ImageView mFastGiftCurrencyIv;               // 价格图标
    @BindView(R.id.fast_gift_price_tv) AppCompatTextView mPriceOrBalanceTv;            // 礼物价格

    @Deprecated
    private OnVisibilityChangeListener visibilityListener;          // 可见性监听

    /**
     * Copy-on-write lets listeners be added while onVisibilityChanged is iterating; adding the
     * same listener twice has no effect.
     */
    private CopyOnWriteArraySet<OnVisibilityChangeListener> visibilityListeners = new CopyOnWriteArraySet<>();

    private Animation countAnimation;    // 连送的数量出现的动画

    public FastGiftContainer(Context context) {
        this(context, null);
    }

    public FastGiftContainer(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FastGiftContainer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // The layout is attached to this view before binding, because ButterKnife looks the fields
        // up by id inside it.
        LayoutInflater.from(context).inflate(R.layout.fast_gift_root_view, this, true);
        ButterKnife.bind(this);

        // 1 is the uniform auto-size type; the next call limits it to sizes 4 to 8 in steps of 1,
        // with unit 2 meaning sp, so long prices shrink to fit.
        TextViewCompat.setAutoSizeTextTypeWithDefaults(mPriceOrBalanceTv, 1);
        TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(mPriceOrBalanceTv, 4, 8, 1, 2);
        // Loaded once and reused for every animated count change.
        countAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.gift_num);
    }

    /**
     * 获取用于执行缩放动画的图片对象
     *
     * @return ImageView
     */
    public View getAnimationView() {
        return giftIv;
    }

    /**
     * 获取进度
     *
     * @return 进度
     */
    public int getProgress() {
        return mProgressView.getProgress();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stops a running count animation so it does not outlive the window.
        if (mFastGiftCountTv != null) {
            mFastGiftCountTv.clearAnimation();
        }
        visibilityListener = null;
        this.visibilityListeners.clear();
    }

    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        // changedView may be this view or an ancestor; every listener receives the new visibility
        // constant (VISIBLE, INVISIBLE or GONE) either way.
        if (visibilityListener != null) {
            visibilityListener.onVisible(visibility);
        }
        if (this.visibilityListeners != null) {
            for (OnVisibilityChangeListener listener : this.visibilityListeners) {
                listener.onVisible(visibility);
            }
        }

    }

    public void addOnVisibilityChangeListener(OnVisibilityChangeListener visibilityChangeListener) {
        this.visibilityListeners.add(visibilityChangeListener);
    }

    /**
     * 显示连击的数量
     *
     * @param visible 是否可见
     */
    public void setCountVisible(boolean visible) {
        mFastGiftCountTv.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * 设置连击数量，带动画
     *
     * @param count 数量
     */
    public void setCount(int count) {
        // The one-argument form animates by default, unlike BaseFastGiftHelper.setCount, which
        // passes false.
        setCount(count, true);
    }

    /**
     * 设置货币type
     *
     * @param currencyRes 货币type 图标
     */
    public void setCurrencyIv(int currencyRes) {
        mFastGiftCurrencyIv.setImageResource(currencyRes);
    }

    /**
     * 设置礼物的地址
     *
     * @param imageUrl 地址
     */
    public void setGiftImage(String imageUrl) {
        // Loading is handed to the app's ImageLoader for the Fresco view, and the URL is passed
        // through unchanged.
        ImageLoader.with(giftIv).load(imageUrl);
    }

    @Deprecated
    public void setOnVisibilityChangeListener(OnVisibilityChangeListener onVisibilityChangeListener) {
        this.visibilityListener = onVisibilityChangeListener;
    }

    /**
     * 设置进度
     *
     * @param progress 进度
     */
    public void setProgress(int progress) {
        mProgressView.setProgress(progress);
    }

    /**
     * 设置价格与余额
     */
    public void setValues(long price) {
        // Shows the raw number with no grouping or currency text; the icon from setCurrencyIv sits
        // beside it.
        mPriceOrBalanceTv.setText(String.valueOf(price));
    }

    /**
     * 设置价格信息是否可见
     *
     * @param visibilty 是否可见
     */
    public void setPriceVisible(boolean visibilty) {
        mPriceRoot.setVisibility(visibilty ? VISIBLE : GONE);
    }

    /**
     * 可见状态改变回调
     */
    public interface OnVisibilityChangeListener {
        void onVisible(int visibility);
    }

    /**
     * 带连击动画的数量设置
     *
     * @param count   数量
     * @param animate 是否显示动画
     */
    @SuppressLint("DefaultLocale")
    public void setCount(int count, boolean animate) {
        // Zero or negative counts blank the text and skip the animation instead of showing ×0; for
        // example, 3 shows ×3.
        if (count <= 0) {
            this.mFastGiftCountTv.setText("");
            return;
        }
        // Plain %d is formatted with the default locale, which is why the lint warning is
        // suppressed.
        this.mFastGiftCountTv.setText(String.format("×%d", count));
        if (animate) {
            this.mFastGiftCountTv.startAnimation(this.countAnimation);
        }
    }
}
