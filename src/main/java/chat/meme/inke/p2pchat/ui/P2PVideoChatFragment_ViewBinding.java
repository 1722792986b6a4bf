/*
 * Connects P2PVideoChatFragment to its inflated layout. The constructor looks up each required
 * view, stores it in the fragment's fields and attaches debounced click listeners that forward to
 * the fragment's handler methods. Every view with a listener is also kept in a private field, so
 * unbind can detach the listeners later. unbind clears the fragment's view fields and these
 * private fields, and it may run only once per binding.
 */
package chat.meme.inke.p2pchat.ui;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import chat.meme.inke.image.MeMeDraweeView;

import com.facebook.drawee.view.SimpleDraweeView;

import ludoking.chat.R;

public class P2PVideoChatFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which uses it to detect a second unbind.
   */
  private P2PVideoChatFragment target;

  /**
   * This and the following view fields exist only so unbind can remove the click listeners; the
   * fragment never reads them.
   */
  private View viewFollow;

  private View viewMute;

  private View viewSpeaker;

  private View viewGift;

  private View viewBalanceWarning;

  private View viewExit;

  private View viewMore;

  private View viewSmallScreenVideoMask;

  private View viewComment;

  public P2PVideoChatFragment_ViewBinding(final P2PVideoChatFragment target, View source) {
    this.target = target;

    // Reused as a scratch variable for each view that gets both a field and a listener.
    View view;
    // findRequiredViewAsType throws if the id is missing from source or the view has the wrong
    // type, so a layout change that drops one of these ids fails here. The quoted description only
    // feeds that error message.
    target.surfaceDecorContainer = Utils.findRequiredViewAsType(source, R.id.full_screen_video_container, "field 'surfaceDecorContainer'", FrameLayout.class);
    target.interactiveContainer = Utils.findRequiredView(source, R.id.interactive_container, "field 'interactiveContainer'");
    target.gestureContainer = Utils.findRequiredViewAsType(source, R.id.gesture_container, "field 'gestureContainer'", GestureContainer.class);
    target.avatarDraweeView = Utils.findRequiredViewAsType(source, R.id.avatar_draweeview, "field 'avatarDraweeView'", MeMeDraweeView.class);
    target.nameView = Utils.findRequiredViewAsType(source, R.id.name_view, "field 'nameView'", TextView.class);
    target.timerView = Utils.findRequiredViewAsType(source, R.id.timer_view, "field 'timerView'", TextView.class);
    target.incomeView = Utils.findRequiredViewAsType(source, R.id.income_View, "field 'incomeView'", TextView.class);
    view = Utils.findRequiredView(source, R.id.follow_view, "field 'followView' and method 'onFollowClick'");
    target.followView = view;
    viewFollow = view;
    // DebouncingOnClickListener drops further clicks until the pending one has been handled on the
    // next main-thread pass, so a rapid double tap calls onFollowClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onFollowClick();
      }
    });
    target.messageRecyclerView = Utils.findRequiredViewAsType(source, R.id.message_recyclerView, "field 'messageRecyclerView'", RecyclerView.class);
    target.bottomMessageInputLayout = Utils.findRequiredViewAsType(source, R.id.message_input_layout, "field 'bottomMessageInputLayout'", BottomMessageInputLayout.class);
    view = Utils.findRequiredView(source, R.id.mute_view, "field 'muteView' and method 'onMuteClick'");
    // The view is fetched once untyped for the listener and then cast with a type check for the
    // ImageView field.
    target.muteView = Utils.castView(view, R.id.mute_view, "field 'muteView'", ImageView.class);
    viewMute = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onMuteClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.speaker_view, "field 'speakerView' and method 'onSpeakerClick'");
    target.speakerView = Utils.castView(view, R.id.speaker_view, "field 'speakerView'", ImageView.class);
    viewSpeaker = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSpeakerClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.gift_view, "field 'giftButton' and method 'onGiftClick'");
    target.giftButton = Utils.castView(view, R.id.gift_view, "field 'giftButton'", SimpleDraweeView.class);
    viewGift = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onGiftClick();
      }
    });
    target.bigAnimationRoot = Utils.findRequiredViewAsType(source, R.id.big_animation_container, "field 'bigAnimationRoot'", FrameLayout.class);
    target.giftPanelPlaceHolder = Utils.findRequiredViewAsType(source, R.id.gift_panel_placeholder, "field 'giftPanelPlaceHolder'", FrameLayout.class);
    view = Utils.findRequiredView(source, R.id.balance_warning_view, "field 'balanceWarningView' and method 'showMyAccountBalance'");
    target.balanceWarningView = view;
    viewBalanceWarning = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.showMyAccountBalance();
      }
    });
    // The exit view gets a handler but no fragment field; it is reachable from the fragment only
    // through bottomViews.
    view = Utils.findRequiredView(source, R.id.exit_view, "method 'onExitClick'");
    viewExit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onExitClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.more_view, "method 'onMoreClick'");
    viewMore = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Unlike the other handlers, onMoreClick receives the clicked view.
        target.onMoreClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.small_screen_video_mask, "method 'onSmallScreenVideoMaskClick'");
    viewSmallScreenVideoMask = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSmallScreenVideoMaskClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.comment_view, "method 'onCommentClick'");
    viewComment = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onCommentClick();
      }
    });
    // Order in the list is exit, comment, speaker, mute, more, gift. Each view is looked up again,
    // and findRequiredView already throws on a missing id, so listFilteringNull never drops
    // anything and the list always holds all six.
    target.bottomViews = Utils.listFilteringNull(Utils.findRequiredView(source, R.id.exit_view, "field 'bottomViews'"), Utils.findRequiredView(source, R.id.comment_view, "field 'bottomViews'"), Utils.findRequiredView(source, R.id.speaker_view, "field 'bottomViews'"), Utils.findRequiredView(source, R.id.mute_view, "field 'bottomViews'"), Utils.findRequiredView(source, R.id.more_view, "field 'bottomViews'"), Utils.findRequiredView(source, R.id.gift_view, "field 'bottomViews'"));
  }

  @Override
  public void unbind() {
    // Reads target into a local before nulling the field, so the rest of the method still works on
    // the fragment while a second call hits the exception below.
    P2PVideoChatFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.surfaceDecorContainer = null;
    target.interactiveContainer = null;
    target.gestureContainer = null;
    target.avatarDraweeView = null;
    target.nameView = null;
    target.timerView = null;
    target.incomeView = null;
    target.followView = null;
    target.messageRecyclerView = null;
    target.bottomMessageInputLayout = null;
    target.muteView = null;
    target.speakerView = null;
    target.giftButton = null;
    target.bigAnimationRoot = null;
    target.giftPanelPlaceHolder = null;
    target.balanceWarningView = null;
    target.bottomViews = null;

    // The anonymous listeners capture the fragment, so detaching them stops the views from keeping
    // it reachable after unbind.
    viewFollow.setOnClickListener(null);
    viewFollow = null;
    viewMute.setOnClickListener(null);
    viewMute = null;
    viewSpeaker.setOnClickListener(null);
    viewSpeaker = null;
    viewGift.setOnClickListener(null);
    viewGift = null;
    viewBalanceWarning.setOnClickListener(null);
    viewBalanceWarning = null;
    viewExit.setOnClickListener(null);
    viewExit = null;
    viewMore.setOnClickListener(null);
    viewMore = null;
    viewSmallScreenVideoMask.setOnClickListener(null);
    viewSmallScreenVideoMask = null;
    viewComment.setOnClickListener(null);
    viewComment = null;
  }
}
