/*
 * Copies view references out of an inflated feed card into the fields of a
 * ChatGridAdapter.ChatFeedViewHolder, and clears them again later. The constructor looks up each
 * view id under the given root view and assigns it to the matching holder field. A lookup fails if
 * the view is missing or has another type. unbind nulls the same fields. Each instance binds one
 * holder once, so unbind may run a single time and a second call throws.
 */
package chat.meme.inke.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import chat.meme.inke.image.MeMeDraweeView;

import ludoking.chat.R;

public class ChatGridAdapter$ChatFeedViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder being filled. unbind sets it to null, which is how a repeated unbind is detected.
   */
  private ChatGridAdapter.ChatFeedViewHolder target;

  public ChatGridAdapter$ChatFeedViewHolder_ViewBinding(ChatGridAdapter.ChatFeedViewHolder target, View source) {
    this.target = target;

    // Each lookup searches below source, so source must be the root of the feed card layout. The
    // quoted field name only appears in the error raised when the id is absent or the view has the
    // wrong class.
    target.roomTitleView = Utils.findRequiredViewAsType(source, R.id.roomTitleView, "field 'roomTitleView'", TextView.class);
    target.roomNickView = Utils.findRequiredViewAsType(source, R.id.roomNickView, "field 'roomNickView'", TextView.class);
    target.roomCoverView = Utils.findRequiredViewAsType(source, R.id.imageCoverView, "field 'roomCoverView'", MeMeDraweeView.class);
    target.roomCoverFrameView = Utils.findRequiredViewAsType(source, R.id.imageCoverFrameView, "field 'roomCoverFrameView'", ImageView.class);
    target.imagePortrait = Utils.findRequiredViewAsType(source, R.id.imagePortrait, "field 'imagePortrait'", MeMeDraweeView.class);
    target.imagePortraitBgView = Utils.findRequiredViewAsType(source, R.id.imagePortraitBgView, "field 'imagePortraitBgView'", ImageView.class);
    target.roomMasterAvatar = Utils.findRequiredViewAsType(source, R.id.roomMasterAvatar, "field 'roomMasterAvatar'", ImageView.class);
    // audienceLayout is fetched as a plain View, so no class check applies to it.
    target.audienceLayout = Utils.findRequiredView(source, R.id.audience_layout, "field 'audienceLayout'");
    target.audienceNumView = Utils.findRequiredViewAsType(source, R.id.audience_num, "field 'audienceNumView'", TextView.class);
    target.sofaView = Utils.findRequiredViewAsType(source, R.id.iconSofaView, "field 'sofaView'", ImageView.class);
    target.guest1View = Utils.findRequiredViewAsType(source, R.id.guest_1_view, "field 'guest1View'", MeMeDraweeView.class);
    target.guest2View = Utils.findRequiredViewAsType(source, R.id.guest_2_view, "field 'guest2View'", MeMeDraweeView.class);
    target.guest3View = Utils.findRequiredViewAsType(source, R.id.guest_3_view, "field 'guest3View'", MeMeDraweeView.class);
    target.constraintLayout = Utils.findRequiredViewAsType(source, R.id.constraint_root, "field 'constraintLayout'", ConstraintLayout.class);
  }

  @Override
  public void unbind() {
    ChatGridAdapter.ChatFeedViewHolder target = this.target;
    // A null target means unbind already ran, so the second call fails loudly instead of doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.roomTitleView = null;
    target.roomNickView = null;
    target.roomCoverView = null;
    target.roomCoverFrameView = null;
    target.imagePortrait = null;
    target.imagePortraitBgView = null;
    target.roomMasterAvatar = null;
    target.audienceLayout = null;
    target.audienceNumView = null;
    target.sofaView = null;
    target.guest1View = null;
    target.guest2View = null;
    target.guest3View = null;
    target.constraintLayout = null;
  }
}
