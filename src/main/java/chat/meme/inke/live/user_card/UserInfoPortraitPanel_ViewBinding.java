/*
 * Connects the views of an inflated user info portrait panel to fields of an UserInfoPortraitPanel
 * and routes their clicks to its handler methods. The constructor looks up each view by resource
 * id in the source view, stores it on the target, and keeps the clickable ones in its own fields
 * so unbind can detach their listeners. Every lookup is required: a missing id or a view of the
 * wrong type stops binding with an exception. unbind nulls the target's bound fields and every
 * stored listener, and it can run only once.
 */
package chat.meme.inke.live.user_card;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import chat.meme.inke.image.MeMeDraweeView;

import ludoking.chat.R;

public class UserInfoPortraitPanel_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null value marks the bindings as cleared.
   */
  private UserInfoPortraitPanel target;

  /**
   * Each of these six fields holds a view that was given a click listener, kept so unbind can
   * remove it even after the target's fields are cleared.
   */
  private View portraitClickView;

  private View liveTagClickView;

  private View nickNameClickView;

  private View shareClickView;

  private View memeIdClickView;

  private View copyIdClickView;

  public UserInfoPortraitPanel_ViewBinding(final UserInfoPortraitPanel target, View source) {
    this.target = target;

    View view;
    // The description string appears in the exception thrown when the id is missing or the cast
    // fails, naming the field and method it was needed for.
    view = Utils.findRequiredView(source, R.id.user_info_portrait_iv, "field 'portraitView' and method 'userPortraitClick'");
    target.portraitView = Utils.castView(view, R.id.user_info_portrait_iv, "field 'portraitView'", MeMeDraweeView.class);
    portraitClickView = view;
    // Butter Knife's DebouncingOnClickListener drops clicks that arrive before its re-enable post
    // runs on the main thread, so a quick double tap reaches the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.userPortraitClick();
      }
    });
    target.portraitBorderView = Utils.findRequiredViewAsType(source, R.id.user_info_portrait_border_iv, "field 'portraitBorderView'", MeMeDraweeView.class);
    target.liveTagView = Utils.findRequiredViewAsType(source, R.id.user_live_tag_iv, "field 'liveTagView'", MeMeDraweeView.class);
    view = Utils.findRequiredView(source, R.id.user_live_tag_container, "field 'liveTagContainer' and method 'goLive'");
    target.liveTagContainer = Utils.castView(view, R.id.user_live_tag_container, "field 'liveTagContainer'", FrameLayout.class);
    liveTagClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.goLive();
      }
    });
    // liveTagRoot and preCastView are bound as plain View, so no cast is needed.
    target.liveTagRoot = Utils.findRequiredView(source, R.id.user_info_nick_panel, "field 'liveTagRoot'");
    target.preCastView = Utils.findRequiredView(source, R.id.precast_container, "field 'preCastView'");
    target.preCastTimeView = Utils.findRequiredViewAsType(source, R.id.tv_pre_cast, "field 'preCastTimeView'", TextView.class);
    view = Utils.findRequiredView(source, R.id.user_info_nickname_tv, "field 'nickNameView' and method 'userNickNameClick'");
    target.nickNameView = Utils.castView(view, R.id.user_info_nickname_tv, "field 'nickNameView'", TextView.class);
    nickNameClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.userNickNameClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.user_info_share_iv, "field 'shareView' and method 'onShareClick'");
    target.shareView = Utils.castView(view, R.id.user_info_share_iv, "field 'shareView'", ImageView.class);
    shareClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onShareClick();
      }
    });
    target.genderView = Utils.findRequiredViewAsType(source, R.id.user_info_gender_iv, "field 'genderView'", ImageView.class);
    target.agentView = Utils.findRequiredViewAsType(source, R.id.user_info_agent_iv, "field 'agentView'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.user_info_id_tv, "field 'memeIdView' and method 'onCopyIDClick'");
    target.memeIdView = Utils.castView(view, R.id.user_info_id_tv, "field 'memeIdView'", TextView.class);
    memeIdClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        // The ID text and the copy icon bound below both call onCopyIDClick, each passing itself
        // as the argument.
        target.onCopyIDClick(view);
      }
    });
    target.mUpMedalInUserInfoPanel = Utils.findRequiredViewAsType(source, R.id.up_medal_userinfo_panel, "field 'mUpMedalInUserInfoPanel'", ImageView.class);
    target.mRootView = Utils.findRequiredViewAsType(source, R.id.user_info_root_view, "field 'mRootView'", ConstraintLayout.class);
    // This view has no field on the target; it is looked up only to attach its click handler.
    view = Utils.findRequiredView(source, R.id.user_info_id_copy, "method 'onCopyIDClick'");
    copyIdClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onCopyIDClick(view);
      }
    });
  }

  @Override
  public void unbind() {
    UserInfoPortraitPanel target = this.target;
    // A second call fails here, since the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.portraitView = null;
    target.portraitBorderView = null;
    target.liveTagView = null;
    target.liveTagContainer = null;
    target.liveTagRoot = null;
    target.preCastView = null;
    target.preCastTimeView = null;
    target.nickNameView = null;
    target.shareView = null;
    target.genderView = null;
    target.agentView = null;
    target.memeIdView = null;
    target.mUpMedalInUserInfoPanel = null;
    target.mRootView = null;

    // Detaching the listeners stops these views from holding the target through the anonymous
    // listener classes, which capture it.
    portraitClickView.setOnClickListener(null);
    portraitClickView = null;
    liveTagClickView.setOnClickListener(null);
    liveTagClickView = null;
    nickNameClickView.setOnClickListener(null);
    nickNameClickView = null;
    shareClickView.setOnClickListener(null);
    shareClickView = null;
    memeIdClickView.setOnClickListener(null);
    memeIdClickView = null;
    copyIdClickView.setOnClickListener(null);
    copyIdClickView = null;
  }
}
