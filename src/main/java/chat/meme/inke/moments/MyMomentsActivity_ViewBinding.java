/*
 * Assigns MyMomentsActivity's annotated fields from views found in a given source view, and wires
 * the toolbar's right image to onAddMoment through ButterKnife's debouncing click listener. Each
 * required lookup throws an exception naming the field when its view is missing, and the cast
 * variants also throw when the view has the wrong type. unbind() nulls every bound field and
 * removes the click listener. A second call throws because the target has already been cleared.
 */
package chat.meme.inke.moments;

import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import chat.meme.inke.moments.publish.MomentsPublicProgressView;
import chat.meme.inke.view.ShareBottomView;

import ludoking.chat.R;

public class MyMomentsActivity_ViewBinding implements Unbinder {
  private MyMomentsActivity target;

  /**
   * Kept so unbind can detach the click listener from this exact view.
   */
  private View rightImageView;

  public MyMomentsActivity_ViewBinding(MyMomentsActivity target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.root_view = Utils.findRequiredView(source, R.id.root_view, "field 'root_view'");
    View view;
    view = Utils.findRequiredView(source, R.id.toolbar_right_image, "field 'rightImage' and method 'onAddMoment'");
    target.rightImage = Utils.castView(view, R.id.toolbar_right_image, "field 'rightImage'", ImageView.class);
    rightImageView = view;
    // DebouncingOnClickListener drops clicks that follow another too closely, so a quick double
    // tap runs onAddMoment once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onAddMoment();
      }
    });
    target.momentsPublishTaskView = Utils.findRequiredViewAsType(source, R.id.moments_publish_task_view, "field 'momentsPublishTaskView'", MomentsPublicProgressView.class);
    target.shareBottomView = Utils.findRequiredViewAsType(source, R.id.bottom_share_view, "field 'shareBottomView'", ShareBottomView.class);
  }

  @Override
  public void unbind() {
    MyMomentsActivity target = this.target;
    // A cleared target marks bindings already released, so repeated unbind calls fail instead of
    // silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.root_view = null;
    target.rightImage = null;
    target.momentsPublishTaskView = null;
    target.shareBottomView = null;

    rightImageView.setOnClickListener(null);
    rightImageView = null;
  }
}
