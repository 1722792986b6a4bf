/*
 * Connects a SearchRecommendFollowsAdapter row to its views. The constructor finds each view by id
 * and stores the typed views in the holder. Taps on the portrait go to clickPortrait, and taps on
 * the follow button go to clickFollow, through listeners that drop rapid repeat clicks. unbind
 * clears all holder fields and both listeners, and throws if called a second time.
 */
package chat.meme.inke.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import chat.meme.inke.image.MeMeDraweeView;
import chat.meme.inke.view.FollowAnimView;

import ludoking.chat.R;

public class SearchRecommendFollowsAdapter$RecommendFollowsHolder_ViewBinding implements Unbinder {
  private SearchRecommendFollowsAdapter.RecommendFollowsHolder target;

  /**
   * Held only so unbind can remove the portrait's click listener.
   */
  private View portraitClickView;

  private View followClickView;

  public SearchRecommendFollowsAdapter$RecommendFollowsHolder_ViewBinding(final SearchRecommendFollowsAdapter.RecommendFollowsHolder target,
      View source) {
    this.target = target;

    View view;
    // The portrait view is both a field and a click target, so it is found once and then cast.
    view = Utils.findRequiredView(source, R.id.followed_recommend_portrait, "field 'portrait' and method 'clickPortrait'");
    target.portrait = Utils.castView(view, R.id.followed_recommend_portrait, "field 'portrait'", MeMeDraweeView.class);
    portraitClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickPortrait();
      }
    });
    // The same local is reused for the follow button once the portrait's listener is set.
    view = Utils.findRequiredView(source, R.id.add_favor, "field 'followView' and method 'clickFollow'");
    target.followView = Utils.castView(view, R.id.add_favor, "field 'followView'", FollowAnimView.class);
    followClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickFollow();
      }
    });
    target.nickameTv = Utils.findRequiredViewAsType(source, R.id.nickname, "field 'nickameTv'", TextView.class);
    target.thumbnail_anim = Utils.findRequiredViewAsType(source, R.id.thumbnail_anim, "field 'thumbnail_anim'", MeMeDraweeView.class);
  }

  @Override
  public void unbind() {
    SearchRecommendFollowsAdapter.RecommendFollowsHolder target = this.target;
    // After the first unbind the target is null, so this check fails on any later call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.portrait = null;
    target.followView = null;
    target.nickameTv = null;
    target.thumbnail_anim = null;

    portraitClickView.setOnClickListener(null);
    portraitClickView = null;
    followClickView.setOnClickListener(null);
    followClickView = null;
  }
}
