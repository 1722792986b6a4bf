/*
 * Lets the host set up a bingo game before it starts. The host picks a mode (fixed or unlimited
 * rounds), a bet price and a tax rate, then submits a create request. setBingo must run before
 * onViewCreated, which otherwise returns at once and leaves every view unbound. readBingoConfig
 * copies the game's price and rate lists, and the two setup methods append a custom slot to each
 * and restore the last choice from preferences. Each list shares a SparseBooleanArray of checked
 * positions with its BingoPriceAdapter, and submit reads those arrays. A successful create result
 * comes back through onBusinessSuccess from BingoInitPresenter.
 */
package chat.meme.inke.operate_activity.bingo.initial;

import android.content.DialogInterface;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.util.SparseBooleanArray;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.core.view.ViewCompat;
import androidx.core.widget.CompoundButtonCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import chat.meme.inke.StreamingApplication;
import chat.meme.inke.foundation.BaseContract;
import chat.meme.inke.operate_activity.bingo.common.BingoBaseFragment;
import chat.meme.inke.operate_activity.bingo.model.Bingo;
import chat.meme.inke.operate_activity.bingo.model.BingoCreateResp;
import chat.meme.inke.operate_activity.bingo.model.BingoGameInfo;
import chat.meme.inke.utils.CommonUtils;
import chat.meme.inke.utils.DisplayUtils;
import chat.meme.inke.utils.LoginSessionManager;
import chat.meme.inke.view.CustomToast;

import com.fenvonor.meme.common.utils.PrefsManager;

import java.util.ArrayList;
import java.util.List;

import ludoking.chat.R;

public class BingoCastInitFragment extends BingoBaseFragment implements RadioGroup.OnCheckedChangeListener, View.OnClickListener, BaseContract.BaseLifecycleView<BingoCreateResp> {

  /**
   * The stream id goes into the arguments bundle so that onCreate can read it back, also after the
   * fragment is recreated.
   */
  public static BingoCastInitFragment newInstance(long streamId) {
    Bundle bundle = new Bundle();
    bundle.putLong("stream_id", streamId);
    BingoCastInitFragment fragment = new BingoCastInitFragment();
    fragment.setArguments(bundle);
    return fragment;
  }

  private RadioGroup radioGroup;

  private BingoPriceAdapter priceAdapter;
  private BingoPriceAdapter rateAdapter;
  /**
   * 固定模式次数
   */
  private int type1Count = 6;
  /**
   * 无限模式次数
   */
  private int type2Count = 15;
  /**
   * 1,固定次数；2,无限
   */
  private int mode;
  private Bingo bingo;
  private long streamId;
  /**
   * 下注币列表
   */
  private List<Integer> priceList;

  /**
   * 抽水比例列表
   */
  private List<Integer> percentList;
  /**
   * Upper bound shown in the custom price hint; readBingoConfig replaces it with the game's value.
   */
  private int priceMax = 999999;
  private int priceMin;
  private int lastPrice;
  /**
   * Position-to-checked map for the rate list. setupRateList clears it and marks one position, the
   * adapter built over it gets the same instance, and submit takes its first true entry.
   */
  private final SparseBooleanArray rateChecked = new SparseBooleanArray();
  /**
   * Position-to-checked map for the price list, filled by setupPriceList, shared with priceAdapter
   * and read by submit.
   */
  private final SparseBooleanArray priceChecked = new SparseBooleanArray();
  private int taxRate;
  private TextView modeIntro;
  private TextView priceText;
  private View taxRateTag;
  private RecyclerView priceRecycler;
  private RecyclerView rateList;
  private AppCompatEditText taxRateInput;

  public void setBingo(Bingo bingo) {
    this.bingo = bingo;
  }

  /**
   * 模式2，无限
   */
  private void setInfiniteMode() {
    String typeText = String.valueOf(type2Count);
    modeIntro.setText(getString(R.string.bingo_wuxian_dsp_bb, typeText, typeText));
    // The tax rate list only matters for unlimited mode, so it and its label are shown only here.
    setModeVisibility(true);
    // The chosen mode is saved so that onViewCreated can restore it the next time the screen
    // opens.
    PrefsManager.getInstance().putInt("bingo_game_mode", 2);
    mode = 2;
  }

