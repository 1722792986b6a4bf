/*
 * Hosts the call-history screen as a two-page ViewPager linked to a tab indicator, where each page
 * is a HistoryListFragment of type 1 or type 2. The page shown first comes from the "default_tab"
 * argument that createArguments builds: value 2 opens the second page, and any other value leaves
 * the first page selected.
 */
package chat.meme.inke.p2pchat.history;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.ViewPager;

import chat.meme.inke.foundation.FragmentAdapter;
import chat.meme.inke.foundation.fragment.BaseTitleFragment;
import chat.meme.inke.view.indicator.MeMeMagicIndicator;

import ludoking.chat.R;

public class HistoryHomeFragment extends BaseTitleFragment {

  private FragmentAdapter adapter;
  private ViewPager viewPager;
  /**
   * Stays -1 when no arguments bundle is given, and becomes 1 when the bundle lacks the key;
   * neither value selects the second page.
   */
  private int defaultTab = -1;

  public static Bundle createArguments(int defaultTab) {
    Bundle args = new Bundle();
    args.putInt("default_tab", defaultTab);
    return args;
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    Bundle args = getArguments();
    if (args != null) {
      defaultTab = args.getInt("default_tab", 1);
    }
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container,
                           Bundle savedInstanceState) {
    return inflater.inflate(R.layout.fragment_call_history, container, false);
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    setTitleRes(R.string.call_history);
    setRightIconVisible(false);
    viewPager = view.findViewById(R.id.call_history_vp);
    MeMeMagicIndicator indicator = view.findViewById(R.id.call_history_page_indicator);
    indicator.setupWithViewPager(viewPager);

    adapter = new FragmentAdapter(getChildFragmentManager(), 2);
    // The order of addFragment calls fixes the page indices: index 0 holds type 1 and index 1
    // holds type 2.
    adapter.addFragment(HistoryListFragment.newInstance(1), getString(R.string.call_history_dial));
    adapter.addFragment(HistoryListFragment.newInstance(2), getString(R.string.call_history_received));
    viewPager.setAdapter(adapter);

    // Maps tab value 2 to page index 1 without a smooth scroll. For example, createArguments(2)
    // gives defaultTab 2, which calls setCurrentItem(1, false).
    if (defaultTab == 2) {
      viewPager.setCurrentItem(1, false);
    }
  }
}
