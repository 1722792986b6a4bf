/*
 * Connects a RecommendedPerformersAdapter user row to its views. The constructor looks up each
 * view by id in the row and stores it in the holder's fields. A tap on the follow button is routed
 * to the holder's followPerson through a listener that drops rapid repeat clicks. unbind clears
 * the holder fields and the follow button's listener.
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

public class RecommendedPerformersAdapter$UserViewHolder_ViewBinding implements Unbinder {
  private RecommendedPerformersAdapter.UserViewHolder target;

  /**
   * Kept so unbind can detach the listener from the same view it was attached to.
   */
  private View favorClickView;

  public RecommendedPerformersAdapter$UserViewHolder_ViewBinding(final RecommendedPerformersAdapter.UserViewHolder target,
      View source) {
    this.target = target;

    target.portrait = Utils.findRequiredViewAsType(source, R.id.portrait, "field 'portrait'", MeMeDraweeView.class);
    target.userName = Utils.findRequiredViewAsType(source, R.id.name, "field 'userName'", TextView.class);
    View view;
    // Fetched once as a plain View because it serves both as the favorView field and as the click
    // target, so the description names both uses.
    view = Utils.findRequiredView(source, R.id.add_favor, "field 'favorView' and method 'followPerson'");
    target.favorView = Utils.castView(view, R.id.add_favor, "field 'favorView'", FollowAnimView.class);
    favorClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.followPerson();
      }
    });
    target.titleName = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'titleName'", TextView.class);
  }

  @Override
  public void unbind() {
    RecommendedPerformersAdapter.UserViewHolder target = this.target;
    // this.target is cleared right after this check, so a second unbind call always fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.portrait = null;
    target.userName = null;
    target.favorView = null;
    target.titleName = null;

    favorClickView.setOnClickListener(null);
    favorClickView = null;
  }
}
