/*
 * Binds the live-room pet fragment's view fields to views found by id in the given source view. It
 * also routes clicks on the status image to onClickHideMePetButton, and unbind later nulls every
 * field again. unbind may run only once after the constructor, because it nulls target and throws
 * on a second call. The clickable view is also kept in its own field so that unbind can detach its
 * listener and not just drop the fragment's reference.
 */
package chat.meme.inke.me_pet.lieveroom;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import chat.meme.infrastructure.wiget.MarqueeTextView;
import chat.meme.inke.image.MeMeDraweeView;
import chat.meme.inke.me_pet.view.MePetView;

import ludoking.chat.R;

public class MePetLiveRoomFragment_ViewBinding implements Unbinder {
  private MePetLiveRoomFragment target;

  /**
   * Same view as target.mePetStatusView, held here so that unbind can still remove its listener
   * after the fragment's field has been nulled.
   */
  private View mePetStatusClickView;

  public MePetLiveRoomFragment_ViewBinding(final MePetLiveRoomFragment target, View source) {
    this.target = target;

    View view;
    target.actionAnimView = Utils.findRequiredViewAsType(source, R.id.live_me_pet_action_view, "field 'actionAnimView'", MeMeDraweeView.class);
    target.belowAnimView = Utils.findRequiredViewAsType(source, R.id.live_me_pet_below_view, "field 'belowAnimView'", MeMeDraweeView.class);
    target.topAnimView = Utils.findRequiredViewAsType(source, R.id.live_me_pet_top_view, "field 'topAnimView'", MeMeDraweeView.class);
    target.mePetView = Utils.findRequiredViewAsType(source, R.id.live_me_pet_view, "field 'mePetView'", MePetView.class);
    target.nickView = Utils.findRequiredViewAsType(source, R.id.live_me_pet_nick_view, "field 'nickView'", MarqueeTextView.class);
    target.nick1View = Utils.findRequiredViewAsType(source, R.id.live_me_pet_nick_no_score_view, "field 'nick1View'", TextView.class);
    target.nickContainerView = Utils.findRequiredViewAsType(source, R.id.live_me_pet_nick_container, "field 'nickContainerView'", FrameLayout.class);
    // topMsgTipPanel and topMsgBtmIView are bound as plain View with no cast, so any view type at
    // these ids is accepted.
    target.topMsgTipPanel = Utils.findRequiredView(source, R.id.live_me_pet_msg_panel, "field 'topMsgTipPanel'");
    target.topMsgTipView = Utils.findRequiredViewAsType(source, R.id.live_me_pet_msg_view, "field 'topMsgTipView'", TextView.class);
    target.topMsgBtmIView = Utils.findRequiredView(source, R.id.live_me_pet_msg_btm_view, "field 'topMsgBtmIView'");
    target.rootContainer = Utils.findRequiredViewAsType(source, R.id.me_pet_panel, "field 'rootContainer'", ViewGroup.class);
    // Looked up once as a plain View so the same instance serves both the typed field and the
    // click listener. The description names both uses, for the error raised when the id is
    // missing.
    view = Utils.findRequiredView(source, R.id.live_update_me_pet_view, "field 'mePetStatusView' and method 'onClickHideMePetButton'");
    target.mePetStatusView = Utils.castView(view, R.id.live_update_me_pet_view, "field 'mePetStatusView'", ImageView.class);
    mePetStatusClickView = view;
    // DebouncingOnClickListener filters rapid repeat clicks, so a quick double tap does not call
    // onClickHideMePetButton twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClickHideMePetButton();
      }
    });
  }

  @Override
  public void unbind() {
    MePetLiveRoomFragment target = this.target;
    // A second unbind fails here, because the first one already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.actionAnimView = null;
    target.belowAnimView = null;
    target.topAnimView = null;
    target.mePetView = null;
    target.nickView = null;
    target.nick1View = null;
    target.nickContainerView = null;
    target.topMsgTipPanel = null;
    target.topMsgTipView = null;
    target.topMsgBtmIView = null;
    target.rootContainer = null;
    target.mePetStatusView = null;

    // Removing the listener drops the anonymous listener's hold on the fragment, which nulling the
    // fields alone would not do.
    mePetStatusClickView.setOnClickListener(null);
    mePetStatusClickView = null;
  }
}
