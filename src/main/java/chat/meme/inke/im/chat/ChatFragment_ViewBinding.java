/*
 * Binds the chat fragment's views from an inflated root and wires its click handlers through
 * ButterKnife's runtime helpers. The constructor looks up each required view by resource id, casts
 * it to the field's declared type and stores it on the fragment. Views that trigger fragment
 * methods also get a debounced click listener and are kept in private fields of this binding.
 * unbind reverses this: it clears the fragment's view fields, detaches every listener, then calls
 * the base unbind. It must follow construction and can run only once, because a second call
 * throws.
 */
package chat.meme.inke.im.chat;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import chat.meme.infrastructure.ui.BaseFragment_ViewBinding;
import chat.meme.inke.image.MeMeDraweeView;
import chat.meme.inke.moments.view.HeartAnimView;
import chat.meme.inke.moments.view.MomentPicRecyclerView;
import chat.meme.inke.view.FollowAnimView;

import ludoking.chat.R;

public class ChatFragment_ViewBinding extends BaseFragment_ViewBinding {
  /**
   * Fragment being bound; null once unbind has run, which is how a repeated unbind is detected.
   */
  private ChatFragment target20;

  /**
   * Each clickable view is kept here so unbind can detach its listener; camera, image, close and
   * profile views exist only in this binding, with no field on the fragment.
   */
  private View sendView;

  private View feedbackView;

  private View followView;

  private View p2pCallView;

  private View likeView;

  private View cameraButton;

  private View imageButton;

  private View closeButton;

  private View profileView;

