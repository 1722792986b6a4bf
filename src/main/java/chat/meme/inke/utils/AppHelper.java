/*
 * Static helpers for the app. They map a gender to string and drawable resources, format numbers,
 * shorten text by a weighted length and count calendar days between two times. They also read the
 * channel and tracker token from the APK's Walle channel data, with fixed fallbacks, and cache
 * both in static fields once a non-empty value is found. The build-flavour getters return
 * constants, and the tracker token's fallback depends on them. The notification helpers use the
 * application context from BaseApplication, and showPopNotification opens PopNotificationActivity
 * only when PushPermissionManager asks for the first guide.
 */
package chat.meme.inke.utils;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;

import androidx.core.app.NotificationManagerCompat;

import chat.meme.inke.activity.PopNotificationActivity;
import chat.meme.inke.network.FlavorConfig;
import chat.meme.inke.push.PushPermissionManager;
import chat.meme.inke.schema.Gender;

import com.meituan.android.walle.WalleChannelReader;
import com.fenvonor.meme.common.BaseApplication;

import java.io.UnsupportedEncodingException;
import java.text.DecimalFormat;
import java.util.Calendar;

import ludoking.chat.R;

public class AppHelper {

  public static String getWishUrl() {
    return FlavorConfig.getWebBaseHost() + "/activity/wish";
  }

  /**
   * A null gender and any gender other than male or female both map to the "secret" string; the
   * icon, background and tag-icon getters below follow the same three-way rule.
   */
  public static int getGenderTextRes(Gender gender) {
    if (gender == null) {
      return R.string.secret;
    }

    switch (gender) {
      case GENDER_MALE:
        return R.string.male;
      case GENDER_FEMALE:
        return R.string.female;
      default:
        return R.string.secret;
    }
  }

  public static int getGenderIconRes(Gender gender) {
    if (gender == null) {
      return R.drawable.icon_secret;
    }

    switch (gender) {
      case GENDER_MALE:
        return R.drawable.icon_boy;
      case GENDER_FEMALE:
        return R.drawable.icon_girl;
      default:
        return R.drawable.icon_secret;
    }
  }

  /**
   * Numeric gender codes: 1 is boy and 2 is girl; 0, out-of-range values and anything else get the
   * secret icon, so the range check and the default give the same result.
   */
  public static int getGenderIconFromCode(int gender) {
    if (gender > 2 || gender < 0) {
      return R.drawable.icon_secret;
    }
    switch (gender) {
      case 1:
        return R.drawable.icon_boy;
      case 2:
        return R.drawable.icon_girl;
      default:
        return R.drawable.icon_secret;
    }
  }

  public static int getGenderBgRes(Gender gender) {
    if (gender == null) {
      return R.drawable.bg_user_gender_unknow;
    }

    switch (gender) {
      case GENDER_MALE:
        return R.drawable.bg_user_gender_boy;
      case GENDER_FEMALE:
        return R.drawable.bg_user_gender_girl;
      default:
        return R.drawable.bg_user_gender_unknow;
    }
  }

  public static int getGenderTagIconRes(Gender gender) {
    if (gender == null) {
      return R.drawable.tag_ic_sex_no;
    }

    switch (gender) {
      case GENDER_MALE:
        return R.drawable.tag_ic_sex_boy;
      case GENDER_FEMALE:
        return R.drawable.tag_ic_sex_girl;
      default:
        return R.drawable.tag_ic_sex_no;
    }
  }

  /**
   * Built on the first formatNumber call and reused after that.
   */
  private static DecimalFormat numberFormat;

  /**
   * Groups digits in threes with the default locale's separator, e.g. 1234567 becomes "1,234,567";
   * negative numbers keep their sign.
   */
  public static String formatNumber(long number) {
    if (numberFormat == null) {
      numberFormat = new DecimalFormat(",###");
    }
    return numberFormat.format(number);
  }

