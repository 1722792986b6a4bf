/*
 * Copies views from the home game fragment's inflated layout into the fragment's fields and
 * attaches debounced click handlers to four "more" views, each of which calls a matching fragment
 * method. The constructor does all binding at once, and unbind undoes it. Unbind may run only once
 * per binding, because it clears the target reference and throws on a second call.
 */
package chat.meme.inke.home.game;

import android.view.View;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import ludoking.chat.R;

public class HomeGameFragment_ViewBinding implements Unbinder {
  /**
   * Stays non-null until unbind. Null is the marker that these bindings were already cleared.
   */
  private HomeGameFragment target;

  /**
   * The four *Source fields keep the clickable views so that unbind can detach their listeners.
   * The hot and relax views are not stored on the fragment, so these fields are the only reference
   * to them.
   */
  private View interactiveMoreSource;

  private View suggestMoreSource;

  private View relaxMoreSource;

  private View hotMoreSource;

  public HomeGameFragment_ViewBinding(final HomeGameFragment target, View source) {
    this.target = target;

    View view;
    // Both Utils lookups throw if the id is absent from the layout, and the quoted string names
    // the field in that error. findRequiredViewAsType also casts the view to the given class.
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_view, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
    target.emptyView = Utils.findRequiredView(source, R.id.layout_empty_state, "field 'emptyView'");
    target.gameScrollView = Utils.findRequiredViewAsType(source, R.id.layout_game_scrollview, "field 'gameScrollView'", NestedScrollView.class);
    target.bannerPanel = Utils.findRequiredView(source, R.id.item_banner_root, "field 'bannerPanel'");
    target.banner = Utils.findRequiredViewAsType(source, R.id.item_convenientBanner, "field 'banner'", ConvenientBanner.class);
    target.playingGamePanel = Utils.findRequiredView(source, R.id.home_playing_game_panel, "field 'playingGamePanel'");
    target.playingRecyclerView = Utils.findRequiredViewAsType(source, R.id.home_playing_game_recycler, "field 'playingRecyclerView'", RecyclerView.class);
    target.hotGamePanel = Utils.findRequiredView(source, R.id.home_hot_game_panel, "field 'hotGamePanel'");
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.home_hot_game_recycler, "field 'recyclerView'", RecyclerView.class);
    target.relaxGamePanel = Utils.findRequiredView(source, R.id.home_relax_game_panel, "field 'relaxGamePanel'");
    target.relaxRecyclerView = Utils.findRequiredViewAsType(source, R.id.home_relax_game_recycler, "field 'relaxRecyclerView'", RecyclerView.class);
    target.interGamePanel = Utils.findRequiredView(source, R.id.home_interactive_game_panel, "field 'interGamePanel'");
    target.interactiveRecyclerView = Utils.findRequiredViewAsType(source, R.id.home_interactive_game_recycler, "field 'interactiveRecyclerView'", RecyclerView.class);
    // The interactive "more" view serves two roles: it is exposed to the fragment as a field, and
    // it also gets a click handler. That is why one lookup's description mentions both.
    view = Utils.findRequiredView(source, R.id.home_interactive_more_view, "field 'interactiveMoreView' and method 'onClickMoreInteractive'");
    target.interactiveMoreView = view;
    interactiveMoreSource = view;
    // DebouncingOnClickListener swallows rapid repeated clicks, so a double tap opens the
    // interactive list once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickMoreInteractive();
      }
    });
    target.suggestGamePanel = Utils.findRequiredView(source, R.id.home_suggest_game_panel, "field 'suggestGamePanel'");
    target.suggestRecyclerView = Utils.findRequiredViewAsType(source, R.id.home_suggest_game_recycler, "field 'suggestRecyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.home_suggest_more_view, "field 'suggestMore' and method 'onClickMoreSuggest'");
    target.suggestMore = view;
    suggestMoreSource = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickMoreSuggest();
      }
    });
    // This view has only a click handler and no fragment field. It is reachable afterward only
    // through hotMoreSource.
    view = Utils.findRequiredView(source, R.id.home_hot_more_view, "method 'onClickHot'");
    hotMoreSource = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickHot();
      }
    });
    view = Utils.findRequiredView(source, R.id.home_relax_more_view, "method 'onClickRelax'");
    relaxMoreSource = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickRelax();
      }
    });
  }

  @Override
  public void unbind() {
    HomeGameFragment target = this.target;
    // A second unbind fails fast instead of silently nulling fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.smartRefreshLayout = null;
    target.emptyView = null;
    target.gameScrollView = null;
    target.bannerPanel = null;
    target.banner = null;
    target.playingGamePanel = null;
    target.playingRecyclerView = null;
    target.hotGamePanel = null;
    target.recyclerView = null;
    target.relaxGamePanel = null;
    target.relaxRecyclerView = null;
    target.interGamePanel = null;
    target.interactiveRecyclerView = null;
    target.interactiveMoreView = null;
    target.suggestGamePanel = null;
    target.suggestRecyclerView = null;
    target.suggestMore = null;

    // The anonymous listeners capture the fragment. Clearing them stops the views from keeping the
    // fragment reachable after unbind.
    interactiveMoreSource.setOnClickListener(null);
    interactiveMoreSource = null;
    suggestMoreSource.setOnClickListener(null);
    suggestMoreSource = null;
    hotMoreSource.setOnClickListener(null);
    hotMoreSource = null;
    relaxMoreSource.setOnClickListener(null);
    relaxMoreSource = null;
  }
}
