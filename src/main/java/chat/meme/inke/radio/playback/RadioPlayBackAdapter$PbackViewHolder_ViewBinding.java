/*
 * Connects a playback row's views to its holder. The constructor looks up each view by id in the
 * inflated row and stores it on the holder, and unbind later sets those fields back to null.
 * ButterKnife.bind in the holder's constructor creates this class, so every id listed here must
 * exist in item_radio_playback with the given type. Otherwise the lookup throws, and the quoted
 * field name appears in the error.
 */
package chat.meme.inke.radio.playback;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import chat.meme.inke.image.MeMeDraweeView;

import ludoking.chat.R;

public class RadioPlayBackAdapter$PbackViewHolder_ViewBinding implements Unbinder {
  private RadioPlayBackAdapter.PbackViewHolder target;

  public RadioPlayBackAdapter$PbackViewHolder_ViewBinding(RadioPlayBackAdapter.PbackViewHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType both finds and casts the view. The quoted string only labels the
    // field in the error message.
    target.selectView = Utils.findRequiredViewAsType(source, R.id.item_radio_pback_select_view, "field 'selectView'", ImageView.class);
    target.portraitView = Utils.findRequiredViewAsType(source, R.id.item_radio_pback_portrait_view, "field 'portraitView'", MeMeDraweeView.class);
    target.playStatusView = Utils.findRequiredViewAsType(source, R.id.item_radio_pback_play_status_view, "field 'playStatusView'", ImageView.class);
    target.titleView = Utils.findRequiredViewAsType(source, R.id.item_radio_pback_title_view, "field 'titleView'", TextView.class);
    target.timeView = Utils.findRequiredViewAsType(source, R.id.item_radio_pback_time_view, "field 'timeView'", TextView.class);
    target.playCountView = Utils.findRequiredViewAsType(source, R.id.item_radio_pback_play_count_view, "field 'playCountView'", TextView.class);
    // findRequiredView is used here with no cast because the holder field is a plain View.
    target.playPbContainerView = Utils.findRequiredView(source, R.id.item_radio_pback_container_view, "field 'playPbContainerView'");
    target.seekBarView = Utils.findRequiredViewAsType(source, R.id.item_radio_pback_pb_view, "field 'seekBarView'", SeekBar.class);
    target.pbCurrentTimeView = Utils.findRequiredViewAsType(source, R.id.item_radio_pback_current_pb_view, "field 'pbCurrentTimeView'", TextView.class);
    target.pbTotalTimeView = Utils.findRequiredViewAsType(source, R.id.item_radio_pback_total_pb_view, "field 'pbTotalTimeView'", TextView.class);
    target.loadingView = Utils.findRequiredViewAsType(source, R.id.item_radio_pback_loading_view, "field 'loadingView'", ProgressBar.class);
  }

  @Override
  public void unbind() {
    RadioPlayBackAdapter.PbackViewHolder target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is dropped before the fields are cleared, so this binding keeps no reference to
    // the holder afterwards.
    this.target = null;

    target.selectView = null;
    target.portraitView = null;
    target.playStatusView = null;
    target.titleView = null;
    target.timeView = null;
    target.playCountView = null;
    target.playPbContainerView = null;
    target.seekBarView = null;
    target.pbCurrentTimeView = null;
    target.pbTotalTimeView = null;
    target.loadingView = null;
  }
}
