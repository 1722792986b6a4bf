/*
 * Binds the three views of RoomNormalOperateView by id into its fields and sends debounced clicks
 * on the root view to onClickView. unbind nulls those fields, detaches the click listener and then
 * lets the parent binding clear its part.
 */
package chat.meme.inke.operate_activity.room_view.normal;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import chat.meme.infrastructure.wiget.MarqueeTextView;
import chat.meme.inke.image.MeMeDraweeView;
import chat.meme.inke.operate_activity.room_view.BaseRoomOperateView_ViewBinding;

import ludoking.chat.R;

public class RoomNormalOperateView_ViewBinding extends BaseRoomOperateView_ViewBinding {
  /**
   * Kept so that unbind can clear the view's fields; set to null after the first unbind.
   */
  private RoomNormalOperateView target;

  /**
   * Held only so that unbind can remove the click listener it installed.
   */
  private View normalRootView;

  public RoomNormalOperateView_ViewBinding(final RoomNormalOperateView target, View source) {
    super(target, source);

    this.target = target;

    // Each lookup throws if the id is absent or the view has the wrong type, and the quoted text
    // names the field in that error.
    target.iconView = Utils.findRequiredViewAsType(source, R.id.view_icon_view, "field 'iconView'", MeMeDraweeView.class);
    target.textView = Utils.findRequiredViewAsType(source, R.id.view_text_view, "field 'textView'", MarqueeTextView.class);
    target.textBgView = Utils.findRequiredViewAsType(source, R.id.view_text_background, "field 'textBgView'", MeMeDraweeView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.normal_root_view, "method 'onClickView'");
    normalRootView = view;
    // ButterKnife's debouncing listener ignores clicks that arrive in quick succession, so
    // onClickView runs once per burst.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickView(v);
      }
    });
  }

  @Override
  public void unbind() {
    RoomNormalOperateView target = this.target;
    // A second unbind throws instead of passing silently, because the first call set target to
    // null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iconView = null;
    target.textView = null;
    target.textBgView = null;

    normalRootView.setOnClickListener(null);
    normalRootView = null;

    super.unbind();
  }
}
