/*
 * Connects a price-edit dialog's views to its fields and its save action, then disconnects them on
 * unbind. The constructor finds the voice and video price labels, their maximum labels, both seek
 * bars and a completion view under the given root. It wires a click on the completion view to the
 * dialog's onClickSave. unbind nulls every field and detaches that listener, and may run once per
 * binding.
 */
package chat.meme.inke.p2pchat.ui;

import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import ludoking.chat.R;

public class P2PPriceEditDialog_ViewBinding implements Unbinder {

  /**
   * Kept only so unbind can reach the dialog; nulling it marks the binding as spent.
   */
  private P2PPriceEditDialog target;

  /**
   * Held apart from target.completeView, which unbind clears first, so the listener can still be
   * removed afterwards.
   */
  private View saveView;

  public P2PPriceEditDialog_ViewBinding(P2PPriceEditDialog target, View source) {
    this.target = target;

    View view;
    target.voicePriceView = Utils.findRequiredViewAsType(source, R.id.price_voice_price_view, "field 'voicePriceView'", TextView.class);
    target.videoPriceView = Utils.findRequiredViewAsType(source, R.id.price_video_price_view, "field 'videoPriceView'", TextView.class);
    target.videoPriceView2 = Utils.findRequiredViewAsType(source, R.id.price_video_2_view, "field 'videoPriceView2'", TextView.class);
    target.voicePriceMaxView = Utils.findRequiredViewAsType(source, R.id.price_pb_end_view, "field 'voicePriceMaxView'", TextView.class);
    target.videoPriceMaxView = Utils.findRequiredViewAsType(source, R.id.price_video_pb_end_view, "field 'videoPriceMaxView'", TextView.class);
    target.voicePriceView2 = Utils.findRequiredViewAsType(source, R.id.price_voice_2_view, "field 'voicePriceView2'", TextView.class);
    target.voiceSeekBar = Utils.findRequiredViewAsType(source, R.id.price_seek_bar_view, "field 'voiceSeekBar'", SeekBar.class);
    target.videoSeekBar = Utils.findRequiredViewAsType(source, R.id.price_video_seek_bar_view, "field 'videoSeekBar'", SeekBar.class);
    // One view serves as both field and click source, so it is found once as a plain View and cast
    // below; the description names both uses for the error a missing view raises.
    view = Utils.findRequiredView(source, R.id.price_edit_complete_view, "field 'completeView' and method 'onClickSave'");
    target.completeView = Utils.castView(view, R.id.price_edit_complete_view, "field 'completeView'", TextView.class);
    saveView = view;
    // DebouncingOnClickListener drops a click that follows another too quickly, so a double tap
    // runs onClickSave once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickSave();
      }
    });
  }

  @Override
  public void unbind() {
    P2PPriceEditDialog target = this.target;
    // A second unbind finds target already null and fails here instead of touching a cleared
    // dialog.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.voicePriceView = null;
    target.videoPriceView = null;
    target.videoPriceView2 = null;
    target.voicePriceMaxView = null;
    target.videoPriceMaxView = null;
    target.voicePriceView2 = null;
    target.voiceSeekBar = null;
    target.videoSeekBar = null;
    target.completeView = null;

    // The anonymous listener captured the dialog, so detaching it stops the save view from keeping
    // the dialog reachable.
    saveView.setOnClickListener(null);
    saveView = null;
  }
}
