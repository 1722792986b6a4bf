/*
 * Butter Knife binding for RadioRoomNoticePopupView. It fills the view's two text fields, two
 * divider lines and two hint labels from source, and routes taps on close_view to onCloseClick.
 * unbind clears those fields and the click listener, and may be called only once.
 */
package chat.meme.inke.radio.live;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import ludoking.chat.R;

public class RadioRoomNoticePopupView_ViewBinding implements Unbinder {
  private RadioRoomNoticePopupView target;

  private View closeClickView;

  public RadioRoomNoticePopupView_ViewBinding(final RadioRoomNoticePopupView target,
      View source) {
    this.target = target;

    View view;
    target.titleEditView = Utils.findRequiredViewAsType(source,
        R.id.title_edit, "field 'titleEditView'", EditText.class);
    target.desEditView = Utils.findRequiredViewAsType(source,
        R.id.des_edit, "field 'desEditView'", EditText.class);
    target.firstLineView = Utils.findRequiredView(source,
        R.id.first_line, "field 'firstLineView'");
    target.secondLineView = Utils.findRequiredView(source,
        R.id.second_line, "field 'secondLineView'");
    target.titleHintView = Utils.findRequiredViewAsType(source,
        R.id.title_hint, "field 'titleHintView'", TextView.class);
    target.desHintView = Utils.findRequiredViewAsType(source,
        R.id.des_hint, "field 'desHintView'", TextView.class);
    // close_view is looked up only to attach the click handler; no field holds it. A missing view
    // still throws at bind time.
    view = Utils.findRequiredView(source,
        R.id.close_view, "method 'onCloseClick'");
    closeClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onCloseClick();
      }
    });
  }

  @Override
  public void unbind() {
    RadioRoomNoticePopupView target = this.target;
    // A second call throws, because this.target is already null after the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleEditView = null;
    target.desEditView = null;
    target.firstLineView = null;
    target.secondLineView = null;
    target.titleHintView = null;
    target.desHintView = null;

    closeClickView.setOnClickListener(null);
    closeClickView = null;
  }
}
