/*
 * Hosts a pager of wallet tabs: the coin tab always, and a game-coin tab only while the
 * "WalletShowGameList" switch is open. The back key and the close button first offer the press to
 * the visible fragment through BackPressHandler, and go back or finish only if it declines. The
 * "select_tab" extra picks the starting page. A recharge-record link, shown only when a record URL
 * is configured, opens a web page and adds a game-coin flag while the second tab is showing.
 */
package chat.meme.inke.pay.ui;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import chat.meme.inke.activity.BannerNotificationActivity;
import chat.meme.inke.foundation.FragmentStateAdapter;
import chat.meme.inke.game.payment.GameCoinFragment;
import chat.meme.inke.manager.ControlConfigManager;
import chat.meme.inke.utils.AnalyticsTracker;
import chat.meme.inke.utils.CommonUtils;
import chat.meme.inke.view.indicator.MeMeMagicIndicator;

import ludoking.chat.R;

public class AccountActivity extends AppCompatActivity implements AccountInterface {

  private ViewPager viewPager;
  private MeMeMagicIndicator indicator;
  private FragmentStateAdapter adapter;

  /**
   * Insertion order fixes the pager indices: the coin tab is index 0, and index 1 exists only when
   * the switch is open. onReloadOther and the record link depend on this order.
   */
  private void initTabs() {
    adapter.addFragment(new MCoinFragment(), getString(R.string.chat_price_unit_bb));
    if (ControlConfigManager.getInstance().isOpen("WalletShowGameList")) {
      adapter.addFragment(GameCoinFragment.newInstance(), getString(R.string.game_silver));
    }
  }

  /**
   * Returns true only when the current page's fragment implements BackPressHandler and reports the
   * press as handled; any other fragment lets the caller fall through.
   */
  private boolean consumeBackPress() {
    int currentItem = viewPager.getCurrentItem();
    Fragment fragment = adapter.getFragment(currentItem);
    if (fragment instanceof BackPressHandler) {
      if (((BackPressHandler) fragment).onActivityBackPressed()) {
        return true;
      }
    }
    return false;
  }

  @Override
  public void onBackPressed() {
    if (consumeBackPress()) {
      return;
    }
    super.onBackPressed();
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    getWindow().setBackgroundDrawableResource(R.color.white);
    setContentView(R.layout.activity_account);
    // Defaults to 0, the first tab; onTabChanged drops out-of-range values.
    int tabId = getIntent().getIntExtra("select_tab", 0);

    findViewById(R.id.account_close).setOnClickListener(v -> {
      if (consumeBackPress()) {
        return;
      }
      finish();
    });

    viewPager = (ViewPager) findViewById(R.id.account_vp);
    indicator = (MeMeMagicIndicator) findViewById(R.id.account_indicator);
    indicator.setupWithViewPager(viewPager);
    indicator.setCommonNavigatorAdjustMode(true);
    // The adapter must be filled before setAdapter and before onTabChanged, whose bounds check
    // reads getCount.
    adapter = new FragmentStateAdapter<>(getSupportFragmentManager(), 0);
    initTabs();
    viewPager.setAdapter(adapter);
    onTabChanged(tabId);

    TextView tvRecord = (TextView) findViewById(R.id.account_record);
    final String url = ControlConfigManager.getInstance().getUrl("RechargeRecord");
    if (TextUtils.isEmpty(url)) {
      tvRecord.setVisibility(View.GONE);
    } else {
      tvRecord.setVisibility(View.VISIBLE);
      tvRecord.setOnClickListener(v -> {
        Context context = v.getContext();
        String tab = "";
        // second tab: ask the record page for game-coin entries
        if (!TextUtils.isEmpty(url) && viewPager.getCurrentItem() == 1) {
          // Builds the suffix from the URL's shape: "/r" becomes "/r?&gcoin=true", and "/r?a=1&"
          // becomes "/r?a=1&gcoin=true".
          tab = (!url.contains("?")) ? "?" : "";
          tab = tab + (!url.endsWith("&") ? "&" : "");
          tab += "gcoin=true";
        }
        context.startActivity(BannerNotificationActivity.createIntent(context,
            url + (tab == null ? "" : tab)));
        AnalyticsTracker.traceEventDetailed("my_M_content_click", 0L, 0L, "detail", "", 0L, "");
      });
    }
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    CommonUtils.fixInputMethodLeak(this);
  }

  @Override
  public void onReloadOther() {
    // Forwards to the fragment at the current index, casting it to ReloadInterface, so both tab
    // fragments must implement it; any other index does nothing.
    int currentItem = viewPager.getCurrentItem();
    if (currentItem == 1) {
      ((ReloadInterface) adapter.getFragment(1)).onReload();
    } else if (currentItem == 0) {
      ((ReloadInterface) adapter.getFragment(0)).onReload();
    }
  }

  @Override
  public void onTabChanged(int tabId) {
    // With only the coin tab present, getCount is 1, so a requested index of 1 is ignored and the
    // pager stays on tab 0.
    if (tabId >= 0 && tabId < adapter.getCount()) {
      viewPager.setCurrentItem(tabId);
    }
  }
}
