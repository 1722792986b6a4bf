/*
 * Builds the membership benefit entries from four parallel resource-id arrays indexed together:
 * icons, titles and two description sets that differ only in their last two entries. A single
 * eagerly created instance is shared through getInstance(). buildBenefits() picks descriptions by
 * region and flags highlighted icons, while buildPreviewBenefits() returns just the first two
 * entries.
 */
package chat.meme.inke.svip;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import chat.meme.inke.svip.bean.TierInfo;

import ludoking.chat.R;

public class SVipBenefitProvider {
  public static String REGION_INDIA = "india";
  public static String REGION_CODE_INDIA = "in";
  public static String POINT_KEY = "SVIP_POINT";
  private static SVipBenefitProvider INSTANCE = new SVipBenefitProvider();
  /**
   * All four arrays must stay the same length and order; buildBenefits() sizes its loop from icons
   * alone.
   */
  private int[] icons;
  private int[] titles;
  private int[] indiaDescriptions;
  private int[] defaultDescriptions;
  /**
   * Icon ids whose benefit entry is marked selected; only the keys are checked, and the Boolean
   * value is ignored.
   */
  private Map<Integer, Boolean> highlightedIcons = new HashMap<>();

  public static synchronized SVipBenefitProvider getInstance() {
    return INSTANCE;
  }

  private SVipBenefitProvider() {
    icons = new int[]{
            R.drawable.vip_medal_ico,
            R.drawable.vip_color_ico,
            R.drawable.vip_comment_ico,
            R.drawable.vip_enhanced_ico,
            R.drawable.vip_golden_ico,
            R.drawable.vip_coins_ico,
            R.drawable.vip_reward_ico
    };

    titles = new int[]{
            R.string.vip_medal,
            R.string.vip_nickname,
            R.string.svip_comment,
            R.string.svip_entryefftct,
            R.string.svip_profile,
            R.string.svip_coinsbackonce_bb,
            R.string.svip_coinsbackdaily_bb
    };

    defaultDescriptions = new int[]{
            R.string.vip_medal_description,
            R.string.vip_nickname_description,
            R.string.svip_comment_description,
            R.string.svip_entryefftct_description,
            R.string.svip_profile_description,
            R.string.svip_coinsbackonce_description_default_bb,
            R.string.svip_coinsbackdaily_description_default_bb
    };

    indiaDescriptions = new int[]{
            R.string.vip_medal_description,
            R.string.vip_nickname_description,
            R.string.svip_comment_description,
            R.string.svip_entryefftct_description,
            R.string.svip_profile_description,
            R.string.svip_coinsbackonce_description_in_bb,
            R.string.svip_coinsbackdaily_description_in_bb
    };

    highlightedIcons.clear();
    highlightedIcons.put(R.drawable.vip_ic_photo, true);
  }

  public List<TierInfo> buildBenefits(String region) {
    List<TierInfo> infos = new ArrayList<>();
    TierInfo info;
    int length = icons.length;
    for (int i = 0; i < length; i++) {
      // Only the code "in" matches, ignoring case, so "IN" picks the India descriptions while
      // "india" or null fall back to the defaults.
      info = new TierInfo(icons[i], titles[i], (REGION_CODE_INDIA.equalsIgnoreCase(region) ? indiaDescriptions[i] : defaultDescriptions[i]));
      if (highlightedIcons.containsKey(icons[i])) {
        info.selected = true;
      }

      infos.add(info);
    }

    return infos;
  }

  public List<TierInfo> buildPreviewBenefits() {
    List<TierInfo> infos = new ArrayList<>();
    // Always two entries with default descriptions and no selected flag, whatever the region.
    for (int i = 0; i < 2; i++) {
      TierInfo info = new TierInfo(icons[i], titles[i], defaultDescriptions[i]);
      infos.add(info);
    }

    return infos;
  }
}
