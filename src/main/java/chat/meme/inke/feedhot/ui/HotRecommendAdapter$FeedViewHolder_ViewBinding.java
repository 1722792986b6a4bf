/*
 * Connects a FeedViewHolder to its item layout. The constructor looks up each required child view
 * by id, casts it to the field's type and stores it on the holder. It also wires a debounced click
 * on the header area to the holder's seeDetailInfo. unbind reverses this by clearing the holder
 * fields and the click listener. It can run only once per binding, because the second call finds
 * the stored target already null and throws.
 */
package chat.meme.inke.feedhot.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import chat.meme.inke.image.MeMeDraweeView;
import chat.meme.inke.view.LevelView;

import ludoking.chat.R;

public class HotRecommendAdapter$FeedViewHolder_ViewBinding implements Unbinder {
  /**
   * Held so unbind clears the same holder it filled; null once unbind has run.
   */
  private HotRecommendAdapter.FeedViewHolder target;

  /**
   * Kept only so unbind can detach the listener set in the constructor.
   */
  private View headerLayoutView;

  public HotRecommendAdapter$FeedViewHolder_ViewBinding(final HotRecommendAdapter.FeedViewHolder target,
      View source) {
    this.target = target;

    View view;
    target.thumbnailView = Utils.findRequiredViewAsType(source, R.id.thumbnail, "field 'thumbnailView'", MeMeDraweeView.class);
    target.feedIcon = Utils.findRequiredViewAsType(source, R.id.header_icon, "field 'feedIcon'", MeMeDraweeView.class);
    target.feedOwner = Utils.findRequiredViewAsType(source, R.id.channel_owner, "field 'feedOwner'", TextView.class);
    target.feedLocal = Utils.findRequiredViewAsType(source, R.id.owner_local, "field 'feedLocal'", TextView.class);
    target.audienceNum = Utils.findRequiredViewAsType(source, R.id.audience_num, "field 'audienceNum'", TextView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.highlight_title, "field 'title'", TextView.class);
    target.head_medal_view = Utils.findRequiredViewAsType(source, R.id.head_medal_view, "field 'head_medal_view'", MeMeDraweeView.class);
    target.streamerLevelView = Utils.findRequiredViewAsType(source, R.id.streamer_level_panel, "field 'streamerLevelView'", LevelView.class);
    target.iv_pk_tag = Utils.findRequiredViewAsType(source, R.id.iv_pk_tag, "field 'iv_pk_tag'", ImageView.class);
    // The header view is required, so a layout without it fails here rather than at click time;
    // the debouncing listener filters rapid repeated taps before they reach seeDetailInfo.
    view = Utils.findRequiredView(source, R.id.header_layout, "method 'seeDetailInfo'");
    headerLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.seeDetailInfo();
      }
    });
  }

  @Override
  public void unbind() {
    HotRecommendAdapter.FeedViewHolder target = this.target;
    // Copying target into a local and nulling the field before any clearing makes a repeated
    // unbind fail at once instead of touching the holder again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.thumbnailView = null;
    target.feedIcon = null;
    target.feedOwner = null;
    target.feedLocal = null;
    target.audienceNum = null;
    target.title = null;
    target.head_medal_view = null;
    target.streamerLevelView = null;
    target.iv_pk_tag = null;

    headerLayoutView.setOnClickListener(null);
    headerLayoutView = null;
  }
}
