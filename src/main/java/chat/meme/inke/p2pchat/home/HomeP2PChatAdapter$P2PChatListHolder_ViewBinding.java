/*
 * Looks up every view the chat-list card holder needs in the inflated item layout and stores each
 * one in the matching holder field, then clears those fields again on unbind. The constructor must
 * run before the holder reads any field. Unbind may run only once per instance, because it uses
 * the stored target to know which holder to clear.
 */
package chat.meme.inke.p2pchat.home;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import chat.meme.inke.image.MeMeDraweeView;
import chat.meme.inke.view.UserGenderView;

import ludoking.chat.R;

public class HomeP2PChatAdapter$P2PChatListHolder_ViewBinding implements Unbinder {
  private HomeP2PChatAdapter.P2PChatListHolder target;

  /**
   * Every lookup is required. If the id is absent from the source view, or the view is not of the
   * requested class, the lookup throws and the quoted field name appears in the message. The
   * layout ids and these field types must therefore stay in step.
   */
  public HomeP2PChatAdapter$P2PChatListHolder_ViewBinding(HomeP2PChatAdapter.P2PChatListHolder target, View source) {
    this.target = target;

    target.mCertifyTitleView = Utils.findRequiredViewAsType(source, R.id.item_p2p_status_title_view, "field 'mCertifyTitleView'", TextView.class);
    target.mThumbnailView = Utils.findRequiredViewAsType(source, R.id.item_p2p_cover_view, "field 'mThumbnailView'", MeMeDraweeView.class);
    target.mCoverMaskView = Utils.findRequiredViewAsType(source, R.id.item_p2p_cover_bg_view, "field 'mCoverMaskView'", ImageView.class);
    target.mOnLineStatusIcon = Utils.findRequiredViewAsType(source, R.id.item_p2p_status_online_icon, "field 'mOnLineStatusIcon'", ImageView.class);
    target.mOnLineStatusView = Utils.findRequiredViewAsType(source, R.id.item_p2p_status_online_tv, "field 'mOnLineStatusView'", TextView.class);
    target.mLevelView = Utils.findRequiredViewAsType(source, R.id.item_p2p_level_view, "field 'mLevelView'", TextView.class);
    // This field is declared as a plain View in the holder, as are the price, video icon and
    // bottom space fields, so the untyped lookup is used with no class check.
    target.mLineView = Utils.findRequiredView(source, R.id.item_p2p_line_view, "field 'mLineView'");
    target.mPriceView = Utils.findRequiredView(source, R.id.item_p2p_price_view, "field 'mPriceView'");
    target.videoIconView = Utils.findRequiredView(source, R.id.p2p_status_video_view, "field 'videoIconView'");
    target.mVideoPriceView = Utils.findRequiredViewAsType(source, R.id.p2p_status_video_price_view, "field 'mVideoPriceView'", TextView.class);
    target.mVoicePriceView = Utils.findRequiredViewAsType(source, R.id.p2p_status_voice_price_view, "field 'mVoicePriceView'", TextView.class);
    target.mNickView = Utils.findRequiredViewAsType(source, R.id.item_p2p_nick_view, "field 'mNickView'", TextView.class);
    target.mCallView = Utils.findRequiredViewAsType(source, R.id.item_p2p_call_view, "field 'mCallView'", ImageView.class);
    target.mGenderView = Utils.findRequiredViewAsType(source, R.id.item_p2p_gender_view, "field 'mGenderView'", UserGenderView.class);
    target.mBottomSpaceView = Utils.findRequiredView(source, R.id.item_p2p_bottom_space, "field 'mBottomSpaceView'");
    target.mVideoCoinImg = Utils.findRequiredViewAsType(source, R.id.p2p_status_video_mcoin_view, "field 'mVideoCoinImg'", ImageView.class);
    target.mVoiceCoinImg = Utils.findRequiredViewAsType(source, R.id.p2p_status_voice_mcoin_view, "field 'mVoiceCoinImg'", ImageView.class);
  }

  @Override
  public void unbind() {
    HomeP2PChatAdapter.P2PChatListHolder target = this.target;
    // A second unbind finds the target already null and fails instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target reference is dropped before the fields are nulled, so the binding no longer keeps
    // the holder reachable.
    this.target = null;

    target.mCertifyTitleView = null;
    target.mThumbnailView = null;
    target.mCoverMaskView = null;
    target.mOnLineStatusIcon = null;
    target.mOnLineStatusView = null;
    target.mLevelView = null;
    target.mLineView = null;
    target.mPriceView = null;
    target.videoIconView = null;
    target.mVideoPriceView = null;
    target.mVoicePriceView = null;
    target.mNickView = null;
    target.mCallView = null;
    target.mGenderView = null;
    target.mBottomSpaceView = null;
    target.mVideoCoinImg = null;
    target.mVoiceCoinImg = null;
  }
}
