/*
 * Bottom-sheet panel that lets the user pick AI beauty presets, per-feature face adjustments and
 * color filters, and tune the chosen one with a single discrete seek bar. Three radio tabs each
 * load their option list into one shared adapter through selectTab, and a checked option comes
 * back through onBeautyCheckChanged, which branches on the option's type (1 AI, 2 manual, 3
 * filter). Bar positions become fractions of the selected option's range and are written to the
 * FaceEffectManager, while BeautyAiManager supplies the per-preset level lists that applyLevels
 * pushes into it. The last tab, manual parameter and manual level are kept in PrefsManager so the
 * panel reopens where it was left, and the two touched flags switch applyLevels from plain scaling
 * to rescaling around the manager's cached values.
 */
package chat.meme.inke.beauty;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;

import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import chat.meme.inke.StreamingApplication;
import chat.meme.inke.beauty.data.MaterialItem;
import chat.meme.inke.foundation.BaseLandscapeAbleBottomSheet;
import chat.meme.inke.image.ImageLoader;
import chat.meme.inke.view.seekbar.DiscreteSeekBar;
import chat.meme.videosdk.video.FaceEffectManager;
import chat.meme.videosdk.video.beauty.BeautyAiManager;
import chat.meme.videosdk.video.beauty.BeautyLevel;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.fenvonor.meme.common.utils.PrefsManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import ludoking.chat.R;

