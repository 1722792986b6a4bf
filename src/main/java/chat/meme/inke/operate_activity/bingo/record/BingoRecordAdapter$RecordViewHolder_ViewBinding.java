/*
 * Binds a BingoRecordAdapter.RecordViewHolder's time text, open-ball text and nested card list by
 * resource id, and clears them on unbind; a second unbind throws.
 */
package chat.meme.inke.operate_activity.bingo.record;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ludoking.chat.R;

public class BingoRecordAdapter$RecordViewHolder_ViewBinding implements Unbinder {
  private BingoRecordAdapter.RecordViewHolder target;

  public BingoRecordAdapter$RecordViewHolder_ViewBinding(BingoRecordAdapter.RecordViewHolder target, View source) {
    this.target = target;

    target.timeView = Utils.findRequiredViewAsType(source, R.id.bingo_record_time_view, "field 'timeView'", TextView.class);
    target.openBallView = Utils.findRequiredViewAsType(source, R.id.bingo_record_open_ball_view, "field 'openBallView'", TextView.class);
    // The nested list is looked up as a plain RecyclerView; its layout manager and adapter are set
    // later, when the holder binds.
    target.cardRecyclerView = Utils.findRequiredViewAsType(source, R.id.bingo_record_card_recycler, "field 'cardRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    BingoRecordAdapter.RecordViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.timeView = null;
    target.openBallView = null;
    target.cardRecyclerView = null;
  }
}
