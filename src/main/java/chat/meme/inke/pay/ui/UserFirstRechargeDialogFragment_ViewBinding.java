/*
 * Connects the fragment's view fields to views in the inflated layout and routes three clicks to
 * its buy, close and gift handlers. The constructor looks up each view by id, assigns or casts it,
 * and keeps the clickable ones. unbind clears the fields and listeners in reverse.
 */
package chat.meme.inke.pay.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import chat.meme.inke.image.MeMeDraweeView;

import ludoking.chat.R;

public class UserFirstRechargeDialogFragment_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, which marks the bindings as cleared.
     */
    private UserFirstRechargeDialogFragment target;

    /**
     * Clickable views kept so unbind can remove their listeners.
     */
    private View buyClickTarget;
    private View closeClickTarget;
    private View gift2ClickTarget;

    public UserFirstRechargeDialogFragment_ViewBinding(final UserFirstRechargeDialogFragment target, View source) {
        this.target = target;

        // findRequiredViewAsType fails when the id is missing or has the wrong type; the text
        // names the field involved.
        target.headBgView = Utils.findRequiredViewAsType(source, R.id.first_recharge_top_title_iv, "field 'headBgView'", ImageView.class);
        target.titleView = Utils.findRequiredViewAsType(source, R.id.first_recharge_title_tv, "field 'titleView'", TextView.class);
        target.tipsView = Utils.findRequiredViewAsType(source, R.id.first_recharge_tips_tv, "field 'tipsView'", TextView.class);
        target.gift1ImageView = Utils.findRequiredViewAsType(source, R.id.first_recharge_gift_iv1, "field 'gift1ImageView'", MeMeDraweeView.class);
        target.gift1NameView = Utils.findRequiredViewAsType(source, R.id.first_recharge_gift_name_tv1, "field 'gift1NameView'", TextView.class);
        target.gift2ImageView = Utils.findRequiredViewAsType(source, R.id.first_recharge_gift_iv2, "field 'gift2ImageView'", MeMeDraweeView.class);
        target.gift2NameView = Utils.findRequiredViewAsType(source, R.id.first_recharge_gift_name_tv2, "field 'gift2NameView'", TextView.class);

        // One lookup serves both the buyView field and the clickBuy listener.
        View view = Utils.findRequiredView(source, R.id.first_recharge_buy_tv, "field 'buyView' and method 'clickBuy'");
        target.buyView = Utils.castView(view, R.id.first_recharge_buy_tv, "field 'buyView'", TextView.class);
        buyClickTarget = view;
        // DebouncingOnClickListener is a ButterKnife listener that ignores repeated clicks
        // arriving in quick succession, so one tap starts at most one purchase.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.clickBuy();
            }
        });

        // The close and gift views are not stored on the fragment, only here for unbinding.
        view = Utils.findRequiredView(source, R.id.first_recharge_close_iv, "method 'clickClose'");
        closeClickTarget = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.clickClose();
            }
        });

        view = Utils.findRequiredView(source, R.id.first_recharge_gift2_view, "method 'clickGift2View'");
        gift2ClickTarget = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.clickGift2View();
            }
        });
    }

    @Override
    public void unbind() {
        UserFirstRechargeDialogFragment target = this.target;
        // A second unbind throws instead of clearing twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.headBgView = null;
        target.titleView = null;
        target.tipsView = null;
        target.gift1ImageView = null;
        target.gift1NameView = null;
        target.gift2ImageView = null;
        target.gift2NameView = null;
        target.buyView = null;

        // Removing listeners drops the anonymous classes that hold the fragment, so the views stop
        // referencing it.
        buyClickTarget.setOnClickListener(null);
        buyClickTarget = null;
        closeClickTarget.setOnClickListener(null);
        closeClickTarget = null;
        gift2ClickTarget.setOnClickListener(null);
        gift2ClickTarget = null;
    }
}