  /**
   * Shortens text so that its isTooLong weight is at most newLen, and appends "..." only when the
   * loop removed characters; the suffix is not counted in the limit. Null or empty text returns
   * "". The first cut to newLen+1 chars keeps the loop short for long input. Example: newLen 3 and
   * "abcde" is cut to "abcd" (weight 4), the loop drops "d", and the result is "abc...".
   */
  public static String ellipsize(String text, int newLen) {
    if (TextUtils.isEmpty(text)) {
      return "";
    }

    if (text.length() > newLen) {
      text = text.substring(0, newLen + 1);
    }
    boolean modified = false;
    while (isTooLong(text, newLen)) {
      text = text.substring(0, text.length() - 1);
      modified = true;
    }
    if (modified) {
      text = text + "...";
    }
    return text;
  }

  /**
   * Cached after the first non-empty value and never reset.
   */
  private static String trackerToken;

  /**
   * Reads the "trackerToken" key from the APK's Walle channel info and falls back to a per-build
   * constant when it is missing. With the current flavour getters, isBetaBuild and isAlphaBuild
   * are false, so the last fallback is used.
   */
  public static String getTrackerToken() {
    if (TextUtils.isEmpty(trackerToken)) {
      trackerToken = WalleChannelReader.get(BaseApplication.getContext(),"trackerToken");
    }
    if (TextUtils.isEmpty(trackerToken)) {
      if (isBetaBuild()) {
        trackerToken = "kb46yt8";
      } else if (isAlphaBuild()) {
        trackerToken = "1oylh42";
      } else {
        trackerToken = "ga0cb85";
      }
    }
    return trackerToken;
  }

  /**
   * Public, so other code may set it before the first getChannel call; a non-empty value then wins
   * over the APK channel.
   */
  public static String channel;

  /**
   * Falls back to "googlePlay" when the package carries no Walle channel.
   */
  public static String getChannel() {
    if (TextUtils.isEmpty(channel)) {
      channel = WalleChannelReader.getChannel(BaseApplication.getContext());
    }
    if (TextUtils.isEmpty(channel)) {
      channel = "googlePlay";
    }
    return channel;
  }

  /**
   * Counts calendar-day boundaries between two epoch-millisecond times in the default time zone,
   * and is negative when lt1 is after lt2. Whole 24-hour periods are counted first, then the later
   * date is moved back that many days plus one. If it then lands on the earlier date's day of
   * month, the remainder crossed midnight and one is added. Example: 23:00 and 01:00 the next day
   * give a gap of 2 h and 0 whole days; one day back lands on the same day of month, so the result
   * is 1. Two times on the same day give 0.
   */
  public static int getDaysBetween(long lt1, long lt2) {
    boolean negative = lt1 > lt2;
    long smallerTime = negative ? lt2 : lt1;
    long bigTime = negative ? lt1 : lt2;

    Calendar smallerDate = Calendar.getInstance();
    smallerDate.setTimeInMillis(smallerTime);
    Calendar biggerDate = Calendar.getInstance();
    biggerDate.setTimeInMillis(bigTime);

    int daysBetween = 0;
    long gap = bigTime - smallerTime;
    // one day in milliseconds
    daysBetween = (int) (gap / 86400000L);
    biggerDate.add(Calendar.DAY_OF_MONTH, -daysBetween);
    biggerDate.add(Calendar.DAY_OF_MONTH, -1);
    // Only the day of month is compared, not the month or year.
    if (smallerDate.get(Calendar.DAY_OF_MONTH) == biggerDate.get(Calendar.DAY_OF_MONTH)) {
      daysBetween += 1;
    }
    return negative ? -daysBetween : daysBetween;
  }

