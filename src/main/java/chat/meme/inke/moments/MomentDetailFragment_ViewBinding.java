/*
 * Binds the views of a moment detail layout to fields of a MomentDetailFragment and wires four
 * click targets to its handler methods. The constructor looks up each required view by id, casting
 * where the field has a narrower type, and keeps its own reference to each clickable view so that
 * unbind can later detach the listener. unbind clears every bound field and listener, and it may
 * run only once: a second call throws.
 */
package chat.meme.inke.moments;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import chat.meme.infrastructure.ui.BaseFragment_ViewBinding;
import chat.meme.inke.im.emoji.EmojiPanelLayout;
import chat.meme.inke.me_pet.view.MePetView;

import ludoking.chat.R;

public class MomentDetailFragment_ViewBinding extends BaseFragment_ViewBinding {
  /**
   * Set to null by unbind; a null value marks the bindings as already released.
   */
  private MomentDetailFragment target;

  /**
   * The four View fields hold the clickable views only so that unbind can remove their listeners
   * after the target's fields are cleared.
   */
  private View likeViewRoot;

  private View giftViewRoot;

  private View mePetCommentRootView;

  private View mePetCommentCbView;

  public MomentDetailFragment_ViewBinding(final MomentDetailFragment target, View view) {
    super(target, view);
    this.target = target;

    // findRequiredView throws if the id is missing from the layout, and the quoted text names the
    // field in that error.
    target.fragmentPager = Utils.findRequiredViewAsType(view, R.id.fragment_pager, "field 'fragmentPager'", ViewPager.class);
    target.mPanelRoot = Utils.findRequiredView(view, R.id.panel_root, "field 'mPanelRoot'");
    target.mSendEdit = Utils.findRequiredViewAsType(view, R.id.send_edittext, "field 'mSendEdit'", EditText.class);
    target.subPanelEmoji = Utils.findRequiredViewAsType(view, R.id.sub_panel_emoji, "field 'subPanelEmoji'", EmojiPanelLayout.class);
    target.imEmojiIv = Utils.findRequiredViewAsType(view, R.id.emoji_iv, "field 'imEmojiIv'", ImageView.class);
    View view1 = Utils.findRequiredView(view, R.id.like_view, "field 'likeView' and method 'onLikeViewClick'");
    target.likeView = Utils.castView(view1, R.id.like_view, "field 'likeView'", ImageView.class);
    likeViewRoot = view1;
    // DebouncingOnClickListener drops further clicks that arrive before the pending one is
    // released, so a rapid double tap calls onLikeViewClick once.
    view1.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onLikeViewClick();
      }
    });
    View view3 = Utils.findRequiredView(view, R.id.gift_iv, "field 'giftView' and method 'onClickGift'");
    target.giftView = Utils.castView(view3, R.id.gift_iv, "field 'giftView'", ImageView.class);
    giftViewRoot = view3;
    view3.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickGift();
      }
    });
    target.touchProcessView = Utils.findRequiredView(view, R.id.touch_process, "field 'touchProcessView'");
    target.momentGiftButton = Utils.findRequiredViewAsType(view, R.id.gift_count, "field 'momentGiftButton'", TextView.class);
    // This root view and the button bound below both route to onClickMePetComment, so either one
    // triggers the same handler.
    View view5 = Utils.findRequiredView(view, R.id.me_pet_comment_root, "field 'mePetCommentRoot' and method 'onClickMePetComment'");
    target.mePetCommentRoot = view5;
    mePetCommentRootView = view5;
    view5.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickMePetComment();
      }
    });
    target.mePetView = Utils.findRequiredViewAsType(view, R.id.me_pet_moment_view, "field 'mePetView'", MePetView.class);
    View view7 = Utils.findRequiredView(view, R.id.me_pet_moment_cb, "field 'mePetCommentCb' and method 'onClickMePetComment'");
    target.mePetCommentCb = Utils.castView(view7, R.id.me_pet_moment_cb, "field 'mePetCommentCb'", Button.class);
    mePetCommentCbView = view7;
    view7.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickMePetComment();
      }
    });
  }

  @Override
  public void unbind() {
    // A local copy lets the fields be cleared after this.target is set to null.
    MomentDetailFragment target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Cleared before anything else, so a repeated unbind fails at the check above.
    this.target = null;

    target.fragmentPager = null;
    target.mPanelRoot = null;
    target.mSendEdit = null;
    target.subPanelEmoji = null;
    target.imEmojiIv = null;
    target.likeView = null;
    target.giftView = null;
    target.touchProcessView = null;
    target.momentGiftButton = null;
    target.mePetCommentRoot = null;
    target.mePetView = null;
    target.mePetCommentCb = null;

    // Listeners are removed through the views kept at bind time, because the target's fields were
    // just set to null.
    likeViewRoot.setOnClickListener(null);
    likeViewRoot = null;
    giftViewRoot.setOnClickListener(null);
    giftViewRoot = null;
    mePetCommentRootView.setOnClickListener(null);
    mePetCommentRootView = null;
    mePetCommentCbView.setOnClickListener(null);
    mePetCommentCbView = null;

    // The parent's bindings are released last.
    super.unbind();
  }
}
