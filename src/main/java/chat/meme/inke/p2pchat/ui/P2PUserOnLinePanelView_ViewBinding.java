/*
 * Fills the online panel view's nine fields from a root view and clears them again on unbind.
 * Every lookup is required, so an ID absent from the layout throws at once, naming the field. No
 * listeners are attached, so unbind has only fields to null.
 */
package chat.meme.inke.p2pchat.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ludoking.chat.R;

public class P2PUserOnLinePanelView_ViewBinding implements Unbinder {

  /**
   * Set to null by unbind, which is how a repeated unbind is detected.
   */
  private P2PUserOnLinePanelView target;

  public P2PUserOnLinePanelView_ViewBinding(P2PUserOnLinePanelView target, View source) {
    this.target = target;

    target.statusTitleView = Utils.findRequiredViewAsType(source, R.id.item_p2p_status_title_view, "field 'statusTitleView'", TextView.class);
    // The divider is used as a plain View, so no type check or cast is applied.
    target.statusLineView = Utils.findRequiredView(source, R.id.item_p2p_line_view, "field 'statusLineView'");
    target.levelView = Utils.findRequiredViewAsType(source, R.id.item_p2p_level_view, "field 'levelView'", TextView.class);
    target.statusOnLineView = Utils.findRequiredViewAsType(source, R.id.p2p_status_online_view, "field 'statusOnLineView'", TextView.class);
    target.statusOnLineIconView = Utils.findRequiredViewAsType(source, R.id.p2p_status_online_icon, "field 'statusOnLineIconView'", ImageView.class);
    target.statusVideoPriceView = Utils.findRequiredViewAsType(source, R.id.p2p_status_video_price_view, "field 'statusVideoPriceView'", TextView.class);
    target.statusVoicePriceView = Utils.findRequiredViewAsType(source, R.id.p2p_status_voice_price_view, "field 'statusVoicePriceView'", TextView.class);
    target.mVoiceCoinImg = Utils.findRequiredViewAsType(source, R.id.p2p_status_voice_mcoin_view, "field 'mVoiceCoinImg'", ImageView.class);
    target.mVideoCoinImg = Utils.findRequiredViewAsType(source, R.id.p2p_status_video_mcoin_view, "field 'mVideoCoinImg'", ImageView.class);
  }

  @Override
  public void unbind() {
    P2PUserOnLinePanelView target = this.target;
    // Calling unbind twice throws, because target was nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the panel's fields stops it from holding its child views once it is unbound.
    target.statusTitleView = null;
    target.statusLineView = null;
    target.levelView = null;
    target.statusOnLineView = null;
    target.statusOnLineIconView = null;
    target.statusVideoPriceView = null;
    target.statusVoicePriceView = null;
    target.mVoiceCoinImg = null;
    target.mVideoCoinImg = null;
  }
}
