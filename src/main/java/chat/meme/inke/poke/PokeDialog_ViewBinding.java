/*
 * Connects each view field of PokeDialog to the view with the matching id under a given root, and
 * clears them all again on unbind. The constructor must run before the dialog touches any of those
 * fields, and unbind may run only once per instance.
 */
package chat.meme.inke.poke;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import chat.meme.inke.image.MeMeDraweeView;

import ludoking.chat.R;

public class PokeDialog_ViewBinding implements Unbinder {
    private PokeDialog target;

    /**
     * Each lookup is required: a missing id or a view of the wrong type fails here, and the error
     * message names the field, rather than leaving a null field for later code.
     */
    public PokeDialog_ViewBinding(PokeDialog target, View source) {
        this.target = target;

        target.mClose = Utils.findRequiredViewAsType(source, R.id.close, "field 'mClose'", ImageButton.class);
        target.mPokeBtn = Utils.findRequiredViewAsType(source, R.id.btn_poke, "field 'mPokeBtn'", Button.class);
        target.mHead = Utils.findRequiredViewAsType(source, R.id.icon_head, "field 'mHead'", MeMeDraweeView.class);
        target.mFreeView = Utils.findRequiredView(source, R.id.poke_free, "field 'mFreeView'");
        target.mMoneyView = Utils.findRequiredView(source, R.id.poke_money, "field 'mMoneyView'");
        target.mImageViewFree = Utils.findRequiredViewAsType(source, R.id.item_bg_free, "field 'mImageViewFree'", ImageView.class);
        target.mImageViewMoney = Utils.findRequiredViewAsType(source, R.id.item_bg_money, "field 'mImageViewMoney'", ImageView.class);
        target.mMeMeDraweeViewMoney = Utils.findRequiredViewAsType(source, R.id.item_icon_money, "field 'mMeMeDraweeViewMoney'", MeMeDraweeView.class);
        target.mTextViewFree = Utils.findRequiredViewAsType(source, R.id.poke_free_desc, "field 'mTextViewFree'", TextView.class);
        target.mTextViewMoney = Utils.findRequiredViewAsType(source, R.id.poke_money_desc, "field 'mTextViewMoney'", TextView.class);
        target.mPokeCoinText = Utils.findRequiredViewAsType(source, R.id.poke_coin_tv, "field 'mPokeCoinText'", TextView.class);
        target.mPokeCoinIview = Utils.findRequiredViewAsType(source, R.id.poke_coin_iv, "field 'mPokeCoinIview'", ImageView.class);
    }

    /**
     * Sets all twelve bound fields back to null so the dialog holds no views after its view is
     * gone.
     */
    @Override
    public void unbind() {
        PokeDialog target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target first makes a second unbind call hit the IllegalStateException above
        // instead of clearing the fields again.
        this.target = null;

        target.mClose = null;
        target.mPokeBtn = null;
        target.mHead = null;
        target.mFreeView = null;
        target.mMoneyView = null;
        target.mImageViewFree = null;
        target.mImageViewMoney = null;
        target.mMeMeDraweeViewMoney = null;
        target.mTextViewFree = null;
        target.mTextViewMoney = null;
        target.mPokeCoinText = null;
        target.mPokeCoinIview = null;
    }
}
