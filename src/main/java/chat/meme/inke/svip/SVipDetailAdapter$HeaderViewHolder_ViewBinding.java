/*
 * Fills every view field of the header view holder from the inflated header row and hooks the
 * manager button to onClickManager. Plain views go through findRequiredView and typed ones through
 * findRequiredViewAsType. Both fail when an id is absent, and the typed form also fails when the
 * view has another class, so the header layout must provide all these ids with matching types. The
 * manager button is the only clickable view, so it alone is kept in clickView. unbind nulls each
 * field set here, detaches the listener and refuses a second call.
 */
package chat.meme.inke.svip;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import chat.meme.inke.image.MeMeDraweeView;

import ludoking.chat.R;

public class SVipDetailAdapter$HeaderViewHolder_ViewBinding implements Unbinder {
   private SVipDetailAdapter.HeaderViewHolder target;
   private View clickView;

   public SVipDetailAdapter$HeaderViewHolder_ViewBinding(final SVipDetailAdapter.HeaderViewHolder target, View source) {
      this.target = target;
      // shineLineView is the bar the holder slides across the card; the holder's constructor sizes
      // it from the card's height.
      target.shineLineView = Utils.findRequiredViewAsType(source, R.id.svip_detail_card_shine_iv, "field 'shineLineView'", ImageView.class);
      target.guideLineView = Utils.findRequiredView(source, R.id.svip_detail_guide_line, "field 'guideLineView'");
      target.cardView = Utils.findRequiredViewAsType(source, R.id.svip_detail_card_iv, "field 'cardView'", ImageView.class);
      // profileIv must be a MeMeDraweeView in the layout, since the holder loads the user's
      // portrait into it through ImageLoader.
      target.profileIv = Utils.findRequiredViewAsType(source, R.id.svip_detail_profile_iv, "field 'profileIv'", MeMeDraweeView.class);
      target.nickTv = Utils.findRequiredViewAsType(source, R.id.svip_detail_nick_tv, "field 'nickTv'", TextView.class);
      target.vipLabelIv = Utils.findRequiredViewAsType(source, R.id.svip_detail_vip_label_iv, "field 'vipLabelIv'", ImageView.class);
      target.timeTitleTv = Utils.findRequiredViewAsType(source, R.id.svip_detail_time_title_tv, "field 'timeTitleTv'", TextView.class);
      target.timeTv = Utils.findRequiredViewAsType(source, R.id.svip_detail_time_tv, "field 'timeTv'", TextView.class);
      // One lookup serves both the field and the click handler, so the cast and the listener act
      // on the same view.
      View view = Utils.findRequiredView(source, R.id.svip_detail_manager_tv, "field 'managerTv' and method 'onClickManager'");
      target.managerTv = Utils.castView(view, R.id.svip_detail_manager_tv, "field 'managerTv'", TextView.class);
      this.clickView = view;
      // Debouncing collapses a rapid burst of taps, so the manager screen is not launched once per
      // tap.
      view.setOnClickListener(new DebouncingOnClickListener() {
         @Override
         public void doClick(View v) {
            target.onClickManager();
         }
      });
      // The two params containers are kept as plain Views because the holder only toggles their
      // visibility.
      target.vipParamsView = Utils.findRequiredView(source, R.id.svip_detail_vip_params_view, "field 'vipParamsView'");
      target.vipParamsTv = Utils.findRequiredViewAsType(source, R.id.svip_detail_vip_params_tv, "field 'vipParamsTv'", TextView.class);
      target.svipParamsView = Utils.findRequiredView(source, R.id.svip_detail_svip_params_view, "field 'svipParamsView'");
      target.svipPropertyIv = Utils.findRequiredViewAsType(source, R.id.svip_detail_svip_zichan_iv, "field 'svipPropertyIv'", ImageView.class);
      target.svipPropertyTv = Utils.findRequiredViewAsType(source, R.id.svip_detail_svip_zichan_tv, "field 'svipPropertyTv'", TextView.class);
      target.svipPropertyDescTv = Utils.findRequiredViewAsType(source, R.id.svip_detail_svip_zichan_title_tv, "field 'svipPropertyDescTv'", TextView.class);
      target.svipLoginIv = Utils.findRequiredViewAsType(source, R.id.svip_detail_svip_login_iv, "field 'svipLoginIv'", ImageView.class);
      target.svipLoginTv = Utils.findRequiredViewAsType(source, R.id.svip_detail_svip_login_tv, "field 'svipLoginTv'", TextView.class);
      target.svipLoginDescTv = Utils.findRequiredViewAsType(source, R.id.svip_detail_svip_login_title_tv, "field 'svipLoginDescTv'", TextView.class);
      target.svipDesignTv = Utils.findRequiredViewAsType(source, R.id.svip_detail_svip_sheji_tv, "field 'svipDesignTv'", TextView.class);
      target.svipDesignDescTv = Utils.findRequiredViewAsType(source, R.id.svip_detail_svip_sheji_title_tv, "field 'svipDesignDescTv'", TextView.class);
   }

   @Override
   public void unbind() {
      SVipDetailAdapter.HeaderViewHolder target = this.target;
      if (target == null) {
         throw new IllegalStateException("Bindings already cleared.");
      } else {
         // Clearing target first marks the binding as spent before the fields are released.
         this.target = null;
         target.shineLineView = null;
         target.guideLineView = null;
         target.cardView = null;
         target.profileIv = null;
         target.nickTv = null;
         target.vipLabelIv = null;
         target.timeTitleTv = null;
         target.timeTv = null;
         target.managerTv = null;
         target.vipParamsView = null;
         target.vipParamsTv = null;
         target.svipParamsView = null;
         target.svipPropertyIv = null;
         target.svipPropertyTv = null;
         target.svipPropertyDescTv = null;
         target.svipLoginIv = null;
         target.svipLoginTv = null;
         target.svipLoginDescTv = null;
         target.svipDesignTv = null;
         target.svipDesignDescTv = null;
         // clickView still holds the manager button here; removing its listener drops the
         // anonymous listener's reference to the holder.
         this.clickView.setOnClickListener(null);
         this.clickView = null;
      }
   }
}
