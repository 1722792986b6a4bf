/*
 * Binds RoomBingoOperateView's fields to views in its inflated layout and wires three click
 * targets. The down arrow opens the gift panel, the gift container hands the act's targetUrl to
 * SchemaRouter, and the up arrow closes the panel. Each click goes through a
 * DebouncingOnClickListener, and unbind clears both the fields and the listeners.
 */
package chat.meme.inke.operate_activity.room_view.bingo;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import chat.meme.infrastructure.wiget.MarqueeTextView;

import ludoking.chat.R;

public class RoomBingoOperateView_ViewBinding implements Unbinder {
  private RoomBingoOperateView target;

  /**
   * The three clicked views are kept so that unbind can remove their listeners.
   */
  private View openClickView;

  private View giftPanelClickView;

  private View closeClickView;

  public RoomBingoOperateView_ViewBinding(final RoomBingoOperateView target, View source) {
    this.target = target;

    target.rootView = Utils.findRequiredView(source, R.id.bingo_root_view, "field 'rootView'");
    target.countDownTimeView = Utils.findRequiredViewAsType(source, R.id.time_countdown_text, "field 'countDownTimeView'", TextView.class);
    View view;
    // The same view is both the openView field and the open-panel click target, so it is found
    // once and then cast.
    view = Utils.findRequiredView(source, R.id.operate_bingo_down_view, "field 'openView' and method 'onOpenGiftPanelClick'");
    target.openView = Utils.castView(view, R.id.operate_bingo_down_view, "field 'openView'", ImageView.class);
    openClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onOpenGiftPanelClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.operate_bingo_gift_container, "field 'giftContainerView' and method 'onGiftPanelClick'");
    target.giftContainerView = view;
    giftPanelClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onGiftPanelClick();
      }
    });
    target.giftContainerTitleView = Utils.findRequiredViewAsType(source, R.id.view_bingo_view, "field 'giftContainerTitleView'", MarqueeTextView.class);
    target.giftRecyclerView = Utils.findRequiredViewAsType(source, R.id.view_bingo_gift_recycler, "field 'giftRecyclerView'", RecyclerView.class);
    // The close arrow has a click handler but no matching field in the view class.
    view = Utils.findRequiredView(source, R.id.operate_bingo_up_view, "method 'onCloseGiftPanelClick'");
    closeClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onCloseGiftPanelClick();
      }
    });
  }

  @Override
  public void unbind() {
    RoomBingoOperateView target = this.target;
    // target is set to null after the first unbind, so a second call fails here instead of
    // clearing the fields and listeners twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rootView = null;
    target.countDownTimeView = null;
    target.openView = null;
    target.giftContainerView = null;
    target.giftContainerTitleView = null;
    target.giftRecyclerView = null;

    openClickView.setOnClickListener(null);
    openClickView = null;
    giftPanelClickView.setOnClickListener(null);
    giftPanelClickView = null;
    closeClickView.setOnClickListener(null);
    closeClickView = null;
  }
}
