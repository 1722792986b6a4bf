/*
 * Connects GiftChartActivity's annotated fields to views found under source and routes back-button
 * taps to onBackClick. It also resolves the two bound colours. unbind drops the view references
 * and the click listener again.
 */
package chat.meme.inke.ranks.view;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import chat.meme.inke.image.MeMeDraweeView;

import ludoking.chat.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class GiftChartActivity_ViewBinding implements Unbinder {
  private GiftChartActivity target;

  private View backView;

  /**
   * Each findRequired call throws if the id is missing or has the wrong type. The back listener
   * debounces rapid repeated taps.
   */
  public GiftChartActivity_ViewBinding(final GiftChartActivity target, View source) {
    this.target = target;

    target.viewPager = Utils.findRequiredViewAsType(source, R.id.gift_char_viewpager, "field 'viewPager'", ViewPager.class);
    target.bg = Utils.findRequiredViewAsType(source, R.id.bg_activity_gift_chart, "field 'bg'", MeMeDraweeView.class);
    target.bgTopFrameView = Utils.findRequiredViewAsType(source, R.id.bg_top_frame_view, "field 'bgTopFrameView'", ImageView.class);
    target.mGiftIndicator = Utils.findRequiredViewAsType(source, R.id.gift_chart_indicator, "field 'mGiftIndicator'", MagicIndicator.class);
    View view;
    view = Utils.findRequiredView(source, R.id.activity_chart_back, "method 'onBackClick'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBackClick(v);
      }
    });
    Context context = source.getContext();
    target.selectedColor = ContextCompat.getColor(context, R.color.white);
    target.noSelectedColor = ContextCompat.getColor(context, R.color.new_tool_bar_shadow_color_60);
  }

  @Override
  public void unbind() {
    GiftChartActivity target = this.target;
    // A second unbind throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewPager = null;
    target.bg = null;
    target.bgTopFrameView = null;
    target.mGiftIndicator = null;

    // The int colour fields are left as they are; only the view references and the back listener
    // are released.
    backView.setOnClickListener(null);
    backView = null;
  }
}
