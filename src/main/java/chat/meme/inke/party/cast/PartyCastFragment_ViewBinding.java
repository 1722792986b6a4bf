/*
 * Looks up the party cast screen's views inside a given root view and stores them in the fields of
 * a PartyCastFragment, then clears those fields again on unbind. The constructor does every lookup
 * eagerly. unbind must follow it and may run only once. The target reference is the shared state
 * that records whether the bindings are still live.
 */
package chat.meme.inke.party.cast;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import chat.meme.inke.groupchat.ui.GroupChatTopicView;
import chat.meme.inke.image.MeMeDraweeView;
import chat.meme.inke.view.bubble.BubbleLayout;

import ludoking.chat.R;

public class PartyCastFragment_ViewBinding implements Unbinder {
  private PartyCastFragment target;

  /**
   * Each lookup uses a findRequired call, which throws when the id is absent from source or the
   * view is not of the stated class. The layout inside source must therefore contain every id
   * below. The quoted field string only labels that error.
   */
  public PartyCastFragment_ViewBinding(PartyCastFragment target, View source) {
    // Kept so that unbind can reach the same fragment later.
    this.target = target;

    target.coverView = Utils.findRequiredViewAsType(source, R.id.party_cover_view, "field 'coverView'", MeMeDraweeView.class);
    target.titleEditView = Utils.findRequiredViewAsType(source, R.id.party_title_view, "field 'titleEditView'", EditText.class);
    target.titleSwitchView = Utils.findRequiredViewAsType(source, R.id.party_title_switch_view, "field 'titleSwitchView'", ImageView.class);
    target.coverEditIconView = Utils.findRequiredViewAsType(source, R.id.party_cover_edit_icon_view, "field 'coverEditIconView'", ImageView.class);
    target.topicMoreView = Utils.findRequiredViewAsType(source, R.id.party_choose_topical_more_view, "field 'topicMoreView'", ImageView.class);
    target.topicView = Utils.findRequiredViewAsType(source, R.id.party_choose_topic_view, "field 'topicView'", GroupChatTopicView.class);
    target.coverPreviewView = Utils.findRequiredViewAsType(source, R.id.party_cover_preview_view, "field 'coverPreviewView'", MeMeDraweeView.class);
    target.titlePreviewView = Utils.findRequiredViewAsType(source, R.id.party_title_preview_view, "field 'titlePreviewView'", TextView.class);
    target.topicalPreviewView = Utils.findRequiredViewAsType(source, R.id.party_topical_preview_view, "field 'topicalPreviewView'", TextView.class);
    target.portraitView = Utils.findRequiredViewAsType(source, R.id.party_portrait_preview_view, "field 'portraitView'", MeMeDraweeView.class);
    target.nickView = Utils.findRequiredViewAsType(source, R.id.party_nick_preview_view, "field 'nickView'", TextView.class);
    target.wechatSessionShare = Utils.findRequiredViewAsType(source, R.id.party_wechat_session_share, "field 'wechatSessionShare'", ImageButton.class);
    target.wechatTimelineShare = Utils.findRequiredViewAsType(source, R.id.party_wechat_timeline_share, "field 'wechatTimelineShare'", ImageButton.class);
    target.facebookShare = Utils.findRequiredViewAsType(source, R.id.party_facebook_share, "field 'facebookShare'", ImageButton.class);
    target.lineShare = Utils.findRequiredViewAsType(source, R.id.party_line_share, "field 'lineShare'", ImageButton.class);
    target.twitterShare = Utils.findRequiredViewAsType(source, R.id.party_twitter_share, "field 'twitterShare'", ImageButton.class);
    target.lineUpView = Utils.findRequiredViewAsType(source, R.id.party_line_up_view, "field 'lineUpView'", ImageView.class);
    target.lineUpCheckbox = Utils.findRequiredViewAsType(source, R.id.party_line_up_checkbox, "field 'lineUpCheckbox'", ImageView.class);
    // Only this lookup is untyped, so lineUpContainer receives a plain View and no class check is
    // made.
    target.lineUpContainer = Utils.findRequiredView(source, R.id.party_line_up_background_view, "field 'lineUpContainer'");
    target.loadingBar = Utils.findRequiredViewAsType(source, R.id.cast_loading_pb, "field 'loadingBar'", FrameLayout.class);
    target.lineupBubbleDialog = Utils.findRequiredViewAsType(source, R.id.bubble_lineup, "field 'lineupBubbleDialog'", BubbleLayout.class);
    target.startCastButton = Utils.findRequiredViewAsType(source, R.id.party_start_live_button, "field 'startCastButton'", TextView.class);
    target.agreementView = Utils.findRequiredViewAsType(source, R.id.party_agreement_view, "field 'agreementView'", TextView.class);
  }

  @Override
  public void unbind() {
    PartyCastFragment target = this.target;
    // A null target means unbind has already run, so a second call fails here instead of silently
    // doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so the binding stops holding the fragment, and any later unbind
    // hits the check above.
    this.target = null;

    // Nulling each bound field drops the fragment's references to the view hierarchy. This list
    // mirrors the constructor's assignments one for one, so a field added there must also be
    // cleared here.
    target.coverView = null;
    target.titleEditView = null;
    target.titleSwitchView = null;
    target.coverEditIconView = null;
    target.topicMoreView = null;
    target.topicView = null;
    target.coverPreviewView = null;
    target.titlePreviewView = null;
    target.topicalPreviewView = null;
    target.portraitView = null;
    target.nickView = null;
    target.wechatSessionShare = null;
    target.wechatTimelineShare = null;
    target.facebookShare = null;
    target.lineShare = null;
    target.twitterShare = null;
    target.lineUpView = null;
    target.lineUpCheckbox = null;
    target.lineUpContainer = null;
    target.loadingBar = null;
    target.lineupBubbleDialog = null;
    target.startCastButton = null;
    target.agreementView = null;
  }
}
