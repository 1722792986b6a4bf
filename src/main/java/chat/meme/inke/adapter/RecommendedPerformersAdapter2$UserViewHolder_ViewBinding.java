package chat.meme.inke.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import chat.meme.inke.image.MeMeDraweeView;
import chat.meme.inke.view.FollowAnimView;
import chat.meme.inke.view.LevelView;

import ludoking.chat.R;

/**
 * The holder has two click targets: add_favor calls followPerson and root_view calls click.
 * root_view is not a holder field, so only its listener is kept for unbind.
 */
public class RecommendedPerformersAdapter2$UserViewHolder_ViewBinding implements Unbinder {
  private RecommendedPerformersAdapter2.UserViewHolder target;

  private View favorClickView;

  private View rootClickView;

  public RecommendedPerformersAdapter2$UserViewHolder_ViewBinding(final RecommendedPerformersAdapter2.UserViewHolder target,
      View source) {
    this.target = target;

    target.portrait = Utils.findRequiredViewAsType(source, R.id.portrait, "field 'portrait'", MeMeDraweeView.class);
    target.userName = Utils.findRequiredViewAsType(source, R.id.name, "field 'userName'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.add_favor, "field 'favorView' and method 'followPerson'");
    target.favorView = Utils.castView(view, R.id.add_favor, "field 'favorView'", FollowAnimView.class);
    favorClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.followPerson();
      }
    });
    // These lookups throw if the layout lacks any of these ids, so
    // item_search_recommended_performers must define all of them.
    target.genderView = Utils.findRequiredViewAsType(source, R.id.gender, "field 'genderView'", ImageView.class);
    target.levelView = Utils.findRequiredViewAsType(source, R.id.level, "field 'levelView'", LevelView.class);
    target.titleView = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'titleView'", TextView.class);
    target.liveStateView = Utils.findRequiredViewAsType(source, R.id.live_state, "field 'liveStateView'", TextView.class);
    view = Utils.findRequiredView(source, R.id.root_view, "method 'click'");
    rootClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click();
      }
    });
  }

  @Override
  public void unbind() {
    RecommendedPerformersAdapter2.UserViewHolder target = this.target;
    // Unbinding twice throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.portrait = null;
    target.userName = null;
    target.favorView = null;
    target.genderView = null;
    target.levelView = null;
    target.titleView = null;
    target.liveStateView = null;

    // Both click listeners are cleared so neither view keeps the holder reachable after unbind.
    favorClickView.setOnClickListener(null);
    favorClickView = null;
    rootClickView.setOnClickListener(null);
    rootClickView = null;
  }
}