public class BeautyPanelDialog extends BaseLandscapeAbleBottomSheet
    implements View.OnClickListener, BeautyConfigAdapter.OnConfigCheckedChangeListener, DiscreteSeekBar.OnProgressChangeListener {

  /**
   * Maps AI preset names to their (label string, icon) resources; ensureAiOptions lists only
   * presets whose name has an entry here.
   */
  private static HashMap<String, Pair<Integer, Integer>> labelIconMap = new HashMap<>();
  /**
   * Filter tab entries, all of type 3 with a 0..100 range and no selected icon; indexOfFilter
   * searches this list by name.
   */
  private static ArrayList<MaterialItem> filterOptions = new ArrayList<>();
  /**
   * Manual tab entries of type 2; the reset handler reads the adapter's checked position straight
   * as an index into this list, which works because refreshManualList hands the adapter this same
   * list.
   */
  private static ArrayList<MaterialItem> manualOptions = new ArrayList<>();

  static {
    labelIconMap.put("origin", Pair.create(R.string.Beauty_Original, R.drawable.zn_yuantu));
    labelIconMap.put("bailiang2", Pair.create(R.string.Beauty_White_1, R.drawable.zn_bailiang_2));
    labelIconMap.put("bailiang5", Pair.create(R.string.Beauty_White_2, R.drawable.zn_bailiang_5));
    labelIconMap.put("bailiang7", Pair.create(R.string.Beauty_White_3, R.drawable.zn_bailiang_7));
    labelIconMap.put("ziran6", Pair.create(R.string.Beauty_Nature_1, R.drawable.zn_ziran_tw_1));
    labelIconMap.put("ziran3_1", Pair.create(R.string.Beauty_Nature_2, R.drawable.zn_ziran_tw_2));
    labelIconMap.put("ziran2", Pair.create(R.string.Beauty_Nature_4, R.drawable.zn_ziran_2));
    labelIconMap.put("ziran3_2", Pair.create(R.string.Beauty_Nature_3, R.drawable.zn_ziran_tw_3));
    labelIconMap.put("ziran5", Pair.create(R.string.Beauty_Nature_5, R.drawable.zn_ziran_5));
    labelIconMap.put("fennen1", Pair.create(R.string.Beauty_Pink_1, R.drawable.zn_fennen_1));
    labelIconMap.put("fennen6", Pair.create(R.string.Beauty_Pink_2, R.drawable.zn_fennen_6));
    labelIconMap.put("xiaoqingxin3", Pair.create(R.string.Beauty_Fresh, R.drawable.zn_xiaoqinxin_3));
    labelIconMap.put("lengsediao4", Pair.create(R.string.Beauty_Cold_1, R.drawable.zn_lengsediao_4));
    labelIconMap.put("lengsediao11", Pair.create(R.string.Beauty_Cold_2, R.drawable.zn_lengsediao_11));

    // Filters in display order; the first, origin, hides the seek bar when chosen instead of
    // setting a strength.
    filterOptions.add(createOption(3, "origin", R.string.Beauty_Original, R.drawable.lj_yuantu, -1));
    filterOptions.add(createOption(3, "ziran1", R.string.Beauty_Filter_Nature_1, R.drawable.lj_ziran_1, -1));
    filterOptions.add(createOption(3, "ziran2", R.string.Beauty_Filter_Nature_2, R.drawable.lj_ziran_2, -1));
    filterOptions.add(createOption(3, "ziran3", R.string.Beauty_Filter_Nature_3, R.drawable.lj_ziran_3, -1));
    filterOptions.add(createOption(3, "ziran4", R.string.Beauty_Filter_Nature_4, R.drawable.lj_ziran_4, -1));
    filterOptions.add(createOption(3, "ziran5", R.string.Beauty_Filter_Nature_5, R.drawable.lj_ziran_5, -1));
    filterOptions.add(createOption(3, "ziran6", R.string.Beauty_Filter_Nature_6, R.drawable.lj_ziran_6, -1));
    filterOptions.add(createOption(3, "ziran7", R.string.Beauty_Filter_Nature_7, R.drawable.lj_ziran_7, -1));
    filterOptions.add(createOption(3, "bailiang1", R.string.Beauty_Filter_White_1, R.drawable.lj_bailiang_1, -1));
    filterOptions.add(createOption(3, "bailiang2", R.string.Beauty_Filter_White_2, R.drawable.lj_bailiang_2, -1));
    filterOptions.add(createOption(3, "bailiang3", R.string.Beauty_Filter_White_3, R.drawable.lj_bailiang_3, -1));
    filterOptions.add(createOption(3, "bailiang5", R.string.Beauty_Filter_White_4, R.drawable.lj_bailiang_5, -1));
    filterOptions.add(createOption(3, "bailiang6", R.string.Beauty_Filter_White_5, R.drawable.lj_bailiang_6, -1));
    filterOptions.add(createOption(3, "bailiang7", R.string.Beauty_Filter_White_6, R.drawable.lj_bailiang_7, -1));
    filterOptions.add(createOption(3, "fennen1", R.string.Beauty_Filter_Pink_1, R.drawable.lj_fennen_1, -1));
    filterOptions.add(createOption(3, "fennen2", R.string.Beauty_Filter_Pink_2, R.drawable.lj_fennen_2, -1));
    filterOptions.add(createOption(3, "fennen3", R.string.Beauty_Filter_Pink_3, R.drawable.lj_fennen_3, -1));
    filterOptions.add(createOption(3, "fennen5", R.string.Beauty_Filter_Pink_4, R.drawable.lj_fennen_5, -1));
    filterOptions.add(createOption(3, "fennen6", R.string.Beauty_Filter_Pink_5, R.drawable.lj_fennen_6, -1));
    filterOptions.add(createOption(3, "fennen7", R.string.Beauty_Filter_Pink_6, R.drawable.lj_fennen_7, -1));
    filterOptions.add(createOption(3, "fennen8", R.string.Beauty_Filter_Pink_7, R.drawable.lj_fennen_8, -1));
    filterOptions.add(createOption(3, "lengsediao1", R.string.Beauty_Filter_Cold_1, R.drawable.lj_lengsediao_1, -1));
    filterOptions.add(createOption(3, "lengsediao2", R.string.Beauty_Filter_Cold_2, R.drawable.lj_lengsediao_2, -1));
    filterOptions.add(createOption(3, "lengsediao3", R.string.Beauty_Filter_Cold_3, R.drawable.lj_lengsediao_3, -1));
    filterOptions.add(createOption(3, "lengsediao4", R.string.Beauty_Filter_Cold_4, R.drawable.lj_lengsediao_4, -1));
    filterOptions.add(createOption(3, "lengsediao7", R.string.Beauty_Filter_Cold_5, R.drawable.lj_lengsediao_7, -1));
    filterOptions.add(createOption(3, "lengsediao8", R.string.Beauty_Filter_Cold_6, R.drawable.lj_lengsediao_8, -1));
    filterOptions.add(createOption(3, "lengsediao11", R.string.Beauty_Filter_Cold_7, R.drawable.lj_lengsediao_11, -1));
    filterOptions.add(createOption(3, "nuansediao1", R.string.Beauty_Filter_Warm_1, R.drawable.lj_nuansediao_1, -1));
    filterOptions.add(createOption(3, "nuansediao2", R.string.Beauty_Filter_Warm_2, R.drawable.lj_nuansediao_2, -1));
    filterOptions.add(createOption(3, "gexing1", R.string.Beauty_Filter_Unique_1, R.drawable.lj_gexing_1, -1));
    filterOptions.add(createOption(3, "gexing2", R.string.Beauty_Filter_Unique_2, R.drawable.lj_gexing_2, -1));
    filterOptions.add(createOption(3, "gexing3", R.string.Beauty_Filter_Unique_3, R.drawable.lj_gexing_3, -1));
    filterOptions.add(createOption(3, "gexing4", R.string.Beauty_Filter_Unique_4, R.drawable.lj_gexing_4, -1));
    filterOptions.add(createOption(3, "gexing5", R.string.Beauty_Filter_Unique_5, R.drawable.lj_gexing_5, -1));
    filterOptions.add(createOption(3, "gexing7", R.string.Beauty_Filter_Unique_6, R.drawable.lj_gexing_7, -1));
    filterOptions.add(createOption(3, "gexing10", R.string.Beauty_Filter_Unique_7, R.drawable.lj_gexing_10, -1));
    filterOptions.add(createOption(3, "xiaoqingxin1", R.string.Beauty_Filter_Fresh_1, R.drawable.lj_xiaoqinxin_1, -1));
    filterOptions.add(createOption(3, "xiaoqingxin3", R.string.Beauty_Filter_Fresh_2, R.drawable.lj_xiaoqinxin_3, -1));
    filterOptions.add(createOption(3, "xiaoqingxin4", R.string.Beauty_Filter_Fresh_3, R.drawable.lj_xiaoqinxin_4, -1));
    filterOptions.add(createOption(3, "xiaoqingxin6", R.string.Beauty_Filter_Fresh_4, R.drawable.lj_xiaoqinxin_6, -1));
    filterOptions.add(createOption(3, "heibai1", R.string.Beauty_Filter_Black_and_White_1, R.drawable.lj_heibai_1, -1));
    filterOptions.add(createOption(3, "heibai2", R.string.Beauty_Filter_Black_and_White_2, R.drawable.lj_heibai_2, -1));
    filterOptions.add(createOption(3, "heibai3", R.string.Beauty_Filter_Black_and_White_3, R.drawable.lj_heibai_3, -1));
    filterOptions.add(createOption(3, "heibai4", R.string.Beauty_Filter_Black_and_White_4, R.drawable.lj_heibai_4, -1));

    // Most manual parameters run 0..100; chin, forehead and mouth use a signed -50..50 range, and
    // refreshManualList and the reset watcher repeat these three names to pick the same bounds, so
    // a new signed parameter has to be named in all three places.
    manualOptions.add(createOption(2, "blur_level", R.string.Beauty_Dermabrasion, R.drawable.beauty_btn_mopi_n, R.drawable.beauty_btn_mopi_s));
    manualOptions.add(createOption(2, "color_level", R.string.Beauty_Whitening, R.drawable.beauty_btn_meibai_n, R.drawable.beauty_btn_meibai_s));
    manualOptions.add(createOption(2, "red_level", R.string.Beauty_Rosy, R.drawable.beauty_btn_hongrun_n, R.drawable.beauty_btn_hongrun_s));
    manualOptions.add(createOption(2, "eye_bright", R.string.Beauty_Bright_eyes, R.drawable.beauty_btn_liangyan_n, R.drawable.beauty_btn_liangyan_s));
    manualOptions.add(createOption(2, "tooth_whiten", R.string.Beauty_Teeth, R.drawable.beauty_btn_meiya_n, R.drawable.beauty_btn_meiya_s));
    manualOptions.add(createOption(2, "cheek_thinning", R.string.Beauty_Thin_face, R.drawable.beauty_btn_shoulian_n, R.drawable.beauty_btn_shoulian_s));
    manualOptions.add(createOption(2, "cheek_small", R.string.Beauty_Small_face, R.drawable.beauty_btn_xiaolian_n, R.drawable.beauty_btn_xiaolian_s));
    manualOptions.add(createOption(2, "cheek_v", R.string.Beauty_V_face, R.drawable.beauty_btn_vlian_n, R.drawable.beauty_btn_vlian_s));
    manualOptions.add(createOption(2, "cheek_narrow", R.string.Beauty_Narrow_face, R.drawable.beauty_btn_zailian_n, R.drawable.beauty_btn_zailian_s));
    manualOptions.add(createOption(2, "eye_enlarging", R.string.Beauty_Big_eyes, R.drawable.beauty_btn_dayan_n, R.drawable.beauty_btn_dayan_s));
    manualOptions.add(
        createOptionWithRange(2, "intensity_chin", R.string.Beauty_Chin, R.drawable.beauty_btn_xiaba_n, R.drawable.beauty_btn_xiaba_s, -50, 50));
    manualOptions.add(createOptionWithRange(
        2, "intensity_forehead", R.string.Beauty_Forehead, R.drawable.beauty_btn_etou_n, R.drawable.beauty_btn_etou_s, -50, 50));
    manualOptions.add(createOption(2, "intensity_nose", R.string.Beauty_Thin_nose, R.drawable.beauty_btn_shoubi_n, R.drawable.beauty_btn_shoubi_s));
    manualOptions.add(createOptionWithRange(
        2, "intensity_mouth", R.string.Beauty_Mouth_type, R.drawable.beauty_btn_zuixing_n, R.drawable.beauty_btn_zuixing_s, -50, 50));
  }

  private RecyclerView optionList;
  private View resetButton;

  private RadioGroup tabGroup;
  private AppCompatRadioButton selectedTab;
  private DiscreteSeekBar seekBar;

  private BeautyConfigAdapter adapter;
  /**
   * Option the seek bar currently drives; its bounds turn bar positions into fractions, and while
   * it is null every bar callback returns at once.
   */
  private MaterialItem selectedOption;
  /**
   * Built lazily from the AI level map on the first visit to the AI tab.
   */
  private ArrayList<MaterialItem> aiOptions;
  /**
   * Set when the user drags the filter bar, or the manual bar while a non-origin preset is active;
   * while either is set, applyLevels rescales around cached values instead of multiplying level
   * values.
   */
  private boolean filterTouched, aiTouched;
  /**
   * Obtained in onViewCreated before any other use.
   */
  private FaceEffectManager effectManager;

  private DialogInterface.OnDismissListener dismissListener;

  /**
   * Shorthand for the 0..100 range that every filter and most manual parameters use.
   */
  private static MaterialItem createOption(int type, String name, int label, int icon, int iconSelected) {
    return createOptionWithRange(type, name, label, icon, iconSelected, 0, 100);
  }

  private static MaterialItem createOptionWithRange(int type, String name, int label, int icon, int iconSelected, int start, int end) {
    return new MaterialItem(type, name, label, icon, iconSelected, start, end);
  }

  @Override
  public int getTheme() {
    return R.style.BottomSheetOpaque_TranslucentStatusBar;
  }

  @Override
  protected boolean shouldRemoveImmediately() {
    return true;
  }

  @Override
  protected void onBehaviorReady(BottomSheetBehavior<View> behavior) {
    super.onBehaviorReady(behavior);
    try {
      // Keeps the sheet from being swiped away; an exception from the behavior is only printed, so
      // the panel still opens.
      behavior.setHideable(false);
    } catch (Exception ex) {
      ex.printStackTrace();
    }
  }

  @Override
  public void onBeautyCheckChanged(MaterialItem item) {
    // The checked option is stored first so the bar callbacks use its range; any type other than
    // 1, 2 or 3 only updates the selection.
    selectedOption = item;
    switch (item.id) {
      case 2:
        applyManualOption(item);
        break;
      case 1:
        applyAiOption(item);
        break;
      case 3:
        applyFilterOption(item);
        break;
    }
  }

  @Override
  public void onCancel(DialogInterface dialog) {
    super.onCancel(dialog);
    // dismissAllowingStateLoss lets the cancel go through even after the host has saved its state,
    // where a plain dismiss would throw.
    this.dismissAllowingStateLoss();
  }

  @Override
  public void onClick(View v) {
    // This button is visible only on the manual tab (see selectTab), so the checked position is
    // read against manualOptions; a position outside it resets the bar to 0..100 and hides it.
    if (v.getId() == R.id.beauty_reset) {
      String name = null;
      final int position = adapter.getCheckedPosition();
      if (position >= 0 && position < manualOptions.size()) {
        MaterialItem option = manualOptions.get(position);
        name = option.name;
        setSeekBounds(option.defaultValue, option.step);
        setSeekVisible(true);
      } else {
        setSeekBounds(0, 100);
        setSeekVisible(false);
      }

      // The watcher sees each level the preset supplies; on the one whose key matches the checked
      // parameter it moves the bar to that value in the parameter's range and saves it as the last
      // level, and returning true stops further checks in this pass.
      final String nameCopy = name;
      LevelWatcher watcher = (key, value) -> {
        if (TextUtils.equals(key, nameCopy)) {
          if (key.equals("intensity_mouth")
              || key.equals("intensity_forehead")
              || key.equals("intensity_chin")) {
            setSeekValue(value, -50, 50);
          } else {
            setSeekValue(value, 0, 100);
          }

          PrefsManager.getInstance().putFloat("beauty_new_last_level", value);
          return true;
        }

        return false;
      };

      // With no preset, every known level is reapplied at full strength; with a preset, aiTouched
      // is cleared and cacheParams(false) called before the preset is reapplied at level 1, so
      // only a still-set filterTouched keeps the rescaling path.
      String name1 = effectManager.getAiName();
      if (TextUtils.isEmpty(name1)) {
        applyLevels(BeautyAiManager.getInstance().getAllLevels(), 1, watcher);
      } else {
        aiTouched = false;
        effectManager.cacheParams(false);
        applyAiLevelWithWatcher(name1, 1, watcher);
      }
    }
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    return inflater.inflate(R.layout.beauty_panel, container, false);
  }

  @Override
  public void onDismiss(DialogInterface dialog) {
    super.onDismiss(dialog);
    // Preferences are saved before the outside listener hears of the dismissal.
    stopEffects();
    if (dismissListener != null) {
      dismissListener.onDismiss(dialog);
    }
  }

  @Override
  public void onProgressChanged(DiscreteSeekBar seekBar, int value, boolean fromUser) {
    // Programmatic setProgress calls from the refresh and setSeek helpers arrive with fromUser
    // false and are ignored, so only drags write effects.
    if (selectedOption == null || !fromUser) {
      return;
    }

    // The position becomes a fraction of the selected option's range, e.g. chin at 0 on -50..50
    // gives (0 + 50) / 100 = 0.5, and a 0..100 bar at 40 gives 0.4.
    float percent = 1f * (value - seekBar.getMin()) / (selectedOption.step - selectedOption.defaultValue);
    // The route follows the checked tab: manual writes one named parameter, filter writes the
    // shared filter_level, and AI rescales the whole preset through applyLevels.
    if (isManualTabChecked()) {
      effectManager.setParamValue(selectedOption.name, percent);
    } else if (isFilterTabChecked()) {
      effectManager.setParamValue("filter_level", percent);
    } else if (isAiTabChecked()) {
      applyAiLevel(selectedOption.name, percent);
    }
  }

  @Override
  public void onStartTrackingTouch(DiscreteSeekBar seekBar) {
    if (selectedOption == null) {
      return;
    }

    // A manual drag counts as touching a preset only when one other than origin is active; a
    // filter drag first makes the selected filter current.
    if (isManualTabChecked()) {
      String name = effectManager.getAiName();
      if (name != null && !TextUtils.equals(name, "origin")) {
        aiTouched = true;
      }
    } else if (isFilterTabChecked()) {
      effectManager.setFilterName(selectedOption.name);
      filterTouched = true;
    }
  }

  @Override
  public void onStopTrackingTouch(DiscreteSeekBar seekBar) {
    if (selectedOption == null) {
      return;
    }

    // Same fraction as in onProgressChanged, taken once on release.
    float percent = 1f * (seekBar.getProgress() - seekBar.getMin()) / (selectedOption.step - selectedOption.defaultValue);
    if (isManualTabChecked()) {
      // The manual fraction is saved so refreshManualList can restore the bar; cacheParams(true)
      // is called only after a drag that set a touched flag, and the AI value is committed only
      // here on release.
      PrefsManager.getInstance().putFloat("beauty_new_last_level", percent);
      if (aiTouched) {
        effectManager.cacheParams(true);
      }
    } else if (isFilterTabChecked()) {
      if (filterTouched) {
        effectManager.cacheParams(true);
      }
    } else if (isAiTabChecked()) {
      effectManager.setAiValue(percent);
    }
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    // The effect manager has to exist before selectTab below reads from it.
    ensureEffectManager();

    seekBar = (DiscreteSeekBar) view.findViewById(R.id.beauty_seek_bar);
    resetButton = view.findViewById(R.id.beauty_reset);
    SimpleDraweeView resetImage = (SimpleDraweeView) view.findViewById(R.id.beauty_item_iv);
    ImageLoader.load(resetImage).placeholder(R.drawable.beauty_btn_reset);

    optionList = view.findViewById(R.id.beauty_options_rv);
    seekBar.setOnProgressChangeListener(this);
    adapter = new BeautyConfigAdapter();
    adapter.setOnConfigCheckedChangeListener(this);
    optionList.setAdapter(adapter);
    optionList.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
    // No item animator, so swapping in another tab's option list does not animate.
    optionList.setItemAnimator(null);
    resetButton.setOnClickListener(this);

    tabGroup = view.findViewById(R.id.beauty_rg);
    // The saved tab is used as a child index of the radio group while selectTab saves 0 for AI, 1
    // for manual and 2 for filter, so they agree only while the children run in that order; an
    // index outside the group leaves defaultChild at 0, which selectTab matches to no tab.
    int lastTab = PrefsManager.getInstance().getInt("beauty_new_tab", 0);
    int defaultChild = 0;
    if (tabGroup.getChildCount() > lastTab && lastTab >= 0) {
      selectedTab = (AppCompatRadioButton) tabGroup.getChildAt(lastTab);
      defaultChild = selectedTab.getId();
      tabGroup.check(defaultChild);
      selectedTab.setTextAppearance(this.getContext(), R.style.I18nTextMediumAppearance);
      selectedTab.setTextColor(getResources().getColorStateList(R.color.white_99ffffff_selector));
    }

    // The first tab is loaded directly, and the change listener is attached only afterwards, so
    // the check above does not load it twice.
    selectTab(defaultChild);
    // On each change the previous tab returns to the normal text style and the new one gets the
    // medium style before its list is loaded.
    tabGroup.setOnCheckedChangeListener((group, checkedId) -> {
      if (this.selectedTab != null) {
        this.selectedTab.setTextAppearance(this.getContext(), R.style.NormalTextAppearance);
        this.selectedTab.setTextColor(getResources().getColorStateList(R.color.white_99ffffff_selector));
      }

      AppCompatRadioButton target = (AppCompatRadioButton) group.findViewById(checkedId);
      target.setTextAppearance(this.getContext(), R.style.I18nTextMediumAppearance);
      target.setTextColor(getResources().getColorStateList(R.color.white_99ffffff_selector));
      this.selectedTab = target;
      selectTab(checkedId);
    });
  }

  public boolean isDialogShowing() {
    // Returns false when no dialog exists.
    if (getDialog() != null) {
      return getDialog().isShowing();
    }

    return false;
  }

  public void stopEffects() {
    // Called from onDismiss on every dismissal.
    effectManager.savePreferences();
  }

  public void setOnDismissListener(DialogInterface.OnDismissListener mOnDismissListener) {
    this.dismissListener = mOnDismissListener;
  }

  private void applyAiOption(MaterialItem item) {
    // A new preset drops both touched flags and calls cacheParams(false), so applyLevels below
    // writes each level as its value times 1 rather than rescaling.
    filterTouched = aiTouched = false;
    effectManager.cacheParams(false);
    effectManager.setAiName(item.name);
    setSeekVisible(!TextUtils.equals(item.name, "origin"));
    // The bar goes to 100 on 0..100, matching the full strength applied next.
    setSeekValue(1, 0, 100);
    applyAiLevel(item.name, 1f);

    // Clearing the saved manual parameter and level makes the manual tab fall back to blur_level
    // and read its value from the effect manager.
    PrefsManager.getInstance().remove("beauty_new_last_level");
    PrefsManager.getInstance().remove("beauty_new_last_param");
  }

  private void applyFilterOption(MaterialItem item) {
    String name = effectManager.getAiName();
    // target is the current preset's active level, whose value becomes the filter strength.
    Pair<String, Float> target = findActiveLevel(name);
    // origin switches the filter but hides the bar and leaves filter_level as it was.
    if ("origin".equals(item.name)) {
      effectManager.setFilterName(item.name);
      setSeekVisible(false);
      return;
    }

    setSeekVisible(true);
    // Without a preset, or with origin, a new filter starts at 0.4, shown as 40 on 0..100.
    if (name == null || TextUtils.equals(name, "origin")) {
      setSeekValue(0.4f, 0, 100);
      effectManager.setParamValue("filter_level", 0.4f);
      effectManager.setFilterName(item.name);
    } else if (target != null) {
      effectManager.setParamValue("filter_level", target.second);
      effectManager.setFilterName(item.name);
      setSeekValue(target.second, item.defaultValue, item.step);
    }
  }

  private void applyManualOption(MaterialItem item) {
    String name = item.name;
    if (name == null) {
      return;
    }

    seekBar.setVisibility(View.VISIBLE);
    // The saved parameter is updated and the saved level removed, so refreshManualList later reads
    // this parameter from the effect manager; the bar then shows that value in the item's range,
    // e.g. 0.5 on -50..50 gives 0.
    PrefsManager.getInstance().putString("beauty_new_last_param", name);
    PrefsManager.getInstance().remove("beauty_new_last_level");
    float percent = effectManager.getParamValue(name);
    setSeekValue(percent, item.defaultValue, item.step);
  }

  private int indexOfFilter(String name) {
    // Linear search by name; -1 when the name is null or not listed, a case refreshFilterList
    // handles.
    int position = -1;

    if (name != null) {
      int count = filterOptions.size();
      for (int i = 0; i < count; ++i) {
        String option = filterOptions.get(i).name;
        if (option != null && option.equals(name)) {
          position = i;
          break;
        }
      }
    }

    return position;
  }

  private void setSeekFromFraction(float fraction) {
    // Maps a 0..1 fraction onto the bar's current bounds, truncating toward zero: 0.25 on -50..50
    // gives -25.
    seekBar.setProgress((int) (fraction * (seekBar.getMax() - seekBar.getMin()) + seekBar.getMin()));
  }

  private void setSeekValue(float percent, int end, int start) {
    // end becomes the bar's minimum and start its maximum; callers pass (fraction, min, max), e.g.
    // (0.4, 0, 100) gives bounds 0..100 and progress 40.
    seekBar.setMax(start);
    seekBar.setMin(end);
    seekBar.setProgress((int) (percent * (start - end) + end));
  }

  private void setSeekBounds(int start, int end) {
    seekBar.setMin(start);
    seekBar.setMax(end);
  }

  private void refreshAiList() {
    ensureAiOptions();

    String aiName = effectManager.getAiName();
    int position = -1;

    // Finds the active preset in the list; the adapter highlights it, or nothing when it is not
    // found.
    int size = aiOptions.size();
    for (int i = 0; i < size; ++i) {
      MaterialItem item = aiOptions.get(i);
      if (TextUtils.equals(item.name, aiName)) {
        position = i;
        break;
      }
    }

    adapter.setItems(aiOptions, position);

    // When the preset is not listed, selectedOption keeps whatever was set before this call.
    if (position != -1) {
      selectedOption = aiOptions.get(position);
      optionList.scrollToPosition(position);
    } else {
      optionList.scrollToPosition(0);
    }

    // The bar shows the manager's AI value on 0..100 and is hidden for origin or when no preset is
    // set.
    if (aiName != null) {
      setSeekValue(effectManager.getAiValue(), 0, 100);
      setSeekVisible(!TextUtils.equals(aiName, "origin"));
    } else {
      setSeekVisible(false);
    }
  }

  private void refreshFilterList() {
    // The bar is set from the current filter level on the filters' shared 0..100 range before the
    // list is loaded.
    setSeekValue(effectManager.getFilterLevel(), 0, 100);

    String currentFilter = effectManager.getFilterName();
    int position = indexOfFilter(currentFilter);

    adapter.setItems(filterOptions, position);
    if (position >= 0) {
      selectedOption = filterOptions.get(position);
      optionList.scrollToPosition(position);
    } else {
      // An unknown filter stays the one the bar adjusts, on the filters' 0..100 range.
      selectedOption = currentFilter == null ? null : createOption(3, currentFilter, 0, 0, -1);
      optionList.scrollToPosition(0);
    }

    // The bar stays visible when no filter is set and hides only for origin; with a null
    // selectedOption the bar callbacks then do nothing.
    setSeekVisible(!TextUtils.equals(currentFilter, "origin"));
  }

  private void refreshManualList() {
    // Restores the last manual parameter, defaulting to blur_level.
    String lastParam = PrefsManager.getInstance().getString("beauty_new_last_param", "blur_level");
    int position = -1;

    MaterialItem item = null;
    int size = manualOptions.size();
    for (int i = 0; i < size; ++i) {
      item = manualOptions.get(i);
      // Every manualOptions entry is type 2, so the name alone decides the match; item is used
      // only when one is found.
      if (item.id == 2 && TextUtils.equals(item.name, lastParam)) {
        position = i;
        break;
      }
    }

    adapter.setItems(manualOptions, position);
    if (position >= 0) {
      selectedOption = item;
      optionList.scrollToPosition(position);
    } else {
      optionList.scrollToPosition(0);
    }

    // An empty name, possible only if one was saved, hides the bar.
    if (TextUtils.isEmpty(lastParam)) {
      setSeekVisible(false);
    } else {
      setSeekVisible(true);
      if (lastParam.equals("intensity_mouth") || lastParam.equals("intensity_forehead") || lastParam.equals("intensity_chin")) {
        setSeekBounds(-50, 50);
      } else {
        setSeekBounds(0, 100);
      }

      // -1 marks no saved level; a saved one, written by a manual drag or the reset watcher, wins
      // over the effect manager's value.
      float lastValue = PrefsManager.getInstance().getFloat("beauty_new_last_level", -1f);
      if (lastValue >= 0) {
        setSeekFromFraction(lastValue);
      } else {
        setSeekFromFraction(effectManager.getParamValue(lastParam));
      }
    }
  }

  private void setResetVisible(boolean visible) {
    resetButton.setVisibility(visible ? View.VISIBLE : View.GONE);
  }

  private void setSeekVisible(boolean visible) {
    // INVISIBLE rather than GONE keeps the bar's space in the layout, so the list does not shift.
    seekBar.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
  }

  private void applyAiLevel(String name, float globalLevel) {
    applyAiLevelWithWatcher(name, globalLevel, null);
  }

  private void applyAiLevelWithWatcher(String name, float globalLevel, LevelWatcher watcher) {
    // The preset's level list is looked up by name; a name with no list gives null, which
    // applyLevels ignores.
    Map<String, ArrayList<BeautyLevel>> levelMap = BeautyAiManager.getInstance().getLevelMap();
    ArrayList<BeautyLevel> levels = levelMap.get(name);
    applyLevels(levels, globalLevel, watcher);
  }

  private void applyLevels(List<BeautyLevel> levels, float level, LevelWatcher watcher) {
    if (levels == null) {
      return;
    }

    // The watcher is consulted for each level until it first returns true.
    boolean watched = false;
    float cachedAiLevel = 0, cachedOtherLevel = 0;
    // Only after a drag are the cached AI barrier b and 1 - b read; otherwise both stay 0 and the
    // plain path below is taken.
    if (filterTouched || aiTouched) {
      cachedAiLevel = effectManager.getCachedAiBarrier();
      cachedOtherLevel = 1 - cachedAiLevel;
    }

    // The current filter is read once before the loop, so when filterTouched is set the filter
    // active on entry is the one kept.
    String lastFilterName = effectManager.getFilterName();
    for (BeautyLevel bl : levels) {
      if (watcher != null && !watched) {
        watched = watcher.onLevelGot(bl.key, bl.value);
      }

      // computeLevel runs for every level but its result is used only on the touched paths.
      float fl = computeLevel(level, cachedOtherLevel, cachedAiLevel, bl);
      // The active level carries the filter: its key names the filter to switch to and its value
      // drives filter_level, while an explicit filter_level key is written as is. Untouched, each
      // value is scaled linearly, e.g. 0.6 at level 0.5 gives 0.3.
      if (bl.active || TextUtils.equals(bl.key, "filter_level")) {
        if (bl.active) {
          effectManager.setFilterName(filterTouched ? lastFilterName : bl.key);
        }
        effectManager.setParamValue(bl.active ? "filter_level" : bl.key, filterTouched ? fl : bl.value * level);
      } else {
        // Other parameters are rescaled only when aiTouched is set.
        effectManager.setParamValue(bl.key, aiTouched ? fl : bl.value * level);
      }
    }
  }

  private void selectTab(int id) {
    // Saved tab code: 0 for AI and for an unknown id, 1 manual, 2 filter; the reset button shows
    // only on the manual tab.
    int type = 0;

    if (id == R.id.beauty_ai) {
      setResetVisible(false);
      refreshAiList();
    } else if (id == R.id.beauty_manual) {
      setResetVisible(true);
      refreshManualList();
      type = 1;
    } else if (id == R.id.beauty_filter) {
      setResetVisible(false);
      refreshFilterList();
      type = 2;
    }

    PrefsManager.getInstance().putInt("beauty_new_tab", type);
  }

  private Pair<String, Float> findActiveLevel(String name) {
    // Returns the first active level's key and value for the named preset, or null when the preset
    // has no list or no active level.
    Map<String, ArrayList<BeautyLevel>> levelMap = BeautyAiManager.getInstance().getLevelMap();
    ArrayList<BeautyLevel> levels = levelMap.get(name);
    if (levels != null) {
      for (BeautyLevel bl : levels) {
        if (bl.active) {
          return Pair.create(bl.key, bl.value);
        }
      }
    }

    return null;
  }

  // Scales the cached value down below the cached AI level and toward 1 above it, clamped to [0, 1].
  private float computeLevel(float level, float cachedOtherLevel, float cachedAiLevel, BeautyLevel bl) {
    // Without a drag nl is 0; otherwise it is the cached value of this parameter, or of
    // filter_level for the active level.
    float nl = (!filterTouched && !aiTouched) ? 0 : (bl.active ? effectManager.getCachedParam("filter_level") : effectManager.getCachedParam(bl.key));
    // Piecewise linear through (0, 0), (b, nl) and (1, 1) with b the cached AI barrier: for b =
    // 0.5 and nl = 0.4, level 0.25 gives 0.2 and level 0.75 gives 0.4 + 0.5 * 0.6 = 0.7; when 1 -
    // b is 0, levels at or above b give nl.
    level = level < cachedAiLevel ? (cachedAiLevel != 0 ? nl + (level - cachedAiLevel) / cachedAiLevel * nl : nl) : (nl + (cachedOtherLevel != 0 ? (level - cachedAiLevel)
        / cachedOtherLevel * (1 - nl) : 0));

    if (1 < level) {
      level = 1;
    } else if (0 > level) {
      level = 0;
    }

    return level;
  }

  private boolean isAiTabChecked() {
    // The bar callbacks route by the checked tab rather than by selectedOption's type.
    return tabGroup.getCheckedRadioButtonId() == R.id.beauty_ai;
  }

  private boolean isFilterTabChecked() {
    return tabGroup.getCheckedRadioButtonId() == R.id.beauty_filter;
  }

  private boolean isManualTabChecked() {
    return tabGroup.getCheckedRadioButtonId() == R.id.beauty_manual;
  }

  private MaterialItem createAiOption(String name, int label, int icon) {
    // AI entries are type 1 on 0..100 with no selected icon.
    return new MaterialItem(1, name, label, icon, -1, 0, 100);
  }

  private void ensureAiOptions() {
    Map<String, ArrayList<BeautyLevel>> levelMap = BeautyAiManager.getInstance().getLevelMap();
    if (aiOptions == null) {
      aiOptions = new ArrayList<>();
    }

    // Filled only while empty, so it is built once from the first non-empty level map; presets
    // with no labelIconMap entry are skipped, and the order follows the map's iteration order.
    if (aiOptions.isEmpty()) {
      for (Map.Entry<String, ArrayList<BeautyLevel>> item : levelMap.entrySet()) {
        Pair<Integer, Integer> resPair = labelIconMap.get(item.getKey());
        if (resPair != null) {
          aiOptions.add(createAiOption(item.getKey(), resPair.first, resPair.second));
        }
      }
    }
  }

  private void ensureEffectManager() {
    // Created once; the activity's application is preferred, and the streaming application
    // singleton is used when the fragment is detached.
    if (effectManager != null) {
      return;
    }

    if (getActivity() != null) {
      effectManager = FaceEffectManager.getInstance(getActivity().getApplication());
    } else {
      effectManager = FaceEffectManager.getInstance(StreamingApplication.getInstance());
    }
  }

  /**
   * Callback that applyLevels invokes with each level's key and value; returning true stops
   * further calls in that pass.
   */
  interface LevelWatcher {

    boolean onLevelGot(String key, float value);
  }
}