  public ChatFragment_ViewBinding(final ChatFragment target, View source) {
    // The base binding handles its own views first; this constructor then adds the chat-specific
    // ones to the same target.
    super(target, source);
    this.target20 = target;
    View view;
    // findRequiredView throws IllegalStateException quoting the description string if the id is
    // absent from source, so a missing view fails at bind time rather than at first use.
    view = Utils.findRequiredView(source, R.id.im_send_tv, "field 'imSendBtn' and method 'clickSendMessage'");
    // castView throws if the found view is not a TextView; the same uncast view object is reused
    // below as the listener target.
    target.imSendBtn = Utils.castView(view, R.id.im_send_tv, "field 'imSendBtn'", TextView.class);
    sendView = view;
    // The debouncing listener ignores further clicks on any debounced view until a reset posted to
    // the main thread has run, so a rapid double tap calls clickSendMessage once. The anonymous
    // listener captures the final target, tying the view to the fragment until unbind clears it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickSendMessage();
      }
    });
    view = Utils.findRequiredView(source, R.id.feedback_layout, "field 'feedbackTv' and method 'clickFeedback'");
    target.feedbackTv = Utils.castView(view, R.id.feedback_layout, "field 'feedbackTv'", ViewGroup.class);
    feedbackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickFeedback();
      }
    });
    // Bound as a plain View with no cast, so any view type at this id is accepted.
    target.mPanelRoot = Utils.findRequiredView(source, R.id.panel_root, "field 'mPanelRoot'");
    // findRequiredViewAsType combines lookup and cast for views that need a field but no click
    // handler; a wrong type throws here.
    target.mSendEdt = Utils.findRequiredViewAsType(source, R.id.im_send_edittext, "field 'mSendEdt'", EditText.class);
    target.subPanelEmoji = Utils.findRequiredViewAsType(source, R.id.sub_panel_emoji, "field 'subPanelEmoji'", ViewGroup.class);
    target.subPanelFunction = Utils.findRequiredViewAsType(source, R.id.sub_panel_function, "field 'subPanelFunction'", ViewGroup.class);
    target.subPanelGift = Utils.findRequiredViewAsType(source, R.id.sub_panel_gift, "field 'subPanelGift'", ViewGroup.class);
    target.subPanelGame = Utils.findRequiredViewAsType(source, R.id.sub_panel_game, "field 'subPanelGame'", ViewGroup.class);
    target.imAddImageBtn = Utils.findRequiredViewAsType(source, R.id.im_add_image_iv, "field 'imAddImageBtn'", ImageView.class);
    target.imSendGiftBtn = Utils.findRequiredViewAsType(source, R.id.im_gift_iv, "field 'imSendGiftBtn'", ImageView.class);
    target.imEmojiIv = Utils.findRequiredViewAsType(source, R.id.im_emoji_iv, "field 'imEmojiIv'", ImageView.class);
    target.editBottom = Utils.findRequiredViewAsType(source, R.id.edit_bottom, "field 'editBottom'", ImageView.class);
    target.imChatRecyclerContainer = Utils.findRequiredViewAsType(source, R.id.im_chat_recycler_container, "field 'imChatRecyclerContainer'", ConstraintLayout.class);
    target.imChatRecycler = Utils.findRequiredViewAsType(source, R.id.im_chat_recyclerview, "field 'imChatRecycler'", RecyclerView.class);
    target.paidBgView = Utils.findRequiredViewAsType(source, R.id.im_chat_paid_bg_view, "field 'paidBgView'", ImageView.class);
    target.sendBar = Utils.findRequiredViewAsType(source, R.id.send_bar, "field 'sendBar'", ConstraintLayout.class);
    // This view is both a fragment field and a click source; unlike the other handlers,
    // followPerson receives the clicked view p0.
    view = Utils.findRequiredView(source, R.id.add_favor, "field 'followAnimView' and method 'followPerson'");
    target.followAnimView = Utils.castView(view, R.id.add_favor, "field 'followAnimView'", FollowAnimView.class);
    followView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.followPerson(p0);
      }
    });
    target.followAnimViewLayout = Utils.findRequiredViewAsType(source, R.id.top_layout, "field 'followAnimViewLayout'", ViewGroup.class);
    target.followNotice = Utils.findRequiredViewAsType(source, R.id.tv_follow_notice, "field 'followNotice'", TextView.class);
    target.freshProgress = Utils.findRequiredViewAsType(source, R.id.fresh_progress, "field 'freshProgress'", ProgressBar.class);
    view = Utils.findRequiredView(source, R.id.p2p_chat_call_enter_iv, "field 'p2pChatCallEnterView' and method 'clickP2pChatCall'");
    target.p2pChatCallEnterView = Utils.castView(view, R.id.p2p_chat_call_enter_iv, "field 'p2pChatCallEnterView'", ImageView.class);
    p2pCallView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickP2pChatCall();
      }
    });
    target.communityView = Utils.findRequiredViewAsType(source, R.id.community_item_view, "field 'communityView'", ConstraintLayout.class);
    target.avatarView = Utils.findRequiredViewAsType(source, R.id.avatar_view, "field 'avatarView'", MeMeDraweeView.class);
    target.nickNameView = Utils.findRequiredViewAsType(source, R.id.nick_name_tv, "field 'nickNameView'", TextView.class);
    target.labelView = Utils.findRequiredViewAsType(source, R.id.label_view, "field 'labelView'", TextView.class);
    target.communityContentView = Utils.findRequiredViewAsType(source, R.id.community_content_view, "field 'communityContentView'", TextView.class);
    target.imgRecylerView = Utils.findRequiredViewAsType(source, R.id.image_list_view, "field 'imgRecylerView'", MomentPicRecyclerView.class);
    target.communityLikeNum = Utils.findRequiredViewAsType(source, R.id.community_like_num, "field 'communityLikeNum'", TextView.class);
    // The like icon's handler is clickLiveView; the name is used as the fragment declares it.
    view = Utils.findRequiredView(source, R.id.community_like_view, "field 'communityLikeView' and method 'clickLiveView'");
    target.communityLikeView = Utils.castView(view, R.id.community_like_view, "field 'communityLikeView'", ImageView.class);
    likeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickLiveView();
      }
    });
    target.memetView = Utils.findRequiredViewAsType(source, R.id.memet_view, "field 'memetView'", MeMeDraweeView.class);
    target.communityGroup = Utils.findRequiredViewAsType(source, R.id.community_group, "field 'communityGroup'", Group.class);
    target.memetGroup = Utils.findRequiredViewAsType(source, R.id.memet_group, "field 'memetGroup'", Group.class);
    target.videoView = Utils.findRequiredViewAsType(source, R.id.video_view, "field 'videoView'", MeMeDraweeView.class);
    target.videoPlayIcon = Utils.findRequiredViewAsType(source, R.id.video_play_icon, "field 'videoPlayIcon'", ImageView.class);
    target.fastReplyLayout = Utils.findRequiredViewAsType(source, R.id.fast_reply_layout, "field 'fastReplyLayout'", LinearLayout.class);
    target.fastReplyRecyclerView = Utils.findRequiredViewAsType(source, R.id.fast_reply_recyclerview, "field 'fastReplyRecyclerView'", RecyclerView.class);
    target.heartAnimView = Utils.findRequiredViewAsType(source, R.id.hear_anim_view, "field 'heartAnimView'", HeartAnimView.class);
    target.inputBackView = Utils.findRequiredViewAsType(source, R.id.im_input_back_iv, "field 'inputBackView'", ImageView.class);
    target.gameIconView = Utils.findRequiredViewAsType(source, R.id.im_game_iv, "field 'gameIconView'", ImageView.class);
    target.redEnvelopeView = Utils.findRequiredViewAsType(source, R.id.red_envelope_view, "field 'redEnvelopeView'", MeMeDraweeView.class);
    // This view and the three after it are bound only for clicks: the description names just the
    // method, and the fragment keeps no reference to them.
    view = Utils.findRequiredView(source, R.id.camera_button, "method 'clickOpenCamera'");
    cameraButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickOpenCamera();
      }
    });
    view = Utils.findRequiredView(source, R.id.image_image, "method 'clickSelectImage'");
    imageButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickSelectImage();
      }
    });
    view = Utils.findRequiredView(source, R.id.close_button, "method 'clickCommunityClose'");
    closeButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickCommunityClose();
      }
    });
    view = Utils.findRequiredView(source, R.id.profile_view, "method 'gotoGeneralUserInfo'");
    profileView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.gotoGeneralUserInfo();
      }
    });
  }

  @Override
  public void unbind() {
    ChatFragment target = target20;
    // Guards against a second unbind, which would otherwise dereference the listener fields after
    // they were nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before any other work, so a later call hits the guard even if the steps below are
    // interrupted.
    target20 = null;

    // Nulling the fragment's view fields lets the fragment outlive its view hierarchy without
    // keeping those views alive.
    target.imSendBtn = null;
    target.feedbackTv = null;
    target.mPanelRoot = null;
    target.mSendEdt = null;
    target.subPanelEmoji = null;
    target.subPanelFunction = null;
    target.subPanelGift = null;
    target.subPanelGame = null;
    target.imAddImageBtn = null;
    target.imSendGiftBtn = null;
    target.imEmojiIv = null;
    target.editBottom = null;
    target.imChatRecyclerContainer = null;
    target.imChatRecycler = null;
    target.paidBgView = null;
    target.sendBar = null;
    target.followAnimView = null;
    target.followAnimViewLayout = null;
    target.followNotice = null;
    target.freshProgress = null;
    target.p2pChatCallEnterView = null;
    target.communityView = null;
    target.avatarView = null;
    target.nickNameView = null;
    target.labelView = null;
    target.communityContentView = null;
    target.imgRecylerView = null;
    target.communityLikeNum = null;
    target.communityLikeView = null;
    target.memetView = null;
    target.communityGroup = null;
    target.memetGroup = null;
    target.videoView = null;
    target.videoPlayIcon = null;
    target.fastReplyLayout = null;
    target.fastReplyRecyclerView = null;
    target.heartAnimView = null;
    target.inputBackView = null;
    target.gameIconView = null;
    target.redEnvelopeView = null;

    // Listeners are removed because each anonymous listener holds the fragment; leaving them set
    // would keep the fragment reachable from the views.
    sendView.setOnClickListener(null);
    sendView = null;
    feedbackView.setOnClickListener(null);
    feedbackView = null;
    followView.setOnClickListener(null);
    followView = null;
    p2pCallView.setOnClickListener(null);
    p2pCallView = null;
    likeView.setOnClickListener(null);
    likeView = null;
    cameraButton.setOnClickListener(null);
    cameraButton = null;
    imageButton.setOnClickListener(null);
    imageButton = null;
    closeButton.setOnClickListener(null);
    closeButton = null;
    profileView.setOnClickListener(null);
    profileView = null;

    // The base unbind runs last, undoing construction in reverse order after this class's bindings
    // are gone.
    super.unbind();
  }
}
