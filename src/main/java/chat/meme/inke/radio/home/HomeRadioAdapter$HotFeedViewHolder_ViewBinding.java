/*
 * Connects the eight views of one hot-feed row in the radio list to the holder's fields by
 * resource id, and releases them again. The constructor fills every field from the row's root
 * view. unbind clears the fields and drops the holder reference, so each binding can be released
 * only once.
 */
package chat.meme.inke.radio.home;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import chat.meme.inke.image.MeMeDraweeView;

import ludoking.chat.R;

public class HomeRadioAdapter$HotFeedViewHolder_ViewBinding implements Unbinder {
  private HomeRadioAdapter.HotFeedViewHolder target;

  /**
   * Each lookup must find a view with that id and of that type under source; the quoted field name
   * only appears in the error raised when it does not.
   */
  public HomeRadioAdapter$HotFeedViewHolder_ViewBinding(HomeRadioAdapter.HotFeedViewHolder target, View source) {
    this.target = target;

    target.constraintLayout = Utils.findRequiredViewAsType(source, R.id.constraint_root, "field 'constraintLayout'", ConstraintLayout.class);
    target.mThumbnailView = Utils.findRequiredViewAsType(source, R.id.item_radio_thumbnail, "field 'mThumbnailView'", MeMeDraweeView.class);
    target.mFeedLocalView = Utils.findRequiredViewAsType(source, R.id.item_radio_owner_local, "field 'mFeedLocalView'", TextView.class);
    target.mHighlightTitleView = Utils.findRequiredViewAsType(source, R.id.item_radio_highlight_title, "field 'mHighlightTitleView'", TextView.class);
    target.mMedalView = Utils.findRequiredViewAsType(source, R.id.item_radio_head_medal_view, "field 'mMedalView'", MeMeDraweeView.class);
    target.mLabelView = Utils.findRequiredViewAsType(source, R.id.item_radio_label_view, "field 'mLabelView'", TextView.class);
    target.mNickView = Utils.findRequiredViewAsType(source, R.id.item_radio_nick_title, "field 'mNickView'", TextView.class);
    target.mLiveTimeView = Utils.findRequiredViewAsType(source, R.id.item_radio_time, "field 'mLiveTimeView'", TextView.class);
  }

  @Override
  public void unbind() {
    HomeRadioAdapter.HotFeedViewHolder target = this.target;
    // A second unbind finds target already null and throws, so callers must unbind at most once
    // per binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The holder reference is dropped before its fields are nulled, so the object no longer points
    // at the holder while the views are being released.
    this.target = null;

    target.constraintLayout = null;
    target.mThumbnailView = null;
    target.mFeedLocalView = null;
    target.mHighlightTitleView = null;
    target.mMedalView = null;
    target.mLabelView = null;
    target.mNickView = null;
    target.mLiveTimeView = null;
  }
}
