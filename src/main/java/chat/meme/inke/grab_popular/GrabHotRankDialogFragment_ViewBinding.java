/*
 * Binds GrabHotRankDialogFragment's views. The constructor looks up each id in the inflated source
 * view, assigns it to the matching field, and throws if a required view is missing. It then wires
 * the close view to onClickClose through a debouncing listener. unbind() clears the fields and the
 * click listener; it nulls the target first, so a second call throws.
 */
package chat.meme.inke.grab_popular;

import android.view.View;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import chat.meme.infrastructure.ui.MediumTextView;
import chat.meme.inke.image.MeMeDraweeView;
import chat.meme.inke.view.CastButton;

import ludoking.chat.R;

public class GrabHotRankDialogFragment_ViewBinding implements Unbinder {
  private GrabHotRankDialogFragment target;

  /**
   * Kept so unbind() can detach its click listener.
   */
  private View closeWalletView;

  public GrabHotRankDialogFragment_ViewBinding(final GrabHotRankDialogFragment target, View source) {
    this.target = target;

    View view;
    target.startCountDownPanel = Utils.findRequiredViewAsType(source, R.id.start_count_down_panel, "field 'startCountDownPanel'", LinearLayout.class);
    target.playAnimPanel = Utils.findRequiredViewAsType(source, R.id.play_hot_runk_anim_panel, "field 'playAnimPanel'", ConstraintLayout.class);
    target.countDownButton = Utils.findRequiredViewAsType(source, R.id.start_count_down_view, "field 'countDownButton'", CastButton.class);
    target.miaoWebpView = Utils.findRequiredViewAsType(source, R.id.first_webp_view, "field 'miaoWebpView'", MeMeDraweeView.class);
    target.mCoinWebpView = Utils.findRequiredViewAsType(source, R.id.grab_hot_rank_mcoin_webp_view, "field 'mCoinWebpView'", MeMeDraweeView.class);
    target.sendGiftUserPanel = Utils.findRequiredView(source, R.id.grab_hot_rank_portrait_panel, "field 'sendGiftUserPanel'");
    target.sendGiftUserPortraitView = Utils.findRequiredViewAsType(source, R.id.grab_hot_rank_portrait_view, "field 'sendGiftUserPortraitView'", MeMeDraweeView.class);
    target.sendGiftUserMessageView = Utils.findRequiredViewAsType(source, R.id.grab_hot_rank_message_view, "field 'sendGiftUserMessageView'", MediumTextView.class);
    // The descriptive string names the bound method in the error raised when this view is missing.
    view = Utils.findRequiredView(source, R.id.top_close_wallet_view, "method 'onClickClose'");
    closeWalletView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickClose();
      }
    });
  }

  @Override
  public void unbind() {
    GrabHotRankDialogFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.startCountDownPanel = null;
    target.playAnimPanel = null;
    target.countDownButton = null;
    target.miaoWebpView = null;
    target.mCoinWebpView = null;
    target.sendGiftUserPanel = null;
    target.sendGiftUserPortraitView = null;
    target.sendGiftUserMessageView = null;

    closeWalletView.setOnClickListener(null);
    closeWalletView = null;
  }
}
