/*
 * Looks up the audio chat screen's views inside a source view, stores them in a
 * P2PAudioChatFragment's fields, and attaches click listeners that call the fragment's handler
 * methods. Every lookup is required, so a layout missing any of these ids fails in the constructor
 * rather than later. The eight clickable views are also kept in this object's own fields, which
 * lets unbind remove their listeners. unbind then clears the fragment's fields and may run only
 * once.
 */
package chat.meme.inke.p2pchat.ui;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import chat.meme.inke.image.MeMeDraweeView;

import com.facebook.drawee.view.SimpleDraweeView;

import ludoking.chat.R;

public class P2PAudioChatFragment_ViewBinding implements Unbinder {
  /**
   * Fragment whose fields are filled here; unbind sets it to null, which marks the binding as
   * cleared.
   */
  private P2PAudioChatFragment target;

  /**
   * These raw clickable views are held only so unbind can detach their listeners; exit, minimize
   * and comment have no matching fragment field.
   */
  private View followView;

  private View giftView;

  private View speakerView;

  private View muteView;

  private View balanceWarningView;

  private View exitView;

  private View commentView;

  private View minimizeView;

  /**
   * The target parameter is final because each anonymous listener captures it and calls back into
   * the fragment on click.
   */
  public P2PAudioChatFragment_ViewBinding(final P2PAudioChatFragment target, View source) {
    this.target = target;

    View view;
    target.rootConstraintLayout = Utils.findRequiredViewAsType(source, R.id.root_layout, "field 'rootConstraintLayout'", ConstraintLayout.class);
    target.bgDraweeView = Utils.findRequiredViewAsType(source, R.id.bg_draweeview, "field 'bgDraweeView'", MeMeDraweeView.class);
    target.avatarAnimDraweeview = Utils.findRequiredViewAsType(source, R.id.avatar_anim_draweeview, "field 'avatarAnimDraweeview'", MeMeDraweeView.class);
    target.avatarAraweeview = Utils.findRequiredViewAsType(source, R.id.avatar_draweeview, "field 'avatarAraweeview'", MeMeDraweeView.class);
    target.nameView = Utils.findRequiredViewAsType(source, R.id.name_view, "field 'nameView'", TextView.class);
    view = Utils.findRequiredView(source, R.id.follow_view, "field 'followView' and method 'onFollowClick'");
    target.followView = view;
    followView = view;
    // DebouncingOnClickListener drops clicks that arrive while another debounced click is still
    // being handled, so a quick double tap calls onFollowClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onFollowClick();
      }
    });
    target.timerView = Utils.findRequiredViewAsType(source, R.id.timer_view, "field 'timerView'", TextView.class);
    target.incomeView = Utils.findRequiredViewAsType(source, R.id.income_View, "field 'incomeView'", TextView.class);
    // The fragment field gets the view checked and cast to SimpleDraweeView, while giftView keeps
    // the uncast view for listener removal; speaker and mute follow the same pattern with
    // ImageView.
    view = Utils.findRequiredView(source, R.id.gift_view, "field 'giftButton' and method 'onGiftClick'");
    target.giftButton = Utils.castView(view, R.id.gift_view, "field 'giftButton'", SimpleDraweeView.class);
    giftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onGiftClick();
      }
    });
    target.messageRecyclerView = Utils.findRequiredViewAsType(source, R.id.message_recyclerView, "field 'messageRecyclerView'", RecyclerView.class);
    target.bottomMessageInputLayout = Utils.findRequiredViewAsType(source, R.id.message_input_layout, "field 'bottomMessageInputLayout'", BottomMessageInputLayout.class);
    view = Utils.findRequiredView(source, R.id.speaker_view, "field 'speakerView' and method 'onSpeakerClick'");
    target.speakerView = Utils.castView(view, R.id.speaker_view, "field 'speakerView'", ImageView.class);
    speakerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSpeakerClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.mute_view, "field 'muteView' and method 'onMuteClick'");
    target.muteView = Utils.castView(view, R.id.mute_view, "field 'muteView'", ImageView.class);
    muteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onMuteClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.balance_warning_view, "field 'balanceWarningView' and method 'showMyAccountBalance'");
    target.balanceWarningView = view;
    balanceWarningView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.showMyAccountBalance();
      }
    });
    target.giftPanelPlaceHolder = Utils.findRequiredViewAsType(source, R.id.gift_panel_placeholder, "field 'giftPanelPlaceHolder'", FrameLayout.class);
    target.mCouponNoticeTv = Utils.findRequiredViewAsType(source, R.id.p2p_chat_room_coupon_notice, "field 'mCouponNoticeTv'", TextView.class);
    // These three views are bound only for their click handlers, so the description string names
    // just the method.
    view = Utils.findRequiredView(source, R.id.exit_view, "method 'onExitClick'");
    exitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onExitClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.minimize_view, "method 'onMinimizeClick'");
    minimizeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onMinimizeClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.comment_view, "method 'onCommentClick'");
    commentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onCommentClick();
      }
    });
  }

  @Override
  public void unbind() {
    // The target is read into a local and the field is nulled first, so a second call hits the
    // null check and throws IllegalStateException.
    P2PAudioChatFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rootConstraintLayout = null;
    target.bgDraweeView = null;
    target.avatarAnimDraweeview = null;
    target.avatarAraweeview = null;
    target.nameView = null;
    target.followView = null;
    target.timerView = null;
    target.incomeView = null;
    target.giftButton = null;
    target.messageRecyclerView = null;
    target.bottomMessageInputLayout = null;
    target.speakerView = null;
    target.muteView = null;
    target.balanceWarningView = null;
    target.giftPanelPlaceHolder = null;
    target.mCouponNoticeTv = null;

    // Removing the listeners drops the anonymous classes from the views, and with them the views'
    // path to the captured fragment.
    followView.setOnClickListener(null);
    followView = null;
    giftView.setOnClickListener(null);
    giftView = null;
    speakerView.setOnClickListener(null);
    speakerView = null;
    muteView.setOnClickListener(null);
    muteView = null;
    balanceWarningView.setOnClickListener(null);
    balanceWarningView = null;
    exitView.setOnClickListener(null);
    exitView = null;
    minimizeView.setOnClickListener(null);
    minimizeView = null;
    commentView.setOnClickListener(null);
    commentView = null;
  }
}
