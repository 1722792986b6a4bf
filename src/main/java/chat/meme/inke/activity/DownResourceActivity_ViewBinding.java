/*
 * Binds the six views DownResourceActivity uses from its layout: progress circle, background
 * image, loading and reload layouts, reload button and close icon. A missing or mistyped id fails
 * at once with the quoted field name. unbind nulls them all and throws if called a second time.
 */
package chat.meme.inke.activity;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import chat.meme.inke.image.MeMeDraweeView;
import chat.meme.inke.view.CircleProgress;

import ludoking.chat.R;

public class DownResourceActivity_ViewBinding implements Unbinder {
  private DownResourceActivity target;

  public DownResourceActivity_ViewBinding(DownResourceActivity target, View source) {
    this.target = target;

    // Only field lookups happen here; the activity attaches its own click listeners in initViews,
    // so unbind has no listeners to remove.
    target.downLoadPb = Utils.findRequiredViewAsType(source, R.id.activity_down_pb, "field 'downLoadPb'", CircleProgress.class);
    target.bgDraweeview = Utils.findRequiredViewAsType(source, R.id.down_resource_bg_view, "field 'bgDraweeview'", MeMeDraweeView.class);
    target.loadingLayout = Utils.findRequiredViewAsType(source, R.id.loading_layout, "field 'loadingLayout'", LinearLayout.class);
    target.reLoadingLayout = Utils.findRequiredViewAsType(source, R.id.re_loading_layout, "field 'reLoadingLayout'", LinearLayout.class);
    target.reloadGameBtn = Utils.findRequiredViewAsType(source, R.id.reload_game_btn, "field 'reloadGameBtn'", AppCompatTextView.class);
    target.closeActivity = Utils.findRequiredViewAsType(source, R.id.activity_close, "field 'closeActivity'", AppCompatImageView.class);
  }

  @Override
  public void unbind() {
    DownResourceActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.downLoadPb = null;
    target.bgDraweeview = null;
    target.loadingLayout = null;
    target.reLoadingLayout = null;
    target.reloadGameBtn = null;
    target.closeActivity = null;
  }
}
