/*
 * ButterKnife binder for FastGiftContainer. The constructor looks up each annotated view by id in
 * the source view and assigns it to the matching field, and it fails with the quoted field name if
 * a view is missing or has the wrong type. unbind sets the same fields to null and can run only
 * once.
 */
package chat.meme.inke.gift.fast;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;

import ludoking.chat.R;

public class FastGiftContainer_ViewBinding implements Unbinder {
    private FastGiftContainer target;

    public FastGiftContainer_ViewBinding(FastGiftContainer target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is absent or the view cannot be cast, so the
        // layout must define every id listed here.
        target.mProgressView = Utils.findRequiredViewAsType(source, R.id.fast_gift_pb, "field 'mProgressView'", FastGiftProgressView.class);
        target.giftIv = Utils.findRequiredViewAsType(source, R.id.fast_gift_iv, "field 'giftIv'", SimpleDraweeView.class);
        target.mFastGiftCountTv = Utils.findRequiredViewAsType(source, R.id.fast_gift_count_tv, "field 'mFastGiftCountTv'", TextView.class);
        target.mPriceRoot = Utils.findRequiredView(source, R.id.fast_gift_price_container, "field 'mPriceRoot'");
        target.mFastGiftCurrencyIv = Utils.findRequiredViewAsType(source, R.id.fast_gift_currency_iv, "field 'mFastGiftCurrencyIv'", ImageView.class);
        target.mPriceOrBalanceTv = Utils.findRequiredViewAsType(source, R.id.fast_gift_price_tv, "field 'mPriceOrBalanceTv'", AppCompatTextView.class);
    }

    @Override
    public void unbind() {
        FastGiftContainer target = this.target;
        // A second unbind throws, because the first call already cleared the target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mProgressView = null;
        target.giftIv = null;
        target.mFastGiftCountTv = null;
        target.mPriceRoot = null;
        target.mFastGiftCurrencyIv = null;
        target.mPriceOrBalanceTv = null;
    }
}