  /**
   * Weighs text on the assumption that each char is 1 or 3 UTF-8 bytes: cLen counts the 3-byte
   * chars and eLen the 1-byte ones, and each 3-byte char weighs 2. Example: two ASCII letters and
   * one 3-byte char give wordLen 3, byteLen 5, cLen 1, eLen 1 and a weight of 3. Returns false if
   * UTF-8 is unavailable.
   */
  public static boolean isTooLong(String text, int newLen) {
    try {
      int wordLen = text.length();
      int byteLen = text.getBytes("UTF-8").length;
      int cLen = (byteLen - wordLen) / 2;
      int eLen = (wordLen * 3 - byteLen) / 2;
      return cLen * 2 + eLen > newLen;
    } catch (UnsupportedEncodingException e) {
      e.printStackTrace();
    }
    return false;
  }

  /**
   * Below KitKat this reports enabled without asking the system.
   */
  public static boolean areNotificationsEnabled() {
    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
      return true;
    }
    NotificationManagerCompat noti = NotificationManagerCompat.from(BaseApplication
        .getContext());
    return noti.areNotificationsEnabled();
  }

  /**
   * Opens PopNotificationActivity only when the push-permission guide should show and isLandSlide
   * is false, so the extra it sends is always false. FLAG_ACTIVITY_NEW_TASK is needed because the
   * start comes from the application context rather than an Activity.
   */
  public static void showPopNotification(boolean isLandSlide,String portraitUrl) {
    boolean showFirstGuide = PushPermissionManager.getInstance().shouldShowFirstGuide();
    if (showFirstGuide && !isLandSlide) {
      Context applicationContext = BaseApplication.getContext();
      Intent intent = new Intent(applicationContext, PopNotificationActivity.class);
      intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
      intent.putExtra(PopNotificationActivity.landScreenExtra,isLandSlide);
      intent.putExtra(PopNotificationActivity.portraitUrlExtra,portraitUrl);
      applicationContext.startActivity(intent);
    }
  }

  public static String getAppName() {
    return "Ludo King Club";
  }

  public static String getMyQuestUrl(){
    return FlavorConfig.getWebBaseHost() + "/v2/misc/myquest";
  }

  /**
   * The build-type flags are constants for this build: release, neither beta nor alpha.
   * getTrackerToken branches on them.
   */
  public static boolean isReleaseBuild() {
    return true;
  }

  public static boolean isBetaBuild() {
    return false;
  }

  public static boolean isAlphaBuild() {
    return false;
  }

  /**
   * String form of getClientTypeId; the two must hold the same value.
   */
  public static String getClientTypeName() {
    return "4";
  }

  public static int getClientTypeId() {
    return 4;
  }

  public static boolean isDebugMode() {
        return false;
  }

  /**
   * Build flavour: this is the global build, neither the China nor the Japan one, and not the
   * party (chat-room only) or lite app. The login and share channels follow from these.
   */
  public static boolean isChina() {
    return false;
  }

  public static boolean isJapan() {
    return false;
  }

  public static boolean isPartyApp() {
    return false;
  }

  public static boolean isPartyLiveApp() {
    return false;
  }

  public static boolean isPartyLiveChannel() {
    return false;
  }

  public static boolean isLiteMode() {
    return false;
  }

  public static boolean isReviewMode() {
    return false;
  }

  /**
   * Party regions get the party login channel; the global build names none.
   */
  public static boolean isPartyRegion() {
    return false;
  }

  /**
   * The device's country is mainland China.
   */
  public static boolean isChinaRegion() {
    return "CN".equalsIgnoreCase(LocaleUtils.getCountryCode());
  }

  /**
   * The India phone login (IndiaPhoneLoginActivity) is offered; the splash still requires the
   * country IN and no stored login.
   */
  public static boolean isIndiaLoginEnabled() {
    return true;
  }

  /**
   * The storage and location permissions are asked for at start.
   */
  public static boolean shouldSkipPermissionRequest() {
    return false;
  }

  /**
   * The opposite of shouldSkipPermissionRequest; keep the two in step.
   */
  public static boolean shouldRequestPermissions() {
    return true;
  }

  /**
   * Paid sign-in prizes do not open PaySignInDialog.
   */
  public static boolean usePayDialog() {
    return false;
  }
}
