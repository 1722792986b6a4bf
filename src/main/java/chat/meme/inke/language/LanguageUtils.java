/*
 * Builds the fixed list of seven language entries for the settings screen and tracks which one is
 * marked selected. buildLanguages gives each item a name string, an image and a locale. It then
 * marks the entry whose locale string equals the saved one from LocaleDelegate, and falls back to
 * the last entry, English.
 */
package chat.meme.inke.language;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import ludoking.chat.R;

public class LanguageUtils {
  /**
   * Marks only the first item whose locale string equals the saved locale's string and reports
   * whether any matched; a null list returns false. For example, a saved hi_IN marks the first
   * entry.
   */
  private static boolean selectCurrentLanguage(List<LanguageItem> items) {
    if (items == null) {
      return false;
    }
    for (LanguageItem item : items) {
      if (TextUtils.equals(item.locale.toString(), LocaleDelegate.getSavedLocale().toString())) {
        item.selected = true;
        return true;
      }
    }
    return false;
  }

  public static List<LanguageItem> buildLanguages() {
    List<LanguageItem> items = new ArrayList<>();

    LanguageItem item = LanguageItem.create();
    item.setNameRes(R.string.language_hindi);
    item.setIconRes(R.drawable.hindi);
    item.setLocale(LocaleDelegate.MultiLanguage.HI_IN.getLocale());
    items.add(item);

    item = LanguageItem.create();
    item.setNameRes(R.string.language_bengali);
    item.setIconRes(R.drawable.bengali);
    item.setLocale(LocaleDelegate.MultiLanguage.BN_IN.getLocale());
    items.add(item);

    item = LanguageItem.create();
    item.setNameRes(R.string.language_kannada);
    item.setIconRes(R.drawable.kannanda);
    item.setLocale(LocaleDelegate.MultiLanguage.KN_IN.getLocale());
    items.add(item);

    item = LanguageItem.create();
    item.setNameRes(R.string.language_marathi);
    item.setIconRes(R.drawable.marathi);
    item.setLocale(LocaleDelegate.MultiLanguage.MR_IN.getLocale());
    items.add(item);

    item = LanguageItem.create();
    item.setNameRes(R.string.language_tamil);
    item.setIconRes(R.drawable.tamil);
    item.setLocale(LocaleDelegate.MultiLanguage.TA_IN.getLocale());
    items.add(item);

    item = LanguageItem.create();
    item.setNameRes(R.string.language_telugu);
    item.setIconRes(R.drawable.telugu);
    item.setLocale(LocaleDelegate.MultiLanguage.TE_IN.getLocale());
    items.add(item);

    item = LanguageItem.create();
    item.setNameRes(R.string.language_english);
    item.setIconRes(R.drawable.english);
    item.setLocale(Locale.ENGLISH);
    items.add(item);

    // English is selected when no saved language matches
    if (!selectCurrentLanguage(items)) {
      // item still points at the last entry added, English, so this fallback depends on English
      // being added last.
      item.setSelected(true);
    }

    return items;
  }

  /**
   * Resets every flag and leaves the list itself unchanged; a null list does nothing.
   */
  public static void clearSelection(List<LanguageItem> languages) {
    if (languages == null) {
      return;
    }
    for (LanguageItem item : languages) {
      item.selected = false;
    }
  }

  /**
   * Each setter returns the item so calls can be chained; the adapter in this package also reads
   * and writes the fields directly.
   */
  public static class LanguageItem {
    int nameRes;
    int iconRes;
    Locale locale;
    boolean selected;

    public static LanguageItem create() {
      return new LanguageItem();
    }

    public LanguageItem setSelected(boolean selected) {
      this.selected = selected;
      return this;
    }

    public LanguageItem setIconRes(int iconRes) {
      this.iconRes = iconRes;
      return this;
    }

    public LanguageItem setNameRes(int nameRes) {
      this.nameRes = nameRes;
      return this;
    }

    public LanguageItem setLocale(Locale locale) {
      this.locale = locale;
      return this;
    }
  }

}
