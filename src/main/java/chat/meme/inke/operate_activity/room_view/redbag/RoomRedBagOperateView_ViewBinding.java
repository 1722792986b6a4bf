/*
 * Binds four views of RoomRedBagOperateView by id into its fields and sends debounced clicks on
 * red_bag_root_view to onClickRootView. unbind nulls those fields, removes the click listener and
 * then calls the parent binding's unbind. It must be called only once per construction.
 */
package chat.meme.inke.operate_activity.room_view.redbag;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import chat.meme.inke.operate_activity.room_view.BaseRoomOperateView_ViewBinding;
import chat.meme.inke.view.GradientRampProgressBar;

import ludoking.chat.R;

public class RoomRedBagOperateView_ViewBinding extends BaseRoomOperateView_ViewBinding {
  /**
   * Cleared on the first unbind, so that a repeated call can be detected.
   */
  private RoomRedBagOperateView target;

  /**
   * Kept only so that unbind can detach the click listener installed in the constructor.
   */
  private View redBagRootView;

  public RoomRedBagOperateView_ViewBinding(final RoomRedBagOperateView target, View source) {
    super(target, source);

    this.target = target;

    // The lookups throw when an id is missing or has an unexpected type, and the quoted field name
    // is put in that error message.
    target.progressbar = Utils.findRequiredViewAsType(source, R.id.pb_progressbar, "field 'progressbar'", GradientRampProgressBar.class);
    target.progressBarText = Utils.findRequiredViewAsType(source, R.id.text_progress_bar, "field 'progressBarText'", TextView.class);
    target.redEnvelopeCountText = Utils.findRequiredViewAsType(source, R.id.red_envelope_count_text, "field 'redEnvelopeCountText'", TextView.class);
    target.redEnvelopeImage = Utils.findRequiredViewAsType(source, R.id.red_envelope_image, "field 'redEnvelopeImage'", ImageView.class);
    View view;
    // The root view must exist because it carries the entrance's click handling.
    view = Utils.findRequiredView(source, R.id.red_bag_root_view, "method 'onClickRootView'");
    redBagRootView = view;
    // Rapid repeated taps are collapsed into a single onClickRootView call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickRootView(v);
      }
    });
  }

  @Override
  public void unbind() {
    RoomRedBagOperateView target = this.target;
    // Repeating unbind fails loudly, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.progressbar = null;
    target.progressBarText = null;
    target.redEnvelopeCountText = null;
    target.redEnvelopeImage = null;

    // The listener is removed before the reference is dropped, so the view no longer calls back
    // into the old target.
    redBagRootView.setOnClickListener(null);
    redBagRootView = null;

    super.unbind();
  }
}
