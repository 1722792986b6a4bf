/*
 * Connects the views of a HotFeedFragment layout to the fragment's fields and routes taps on two
 * of them to its handler methods. The constructor looks up each required view by id under the
 * given root, casting where a typed field needs it. It keeps the two clickable views so unbind can
 * detach their listeners. Call unbind once after construction; a second call throws.
 */
package chat.meme.inke.fragment;

import android.view.View;
import android.view.ViewStub;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import chat.meme.inke.view.FloatingFollowedLiveView;
import chat.meme.inke.view.MeMeFloatView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import ludoking.chat.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class HotFeedFragment_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; null means the bindings are already gone.
   */
  private HotFeedFragment target;

  /**
   * Kept only so unbind can remove the click listener set on this view.
   */
  private View floatingFollowerLayoutView;

  private View cocosCloseView;

  public HotFeedFragment_ViewBinding(final HotFeedFragment target, View source) {
    this.target = target;

    View view;
    target.swipeRefresher = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_hotfeed, "field 'swipeRefresher'", SmartRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.meMeFloatIv = Utils.findRequiredViewAsType(source, R.id.meme_float_iv, "field 'meMeFloatIv'", MeMeFloatView.class);
    target.cocosGamePane = Utils.findRequiredView(source, R.id.cocos_game_panel, "field 'cocosGamePane'");
    target.cocosViewPager = Utils.findRequiredViewAsType(source, R.id.cocos_game_view_pager, "field 'cocosViewPager'", ViewPager.class);
    target.cocosIndicator = Utils.findRequiredViewAsType(source, R.id.cocos_game_indicator, "field 'cocosIndicator'", MagicIndicator.class);
    // One lookup serves both the field and the click handler, and the text names both so a missing
    // view is reported against each use.
    view = Utils.findRequiredView(source, R.id.floatingFollowerLayout, "field 'floatingFollowedLiveView' and method 'onFloatingFollowerLayoutClick'");
    target.floatingFollowedLiveView = Utils.castView(view, R.id.floatingFollowerLayout, "field 'floatingFollowedLiveView'", FloatingFollowedLiveView.class);
    floatingFollowerLayoutView = view;
    // The debouncing listener ignores a burst of rapid repeat taps, so the handler does not fire
    // twice for one gesture.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onFloatingFollowerLayoutClick();
      }
    });
    target.mVipSuggestStub = Utils.findRequiredViewAsType(source, R.id.home_vip_suggest_stub, "field 'mVipSuggestStub'", ViewStub.class);
    // This view gets a click handler but no field on the fragment, so only this binding holds it.
    view = Utils.findRequiredView(source, R.id.cocos_close_view, "method 'onClickCocosClose'");
    cocosCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickCocosClose();
      }
    });
  }

  @Override
  public void unbind() {
    // Reads the field into a local first so it can be nulled before the fragment fields are
    // cleared.
    HotFeedFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.swipeRefresher = null;
    target.recyclerView = null;
    target.meMeFloatIv = null;
    target.cocosGamePane = null;
    target.cocosViewPager = null;
    target.cocosIndicator = null;
    target.floatingFollowedLiveView = null;
    target.mVipSuggestStub = null;

    // The anonymous listeners capture the fragment, so leaving them on the views would keep it
    // reachable after unbind.
    floatingFollowerLayoutView.setOnClickListener(null);
    floatingFollowerLayoutView = null;
    cocosCloseView.setOnClickListener(null);
    cocosCloseView = null;
  }
}
