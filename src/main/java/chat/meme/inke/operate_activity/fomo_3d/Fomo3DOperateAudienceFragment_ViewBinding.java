/*
 * Wires the audience fragment's fields to views in the inflated layout and attaches its recharge
 * click handler, then undoes all of it on unbind. The constructor looks up each view by id and
 * stores it on the fragment. `unbind()` clears those fields and the listener, then hands off to
 * the base binding. The base binding is set up first and torn down last, so its own fields stay
 * valid while this class works.
 */
package chat.meme.inke.operate_activity.fomo_3d;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import chat.meme.infrastructure.wiget.MarqueeTextView;
import chat.meme.inke.image.MeMeDraweeView;

import ludoking.chat.R;

public class Fomo3DOperateAudienceFragment_ViewBinding extends Fomo3DBaseFragment_ViewBinding {
    /**
     * Held only between construction and `unbind()`; set to null there so a second `unbind()` can
     * be detected.
     */
    private Fomo3DOperateAudienceFragment target;

    /**
     * Kept so `unbind()` can detach the click listener, which holds a reference to the fragment.
     */
    private View coinBackgroundView;

    public Fomo3DOperateAudienceFragment_ViewBinding(final Fomo3DOperateAudienceFragment target, View source) {
        // Runs first so the base fragment's shared views are bound before the fields below.
        super(target, source);

        this.target = target;

        // `findRequiredViewAsType` fails with an exception naming the field if the id is missing
        // or the view has another type, so a layout change surfaces here rather than as a later
        // null.
        target.lastUserBgView = Utils.findRequiredViewAsType(source, R.id.btm_last_user_background_view, "field 'lastUserBgView'", ImageView.class);
        target.castPortraitView = Utils.findRequiredViewAsType(source, R.id.fomo_3d_current_portrait_view, "field 'castPortraitView'", MeMeDraweeView.class);
        target.castNameView = Utils.findRequiredViewAsType(source, R.id.fomo_3d_current_name_view, "field 'castNameView'", TextView.class);
        // Bound as a plain `View` because only generic `View` calls are needed on it.
        target.marqueeContainerView = Utils.findRequiredView(source, R.id.fomo_3d_broadcast_lump_container, "field 'marqueeContainerView'");
        target.marqueeTextView = Utils.findRequiredViewAsType(source, R.id.fomo_3d_broadcast_lump_view, "field 'marqueeTextView'", MarqueeTextView.class);
        target.giftView = Utils.findRequiredViewAsType(source, R.id.fomo_3d_gift_value_view, "field 'giftView'", MeMeDraweeView.class);
        target.giftBgView = Utils.findRequiredViewAsType(source, R.id.fomo_3d_gift_background_view, "field 'giftBgView'", ImageView.class);
        target.giftPriceView = Utils.findRequiredViewAsType(source, R.id.fomo_3d_current_price_container_view, "field 'giftPriceView'", LinearLayout.class);
        target.buyView = Utils.findRequiredViewAsType(source, R.id.fomo_3d_buy_view, "field 'buyView'", ImageView.class);
        target.nextPriceView = Utils.findRequiredViewAsType(source, R.id.fomo_3d_next_gift_tip_view, "field 'nextPriceView'", TextView.class);
        target.coinAnimView = Utils.findRequiredViewAsType(source, R.id.fomo_3d_coin_anim_view, "field 'coinAnimView'", MeMeDraweeView.class);
        target.rightBgView = Utils.findRequiredView(source, R.id.fomo_3d_top_right_background_view, "field 'rightBgView'");
        target.balanceView = Utils.findRequiredViewAsType(source, R.id.btm_coin_value_view, "field 'balanceView'", TextView.class);
        target.lastUserSpaceView = Utils.findRequiredViewAsType(source, R.id.btm_last_user_space_view, "field 'lastUserSpaceView'", Space.class);
        target.winTxtView = Utils.findRequiredViewAsType(source, R.id.btm_last_user_win_view, "field 'winTxtView'", TextView.class);
        target.lightAnimView = Utils.findRequiredViewAsType(source, R.id.btm_last_user_light_view, "field 'lightAnimView'", ImageView.class);
        target.lastPortraitView = Utils.findRequiredViewAsType(source, R.id.btm_last_user_portrait_view, "field 'lastPortraitView'", MeMeDraweeView.class);
        target.lastNameView = Utils.findRequiredViewAsType(source, R.id.btm_last_user_name_view, "field 'lastNameView'", TextView.class);

        // This view has no field on the fragment; it exists here only to receive the recharge
        // click.
        View view = Utils.findRequiredView(source, R.id.btm_coin_background_view, "method 'onClickRecharge'");
        coinBackgroundView = view;
        // A debouncing listener drops clicks that arrive in quick succession, so one tap cannot
        // open the recharge flow twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClickRecharge();
            }
        });
    }

    @Override
    public void unbind() {
        // Copied to a local so the field can be cleared before the fragment's fields are reset.
        Fomo3DOperateAudienceFragment target = this.target;
        if (target == null) {
            // Binding may be cleared only once; a second call fails fast instead of silently doing
            // nothing.
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.lastUserBgView = null;
        target.castPortraitView = null;
        target.castNameView = null;
        target.marqueeContainerView = null;
        target.marqueeTextView = null;
        target.giftView = null;
        target.giftBgView = null;
        target.giftPriceView = null;
        target.buyView = null;
        target.nextPriceView = null;
        target.coinAnimView = null;
        target.rightBgView = null;
        target.balanceView = null;
        target.lastUserSpaceView = null;
        target.winTxtView = null;
        target.lightAnimView = null;
        target.lastPortraitView = null;
        target.lastNameView = null;

        // Removing the listener breaks the path from the view back to the fragment captured by the
        // anonymous listener.
        coinBackgroundView.setOnClickListener(null);
        coinBackgroundView = null;

        // Called last so the base fields are released only after this subclass is finished.
        super.unbind();
    }
}
