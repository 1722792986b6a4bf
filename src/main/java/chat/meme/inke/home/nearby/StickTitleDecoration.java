/*
 * On every draw pass, reports through StickyInterface whether the first attached child of the
 * RecyclerView is a header. The host can use this to show or hide a sticky title. Calls happen
 * each frame, so onVisibleChange() gets repeated values and should be cheap.
 */
package chat.meme.inke.home.nearby;

import android.graphics.Canvas;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class StickTitleDecoration extends RecyclerView.ItemDecoration {

  private StickyInterface listener;

  public StickTitleDecoration(StickyInterface listener) {
    this.listener = listener;
  }

  /**
   * The host supplies the header test for an adapter position and receives the visibility result.
   */
  public interface StickyInterface {
    boolean isHeader(int itemPosition);
    void onVisibleChange(boolean visible);
  }

  @Override
  public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
    super.onDrawOver(c, parent, state);
    // The first attached child is usually the topmost one on screen. With no children, for example
    // on an empty list, the title is reported hidden.
    View topChildPosition = parent.getChildAt(0);
    if (topChildPosition == null) {
      this.listener.onVisibleChange(false);
      return;
    }
    int position = parent.getChildAdapterPosition(topChildPosition);
    // NO_POSITION means the child has no usable adapter position at this moment, so the title is
    // reported hidden instead of asking isHeader().
    if (position == RecyclerView.NO_POSITION) {
      this.listener.onVisibleChange(false);
      return;
    }
    boolean isHeader = this.listener.isHeader(position);
    if (isHeader) {
      this.listener.onVisibleChange(true);
    } else {
      this.listener.onVisibleChange(false);
    }
  }

}
