/*
 * Wires each @BindView field of the rank panel to its view in the inflated layout, and connects
 * R.id.cast_pannel to clickCastPanel. unbind undoes both, and it can run only once.
 */
package chat.meme.inke.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import chat.meme.inke.image.MeMeDraweeView;

import ludoking.chat.R;

public class BottomRedPacketRankView_ViewBinding implements Unbinder {
  private BottomRedPacketRankView target;

  /**
   * Kept so unbind can detach the click listener it set.
   */
  private View castPanelView;

  public BottomRedPacketRankView_ViewBinding(BottomRedPacketRankView target, View source) {
    this.target = target;

    target.rankText = Utils.findRequiredViewAsType(source, R.id.rank_text, "field 'rankText'", TextView.class);
    target.avatarImage = Utils.findRequiredViewAsType(source, R.id.avatar, "field 'avatarImage'", MeMeDraweeView.class);
    target.nicknameText = Utils.findRequiredViewAsType(source, R.id.nickname, "field 'nicknameText'", TextView.class);
    target.todayCountText = Utils.findRequiredViewAsType(source, R.id.red_packet_count_today, "field 'todayCountText'", TextView.class);
    target.statusText = Utils.findRequiredViewAsType(source, R.id.red_packet_status, "field 'statusText'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progressBar'", GradientRampProgressBar.class);
    target.progressText = Utils.findRequiredViewAsType(source, R.id.re_progressbar_text, "field 'progressText'", TextView.class);
    target.progressIcon = Utils.findRequiredViewAsType(source, R.id.re_progressbar_iv, "field 'progressIcon'", ImageView.class);
    target.broadcasterLevelView = Utils.findRequiredViewAsType(source, R.id.levelView, "field 'broadcasterLevelView'", LevelView.class);
    View view;
    // The panel view is looked up only to attach the click; it needs no field on the target.
    view = Utils.findRequiredView(source, R.id.cast_pannel, "method 'clickCastPanel'");
    castPanelView = view;
    // ButterKnife's debouncing listener ignores quick repeated clicks, so one tap starts one card
    // request.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickCastPanel();
      }
    });
  }

  @Override
  public void unbind() {
    BottomRedPacketRankView target = this.target;
    // A second unbind throws, because target was set to null the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rankText = null;
    target.avatarImage = null;
    target.nicknameText = null;
    target.todayCountText = null;
    target.statusText = null;
    target.recyclerView = null;
    target.progressBar = null;
    target.progressText = null;
    target.progressIcon = null;
    target.broadcasterLevelView = null;

    // Detaching the listener stops later clicks from calling into a view whose fields are now
    // null.
    castPanelView.setOnClickListener(null);
    castPanelView = null;
  }
}