  private void setModeVisibility(boolean isInfinite) {
    // INVISIBLE, not GONE, so the layout keeps its space when switching modes.
    taxRateTag.setVisibility(isInfinite ? View.VISIBLE : View.INVISIBLE);
    rateList.setVisibility(isInfinite ? View.VISIBLE : View.INVISIBLE);
  }

  /**
   * 模式1，固定
   */
  private void setFixedMode() {
    String typeText = String.valueOf(type1Count);
    modeIntro.setText(getString(R.string.bingo_guding_dsp_bb, typeText, typeText));
    setModeVisibility(false);
    PrefsManager.getInstance().putInt("bingo_game_mode", 1);
    mode = 1;
  }

  @Override public void onCheckedChanged(RadioGroup group, int checkedId) {
    if (checkedId == R.id.bingo_setup_mode_fixed) {
      setFixedMode();
    } else if (checkedId == R.id.bingo_setup_mode_infinite) {
      setInfiniteMode();
    }
  }

  @Override public void onClick(View v) {

    switch (v.getId()) {
      case R.id.bingo_setup_confirm:
        submit();
        break;
    }
  }

  @Override public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    Bundle bundle = getArguments();
    if (bundle != null) {
      streamId = bundle.getLong("stream_id");
    }
  }

  @Nullable @Override
  public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
    return inflater.inflate(R.layout.fragment_bingo_setup, container, false);
  }

  @Override public void onResume() {
    super.onResume();
    // The intro text is rebuilt from the current mode and counts. If onViewCreated returned early,
    // mode is still 0 and priceText is null, so neither branch touches an unbound view.
    if (mode == 1) {
      String typeText = String.valueOf(type1Count);
      modeIntro.setText(getString(R.string.bingo_guding_dsp_bb, typeText, typeText));
    } else if (mode == 2) {
      String typeText = String.valueOf(type2Count);
      modeIntro.setText(getString(R.string.bingo_wuxian_dsp_bb, typeText, typeText));
    }
    if (priceText != null) {
      priceText.setText(R.string.bingo_price_bb);
    }
  }

  @Override public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    // Without a game there is no config to show, so no view is bound and no listener is set.
    if (bingo == null) {
      return;
    }
    radioGroup = view.findViewById(R.id.bingo_setup_rg);
    radioGroup.setOnCheckedChangeListener(this);
    modeIntro = view.findViewById(R.id.bingo_mode_intro);
    priceText = view.findViewById(R.id.bingo_price_tv);
    taxRateTag = view.findViewById(R.id.bingo_tax_rate_tag);
    rateList = view.findViewById(R.id.bingo_rate_list);
    priceRecycler = view.findViewById(R.id.bingo_price_list);
    // Nested scrolling is turned off on both horizontal lists inside the scrolling page.
    ViewCompat.setNestedScrollingEnabled(priceRecycler, false);
    ViewCompat.setNestedScrollingEnabled(rateList, false);
    View submitView = view.findViewById(R.id.bingo_setup_confirm);
    AppCompatRadioButton fixedRb = view.findViewById(R.id.bingo_setup_mode_fixed);
    ColorStateList colorSave = ColorStateList.valueOf(0xFFA600D4);
    CompoundButtonCompat.setButtonTintList(fixedRb, colorSave);
    CompoundButtonCompat.setButtonTintList((AppCompatRadioButton) view.findViewById(R.id.bingo_setup_mode_infinite), colorSave);
    submitView.setOnClickListener(this);

    // The config must be read before the setup calls, since they work on the copied lists and
    // counts.
    readBingoConfig();
    // 设置下注金额
    setupPriceList();
    // Restores the last saved mode, defaulting to fixed (1). check() can itself fire
    // onCheckedChanged because the listener is already set, so the mode setter may run twice with
    // the same result.
    mode = PrefsManager.getInstance().getInt("bingo_game_mode", 1);
    if (mode == 1) {
      radioGroup.check(R.id.bingo_setup_mode_fixed);
      setFixedMode();
    } else {
      radioGroup.check(R.id.bingo_setup_mode_infinite);
      setInfiniteMode();
    }
    // Loaded from the same key that setupRateList reads as the custom rate.
    taxRate = PrefsManager.getInstance().getInt("bingo_game_tax_rate", 0);
    setupRateList();
  }

  /**
   * Appends a trailing custom-price entry to this fragment's copy of the game's list. That entry
   * is -1 when no custom price is saved, so each call grows the list by one.
   */
  private void setupPriceList() {
    priceChecked.clear();
    // The layout manager is set even when there is no list, so the RecyclerView always has one.
    priceRecycler.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
    if (priceList == null) {
      return;
    }
    int customPrice = PrefsManager.getInstance().getInt("bingo_custom_price", -1);
    priceList.add(customPrice);
    // Selection rules: an unknown or negative saved price selects the first entry. Otherwise the
    // saved position wins, unless a custom price is flagged and exists. Example: prices
    // [10,50,100] with custom 200 become [10,50,100,200]; saved 50 with the custom flag set skips
    // position 1 and selects position 3. When the custom value repeats a preset, the loop selects
    // the first match.
    int saved = PrefsManager.getInstance().getInt("bingo_checked_price", lastPrice);
    boolean custom = PrefsManager.getInstance().getBoolean("bingo_custom_check", false);
    int idx = priceList.indexOf(saved);
    if (idx == -1 || saved < 0) {
      priceChecked.put(0, true);
    } else {
      if (!custom || (idx == priceList.size() - 1) || customPrice < 0) {
        priceChecked.put(idx, true);
      } else {
        boolean found = false;
        for (int i = 0; i < priceList.size(); i++) {
          if (priceList.get(i) == customPrice) {
            found = true;
            priceChecked.put(i, true);
            break;
          }
        }
        if (!found) {
          priceChecked.put(priceList.size() - 1, true);
        }
      }
    }
    // The last argument is 1 for the price list and 2 for the rate list below.
    priceAdapter = new BingoPriceAdapter(priceList, priceChecked, 1);
    priceAdapter.setOnEditListener(new BingoPriceAdapter.OnEditListener() {
      @Override public void onEdit() {
        showCustomPriceDialog();
      }
    });
    priceRecycler.setAdapter(priceAdapter);
  }

  private void setupRateList() {
    rateChecked.clear();
    rateList.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
    if (percentList == null) {
      return;
    }
    // The saved custom tax rate, or -1 when none was entered, becomes the trailing custom entry.
    int ratePref = PrefsManager.getInstance().getInt("bingo_game_tax_rate", -1);
    percentList.add(ratePref);
    int saved = PrefsManager.getInstance().getInt("bingo_checked_rate", -1);
    boolean custom = PrefsManager.getInstance().getBoolean("bingo_custom_check_rate", false);
    int idx = percentList.indexOf(saved);
    // When a custom rate exists but no flag or positive choice is saved, the custom entry is
    // forced and the flag persisted. Example: rates [5,10] with custom 20 give [5,10,20]; saved -1
    // makes saved 20 and custom true, and the loop below then selects position 2. The idx of 0 set
    // here only passes the -1 test below.
    if (ratePref >= 0 && !custom && saved <= 0) {
      saved = percentList.get(percentList.size() - 1);
      custom = true;
      PrefsManager.getInstance().putBoolean("bingo_custom_check_rate", true);
      idx = 0;
    }
    // 优先检查是不是自定义的比例
    if (custom && ratePref == 0) {
      checkRate(percentList.size() - 1);
    } else if (idx != -1 && saved >= 0) {
      if (!custom || (idx == percentList.size() - 1) || ratePref < 0) {
        checkRate(idx);
      } else {
        int index = 0;
        for (int i = 0; i < percentList.size(); i++) {
          if (percentList.get(i) == ratePref) {
            index = i;
            break;
          }
        }
        checkRate(index);
      }
    } else {
      // Example with no preferences: [5,10] becomes [5,10,-1], saved -1 fails the saved >= 0 test,
      // and position 0 (rate 5) is selected and stored.
      checkRate(0);
    }
    rateAdapter = new BingoPriceAdapter(percentList, rateChecked, 2);
    rateAdapter.setOnEditListener(new BingoPriceAdapter.OnEditListener() {
      @Override public void onEdit() {
        showTaxRateDialog();
      }
    });
    rateList.setAdapter(rateAdapter);
  }

  /**
   * The checked rate is stored by value, not position, so the next setup finds it again with
   * indexOf.
   */
  private void checkRate(int idx) {
    rateChecked.put(idx, true);
    PrefsManager.getInstance().putInt("bingo_checked_rate", percentList.get(idx));
  }

  /**
   * Builds a numeric input dialog whose hint shows the game's price range and styles it in code.
   * Confirm forwards the typed number to the price adapter as the custom value and sets the
   * custom-price flag.
   */
  private void showCustomPriceDialog() {
    AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
    AppCompatEditText priceEditView = new AppCompatEditText(getContext());
    ViewCompat.setBackgroundTintList(priceEditView, ColorStateList.valueOf(0xFFFF1E76));
    priceEditView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
    priceEditView.setHint(getString(R.string.bingo_custom_price_des, CommonUtils.formatInt(priceMin), CommonUtils.formatInt(priceMax)));
    priceEditView.setInputType(InputType.TYPE_CLASS_NUMBER);

    TextView titleView = new TextView(getContext());
    //noinspection deprecation
    titleView.setTextAppearance(getContext(), R.style.I18nTextMediumAppearance);
    titleView.setText(R.string.bingo_custom_price);
    //noinspection deprecation
    titleView.setTextColor(getResources().getColor(R.color.color_3c3c3c));

    titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);

    builder.setCustomTitle(titleView);
    builder.setView(priceEditView)
           .setPositiveButton(R.string.confirm, (di, which) -> {
             if (priceAdapter == null) {
               return;
             }
             Editable text = priceEditView.getText();
             // Empty input closes the dialog with no change. Digits too large for an int throw
             // NumberFormatException, which is only logged.
             if (text == null || TextUtils.isEmpty(text.toString())) {
               return;
             }
             try {
               int customPrice = Integer.valueOf(text.toString());
               priceAdapter.setCustomValue(customPrice);
               PrefsManager.getInstance().putBoolean("bingo_custom_check", true);
             } catch (NumberFormatException e) {
               e.printStackTrace();
             }
           })
           .setNegativeButton(R.string.cancel, null);
    AlertDialog dialog = builder.create();
    dialog.setOnShowListener(new FocusOnShowListener(priceEditView));
    dialog.show();
    // Buttons and parent layout params exist only after show(), which is why styling comes after
    // it and each lookup is null-checked.
    Button btn = dialog.getButton(DialogInterface.BUTTON_NEGATIVE);
    if (btn != null) {
      btn.setTextColor(0xFFA0A0A0);
    }
    btn = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
    if (btn != null) {
      btn.setTextColor(0xFFFF1E76);
    }
    // These casts assume the parent container types that AlertDialog uses for a custom view and
    // for a custom title.
    FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) priceEditView.getLayoutParams();
    int dp = DisplayUtils.dpToPxDefault(20.0F);
    if (lp != null) {
      lp.leftMargin = dp;
      lp.rightMargin = dp;
    }
    LinearLayout.LayoutParams llp = (LinearLayout.LayoutParams) titleView.getLayoutParams();
    if (llp != null) {
      llp.leftMargin = dp;
      llp.topMargin = dp;
    }
  }

  /**
   * 自定义抽水比例
   */
  private void showTaxRateDialog() {
    AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
    // The confirm listener is left null here and attached after show(), once the dialog content
    // exists.
    builder.setView(R.layout.dialog_bingo_tax_rate)
           .setNegativeButton(R.string.cancel, null)
           .setPositiveButton(R.string.confirm, null);
    AlertDialog dialog = builder.create();
    dialog.setOnShowListener(new DialogInterface.OnShowListener() {
      @Override public void onShow(DialogInterface di) {
        // The delayed task runs on the main thread after this method has returned, so taxRateInput
        // has been assigned by then.
        StreamingApplication.getInstance()
                            .getAppExecutors()
                            .getMainExecutor()
                            .executeDelayed(new Runnable() {
                              @Override public void run() {
                                if (taxRateInput != null) {
                                  taxRateInput.setSelection(taxRateInput.getText().length());
                                  taxRateInput.requestFocus();
                                  CommonUtils.showKeyboard(taxRateInput);
                                }
                              }
                            }, 100);
      }
    });
    dialog.show();
    Button btn = dialog.getButton(DialogInterface.BUTTON_NEGATIVE);
    if (btn != null) {
      btn.setTextColor(0xFFA0A0A0);
    }
    btn = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
    if (btn != null) {
      btn.setTextColor(0xFFFF1E76);
    }
    // The input and intro views come from the dialog's inflated layout, so they can only be looked
    // up after show().
    taxRateInput = dialog.findViewById(R.id.bingo_tax_rate_et);
    TextView introView = dialog.findViewById(R.id.bingo_tax_rate_intro);
    introView.setText(R.string.bingo_proportion_des_bb);
    ViewCompat.setBackgroundTintList(taxRateInput, ColorStateList.valueOf(0xFFFF1E76));
    // Replaces the confirm action with saveTaxRate; cancel still just dismisses.
    dialog.setButton(AlertDialog.BUTTON_POSITIVE, getString(R.string.confirm), new DialogInterface.OnClickListener() {
      @Override public void onClick(DialogInterface dialog, int which) {
        saveTaxRate();
      }
    });
  }

  private void saveTaxRate() {
    if (rateAdapter == null) {
      return;
    }
    Editable text = taxRateInput.getText();
    if (text == null || TextUtils.isEmpty(text.toString())) {
      return;
    }
    // The typed rate goes to the adapter and is saved under the key that setupRateList reads back
    // as the custom entry.
    try {
      taxRate = Integer.valueOf(text.toString());
      rateAdapter.setCustomValue(taxRate);
      PrefsManager.getInstance().putInt("bingo_game_tax_rate", taxRate);
      PrefsManager.getInstance().putBoolean("bingo_custom_check_rate", true);
    } catch (NumberFormatException e) {
      e.printStackTrace();
    }
  }

  private void submit() {
    // Any missing config blocks the request and shows the retry toast.
    if (bingo == null || priceList == null || percentList == null) {
      CustomToast.makeTextFromResource(getContext(), R.string.bingo_try_again_later).show();
      return;
    }
    BingoInitPresenter presenter = new BingoInitPresenter(this);
    // indexOfValue returns a position inside the sparse array; keyAt turns it back into a list
    // position.
    int priceIndex = priceChecked.indexOfValue(true);
    if (priceIndex > priceChecked.size() - 1) {
      CustomToast.makeTextFromResource(getContext(), R.string.bingo_try_again_later).show();
      return;
    }
    int key = priceChecked.keyAt(priceIndex);
    Integer price = priceList.get(key);
    int rate = 0;
    // The rate stays 0 when no rate is checked. Otherwise it is sent in either mode, even though
    // the rate list is hidden in fixed mode.
    if (rateChecked.size() != 0) {
      int rateIndex = rateChecked.indexOfValue(true);
      if (rateIndex > rateChecked.size() - 1) {
        CustomToast.makeTextFromResource(getContext(), R.string.bingo_try_again_later).show();
        return;
      }
      key = rateChecked.keyAt(rateIndex);
      rate = percentList.get(key);
    }

    // A new presenter is built for each submit and bound to this fragment's lifecycle.
    presenter.createGame(streamId, LoginSessionManager.getUid(), mode, price, rate);
  }

  /**
   * Lists are copies of the game's lists. The setup methods append to them.
   */
  private void readBingoConfig() {
    if (bingo == null) {
      return;
    }
    List<Integer> prices = bingo.getPriceList();
    // A null list stays null so that submit can refuse; otherwise the list is copied so the
    // appended custom slots never reach the game model.
    priceList = prices == null ? null : new ArrayList<>(prices);
    lastPrice = bingo.getMyLastPrice();
    priceMax = bingo.getPriceMax();
    priceMin = bingo.getPriceMin();
    type1Count = bingo.getType1Count();
    type2Count = bingo.getType2Count();
    List<Integer> percents = bingo.getPercentList();
    percentList = percents == null ? null : new ArrayList<>(percents);
  }

  @Override public void onBusinessSuccess(BingoCreateResp data) {
    BingoGameInfo info = data.getBingoGameInfo();
    // The game's cancel window is copied into the returned game info before the screen moves on.
    if (info != null && bingo != null) {
      info.setCancelMaxSeconds(bingo.getCancelMaxSeconds());
    }
    moveToStatus(1, data.getActivityContent(), info, null);
  }

  /**
   * Left empty: the presenter has already shown the error toast before calling this.
   */
  @Override public void onBusinessFailed(String exception) {

  }
}
