/*
 * Gathers static helpers that the app calls from many screens: opening the live-stream viewer,
 * soft-keyboard handling, text measuring, number and money formatting, hashing, locale lookups,
 * level-range checks, quiet stream closing and a memory reading. Most methods stand alone, but
 * some form chains: openStreamFromFeed calls openStream, which calls openStreamOrPip, then
 * startAudienceActivity, then createAudienceIntent. formatCount builds on formatLong,
 * formatWithQian and formatWithWan, and getMemUsagePercent parses through parseDigitsAsLong and
 * extractDigits. The only shared mutable state is the lazily created countFormat, which four
 * formatters reuse; other inputs come from PrefsManager preferences and the user-info and settings
 * handlers.
 */
package chat.meme.inke.utils;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.graphics.Rect;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.Toast;

import chat.meme.inke.StreamingApplication;
import chat.meme.inke.activity.AudienceActivity;
import chat.meme.inke.bean.response.StartCastResponse;
import chat.meme.inke.bean.response.StreamFeed;
import chat.meme.inke.handler.PersonalInfoHandler;
import chat.meme.inke.handler.SettingsHandler;
import chat.meme.inke.moments.video_photo.presenter.OnVideoSizeOkListener;
import chat.meme.inke.network.FpnnClient;
import chat.meme.inke.network.SimpleSubscriber;
import chat.meme.inke.pip.PipManager;
import chat.meme.inke.pip.PipPanel;
import chat.meme.inke.svip.SVipActivity;
import chat.meme.inke.svip.SVipDetailActivity;
import chat.meme.inke.view.CustomToast;

import com.fenvonor.meme.common.BaseApplication;
import com.fenvonor.meme.common.utils.PrefsManager;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Reader;
import java.lang.reflect.Field;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import ludoking.chat.R;

import org.json.JSONObject;

import rx.Observable;

import zendesk.core.AnonymousIdentity;
import zendesk.core.Identity;
import zendesk.core.Zendesk;

public class CommonUtils {
    /**
     * MediaPlayer.create can itself return null when the file cannot be prepared, and any thrown
     * exception also ends in null, so callers must check the result.
     */
    public static MediaPlayer createMediaPlayer(File file, Activity activity) {
        try {
            return MediaPlayer.create(activity, Uri.fromFile(file));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * A null context falls back to the application instance, and a non-Activity context can only
     * start an activity when FLAG_ACTIVITY_NEW_TASK is set, which is why the flag is always added.
     */
    public static void startMainActivity(Context context) {
        if (context == null) {
            context = StreamingApplication.getInstance();
        }
        Intent mainIntent = IntentUtil.createAccountIntent(context, true, 0);
        mainIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(mainIntent);
    }

    /**
     * A from of 0 opens SVipActivity and any other value opens SVipDetailActivity; a null context
     * opens nothing.
     */
    public static void openSVipPage(int from, Context context) {
        if (context == null) {
            return;
        }
        if (from == 0) {
            SVipActivity.start(context);
        } else {
            SVipDetailActivity.start(context);
        }
    }

    /**
     * Only the first run of digits is returned, so "ab12cd345" gives "12"; input with no digit
     * gives the empty string.
     */
    public static String extractDigits(String in) {
        String res = "";
        Matcher m = Pattern.compile("\\d+").matcher(in);
        if (m.find()) {
            res = m.group(0);
        }
        return res;
    }

    /**
     * Finds the running process whose pid equals this process's pid and returns its name; null
     * when the service, the process list or a matching entry is absent.
     */
    public static String getCurrentProcessName(Context context) {
        int pid = android.os.Process.myPid();
        ActivityManager mActivityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (mActivityManager == null) {
            return null;
        }
        List<ActivityManager.RunningAppProcessInfo> runningAppProcessInfoList = mActivityManager.getRunningAppProcesses();
        if (runningAppProcessInfoList == null) {
            return null;
        }
        for (ActivityManager.RunningAppProcessInfo appProcess : runningAppProcessInfoList) {
            if (appProcess.pid == pid) {
                return appProcess.processName;
            }
        }
        return null;
    }

    public static void openStream(Context context, StreamFeed item, String from, int position, String source, boolean newTask) {
        // Same as openStreamOrPip with no extra bundle.
        openStreamOrPip(context, item, from, position, source, newTask, null);
    }

    /**
     * When a panel is shown and its type is 3, the panel is torn down first. If
     * destroyWithIntercept returns true, the launch waits for onDestroyed; if it returns false,
     * the viewer starts at once. With no such panel the viewer starts directly.
     */
    public static void openStreamOrPip(final Context context, final StreamFeed item, final String from, final int position, final String source, final boolean newTask, final Bundle bundle) {
        if (PipManager.getInstance().isPanelShown() && PipManager.getInstance().getPipType() == 3) {
            if (!PipManager.getInstance().destroyWithIntercept(context, new PipPanel.OnDestroyInterceptCallback() {
                @Override
                public void onDestroyed() {
                    CommonUtils.startAudienceActivity(context, item, from, position, source, newTask, bundle);
                }
            })) {
                startAudienceActivity(context, item, from, position, source, newTask, bundle);
            }
        } else {
            startAudienceActivity(context, item, from, position, source, newTask, bundle);
        }
    }

    /**
     * Any single character from the listed scripts (Han, CJK punctuation, Hangul, kana, Bopomofo,
     * Tibetan, Yi) makes this true. The pattern is compiled on each call, and any exception, such
     * as one from null input, is logged and gives false.
     */
    public static boolean containsCjk(String input) {
        try {
            Pattern pattern = Pattern.compile("\\p{Han}|\\p{InCJK_Symbols_and_Punctuation}|\\p{Hangul}|\\p{Katakana}|\\p{Hiragana}|\\p{Bopomofo}|\\p{Tibetan}|\\p{Yi}");
            Matcher matcher = pattern.matcher(input);
            return matcher.find();
        } catch (Exception e) {
            Log.w("CommonUtils", "hasCJKCharacters: ", e);
        }

        return false;
    }

    /**
     * A null field is ignored; the window token ties the hide request to the field's window.
     */
    public static void hideKeyboard(EditText editText) {
        if (editText == null) {
            return;
        }
        Context context = editText.getContext();
        InputMethodManager inputMethodManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        inputMethodManager.hideSoftInputFromWindow(editText.getWindowToken(), 0);
    }

    /**
     * A null field is ignored; flag 0 requests the keyboard with no extra behaviour.
     */
    public static void showKeyboard(EditText editText) {
        if (editText == null) {
            return;
        }
        Context context = editText.getContext();
        InputMethodManager inputMethodManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        inputMethodManager.showSoftInput(editText, 0);
    }

    /**
     * Long.valueOf throws NumberFormatException when extractDigits returns "" (no digits) or when
     * the digit run exceeds the long range.
     */
    public static long parseDigitsAsLong(String input) {
        return Long.valueOf(extractDigits(input));
    }

    public static void openStreamFromFeed(final Context context, final StreamFeed feed, final String from, final int position, final String source) {
        try {
            // If reading the stream id throws, the same click event is still sent with id 0, so
            // tracking never blocks opening the stream.
            AnalyticsTracker.traceEventDetailed("app_click", 0, 0, "stream", "", feed.getStreamId(), "stream");
        } catch (Exception e) {
            AnalyticsTracker.traceEventDetailed("app_click", 0, 0, "stream", "", 0, "stream");
        }
        String streamUrl = feed.getStreamUrl();
        // With no stream URL the feed is fetched again by stream id and uid on the io scheduler
        // and delivered on the main thread. The stream opens only on success; on error a long
        // connection-failure toast is shown. Both paths pass newTask false.
        if (TextUtils.isEmpty(streamUrl)) {
            FpnnClient.getStreamFeedById(null, null, rx.schedulers.Schedulers.io(), rx.android.schedulers.AndroidSchedulers.mainThread(), feed.getStreamId(), feed.getUid(), new SimpleSubscriber<StreamFeed>(context) {
                @Override
                public void onNext(StreamFeed feed) {
                    super.onNext(feed);
                    openStream(context, feed, from, position, source, false);
                }

                @Override
                public void onError(Throwable e) {
                    super.onError(e);
                    timber.log.Timber.e("无法连接服务器1");

                    Toast.makeText(context, R.string.connection_fail, Toast.LENGTH_LONG).show();
                }
            });
        } else {
            openStream(context, feed, from, position, source, false);
        }
    }

    /**
     * Estimates keyboard visibility from window geometry. For example, a root height of 2000 px
     * and a visible frame of 1300 px give a difference of 700, which is more than 600 (30%), so
     * the result is true. A null, finishing or view-less activity gives false.
     */
    public static boolean isKeyboardShowing(Activity activity) {
        if (activity == null || activity.isFinishing()) {
            return false;
        }

        final Rect r = new Rect();
        final View rootView = getContentRootView(activity);

        if (rootView == null) {
            return false;
        }

        rootView.getWindowVisibleDisplayFrame(r);

        final int screenHeight = rootView.getRootView().getHeight();
        int heightDiff = screenHeight - (r.height());

        return heightDiff > screenHeight * 0.3;
    }

    /**
     * Builds an anonymous support identity that uses "nickname_uid" for both the email and the
     * name identifier, then installs it on the Zendesk singleton.
     */
    public static void setZendeskIdentity() {
        String nickName = PersonalInfoHandler.getUserInfo().getNickName();
        long uid = PersonalInfoHandler.getUserInfo().getUid();

        Identity identity = new AnonymousIdentity.Builder()
                .withEmailIdentifier(nickName + "_" + uid)
                .withNameIdentifier(nickName + "_" + uid)
                .build();
        Zendesk.INSTANCE.setIdentity(identity);
    }

    /**
     * breakText counts how many leading characters fit in inWidth at the given size; the text
     * counts as truncated when that count is less than its length. textSize is used as raw pixels
     * here, unlike measureTextWidth. Empty text or any exception gives false.
     */
    public static boolean isTextTruncated(String text, int textSize, int inWidth) {
        if (TextUtils.isEmpty(text)) {
            return false;
        }

        Paint paint = new Paint();
        paint.setTextSize(textSize);

        try {
            int breakTextCount = paint.breakText(text, true, inWidth, null);
            if (text.length() > breakTextCount) {
                return true;
            } else {
                return false;
            }
        } catch (Exception err) {
            return false;
        }
    }

    /**
     * Returns the first child of the activity's content frame, which is the root of the layout the
     * activity set; null when the activity is null or finishing.
     */
    private static View getContentRootView(Activity activity) {
        if (activity == null || activity.isFinishing()) {
            return null;
        }
        View contentView = ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        return contentView;
    }

    public static void appendWithSpan(SpannableStringBuilder builder, CharSequence text, Object span) {
        // API 21 and above can append and attach the span in one call. Older versions append
        // first, then span the range from the old length to the new length. Both paths pass the
        // same flags value 17.
        if (Build.VERSION.SDK_INT >= 21) {
            builder.append(text, span, 17);
        } else {
            int start = builder.length();
            builder.append(text);
            builder.setSpan(span, start, builder.length(), 17);
        }
    }

    /**
     * Bundle extras are added after the builder's own extras, so a key in the bundle replaces the
     * same key set by createAudienceIntent.
     */
    public static void startAudienceActivity(Context context, StreamFeed item, String from, int position, String source, boolean newTask, Bundle bundle) {
        Intent intent = createAudienceIntent(context, item, from, position, source, newTask);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        context.startActivity(intent);
    }

    /**
     * The list position and source travel under KEY_LIVE_IDX and KEY_LIVE_SOURCE; the new-task
     * flag is added only on request.
     */
    private static Intent createAudienceIntent(Context context, StreamFeed item, String from, int position, String source, boolean newTask) {
        Intent intent = AudienceActivity.buildIntent(context, item, from);
        intent.putExtra("KEY_LIVE_IDX", position);
        intent.putExtra("KEY_LIVE_SOURCE", source);
        if (newTask) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        return intent;
    }

    /**
     * Each byte is masked to 0..255 and padded to two hex digits. For example, byte -1 becomes
     * 255, "ff", and byte 10 becomes "0a". A null array gives "".
     */
    public static String bytesToHex(byte[] hash) {
        if (hash == null) {
            return "";
        } else {
            StringBuffer hexString = new StringBuffer();
            for (int i = 0; i < hash.length; i++) {
                int readInt = hash[i] & 0xff;
                if (readInt < 16) {
                    hexString.append("0");
                }
                hexString.append(Integer.toHexString(readInt));
            }
            return hexString.toString();
        }
    }

    /**
     * Returns the 32-character lowercase hex MD5 of data, or "" if the MD5 algorithm is
     * unavailable.
     */
    public static String md5Hex(byte[] data) {
        StringBuffer md5StrBuff = new StringBuffer();
        try {
            MessageDigest messageDigest = MessageDigest.getInstance("MD5");
            md5StrBuff.append(bytesToHex(messageDigest.digest(data)));
        } catch (NoSuchAlgorithmException e) {
            timber.log.Timber.e(e);
        }
        return md5StrBuff.toString();
    }

    public static boolean isValidIdCard(String str) {
        // Uppercasing lets a trailing lowercase x pass. The string must be exactly 17 digits
        // followed by one digit or X, so 18 characters in total. A null str throws.
        if (str.toUpperCase().matches("(^\\d{17}([0-9]|X)$)")) {
            return true;
        }
        return false;
    }

    public static boolean isRegionMatched() {
        // Returns false only when the stored cast region and the user's region are both non-empty
        // and differ; if either is empty the check passes.
        if (!TextUtils.isEmpty(PrefsManager.getInstance().getString("CURRENT_CAST_REGION", "")) && !TextUtils.isEmpty(PersonalInfoHandler.getUserInfo().region)) {
            if (!(PersonalInfoHandler.getUserInfo().region).equals(PrefsManager.getInstance().getString("CURRENT_CAST_REGION", ""))) {
                return false;
            }
        }
        return true;
    }

    public static void fixInputMethodLeak(Context context) {
        // Clears the input method manager's reference to the last served view so it can be collected
        try {
            InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);

            // getDeclaredField throws when the field does not exist on this platform's class, and
            // that exception, like any reflection failure, is caught and printed.
            Field field = imm.getClass().getDeclaredField("mLastSrvView");
            if (field != null) {
                field.setAccessible(true);
                field.set(imm, null);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static boolean isCurrentLiveRoomSpecial() {
        int currentLiveRoomType = PrefsManager.getInstance().getInt("CURRENT_LIVE_ROOM_TYPE");
        // && binds tighter than ||, so this is true for types 64, 1024, 2, 32 and 2048 and false
        // for every other value, including 16.
        return currentLiveRoomType != 16 &&
                (currentLiveRoomType == 64 ||
                        currentLiveRoomType == 64 ||
                        currentLiveRoomType == 1024) ||
                currentLiveRoomType == 2 ||
                currentLiveRoomType == 32 ||
                currentLiveRoomType == 2048;
    }

    public static boolean isSpecialCastResponse(StartCastResponse response) {
        if (response == null) {
            return false;
        }

        // Same type set as isCurrentLiveRoomSpecial, read from the response's roomType; a null
        // response gives false.
        return response.roomType != 16 &&
                (response.roomType == 64 ||
                        response.roomType == 64 ||
                        response.roomType == 1024) ||
                response.roomType == 2 ||
                response.roomType == 32 ||
                response.roomType == 2048;
    }

    public static boolean isSpecialFeed(StreamFeed feed) {
        if (feed == null) {
            return false;
        }

        // Same type set again, read from newLiveRoomType; a null feed gives false.
        return feed.newLiveRoomType != 16 &&
                (feed.newLiveRoomType == 64 ||
                        feed.newLiveRoomType == 64 ||
                        feed.newLiveRoomType == 1024) ||
                feed.newLiveRoomType == 2 ||
                feed.newLiveRoomType == 32 ||
                feed.newLiveRoomType == 2048;
    }

    @Deprecated
    public static String getLocalizedName(String str) {
        // Expects a JSON object keyed by language tag. The current tag's value is used if
        // non-empty, otherwise the "en" value. Empty input, invalid JSON or a missing "en" key
        // gives "".
        if (TextUtils.isEmpty(str)) {
            return "";
        }

        try {
            JSONObject object = new JSONObject(str);
            String langTag = LocaleUtils.getLanguageTag();
            String res = object.optString(langTag);
            if (!TextUtils.isEmpty(res)) {
                return res;
            } else {
                return object.optString("en");
            }
        } catch (Exception e) {
            return "";
        }
    }

    public static boolean isEqual(long a, long b) {
        // Compares the two longs by value.
        return a == b;
    }

    /**
     * The size is converted from dp to pixels before measuring, and the float width is truncated
     * to an int.
     */
    public static int measureTextWidth(String text, int textSizeDp) {
        Paint paint = new Paint();
        paint.setTextSize(DisplayUtils.dpToPxDefault(textSizeDp));
        return (int) paint.measureText(text);
    }

    public static String formatUnreadCount(long count) {
        // For example, 100 gives "99+" and 99 gives "99".
        return count > 99 ? "99+" : String.valueOf(count);
    }

    public static void noOp(boolean b) {
        return;
    }

    public static void copyToClipboard(String text) {
        // Uses the application context, so no caller context is needed; empty text copies nothing,
        // and clipboard failures are logged.
        if (TextUtils.isEmpty(text)) {
            return;
        }
        Context context = StreamingApplication.getInstance();
        try {
            ClipboardManager cmb = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
            ClipData data = ClipData.newPlainText("", text);
            cmb.setPrimaryClip(data);
        } catch (Exception e) {
            timber.log.Timber.e(e);
        }
    }

    public static void checkVideoSize(String videopath, OnVideoSizeOkListener onVideoSizeOkListener) {
        File tmpFile = new File(videopath);
        // When the file is missing, neither the toast nor the callback runs.
        if (tmpFile.exists()) {
            // The limit is in megabytes; 10 is used when the system config or its data is absent.
            int videoSize = 10; // default
            if (SettingsHandler.getSystemConfig() != null && SettingsHandler.getSystemConfig().configData != null) {
                videoSize = SettingsHandler.getSystemConfig().configData.uploadVideoSizeLimit;
            }
            // For example, a limit of 10 gives 10,485,760 bytes. A file of that size or larger
            // shows the too-large toast, and anything smaller calls doSuccess.
            if (tmpFile.length() >= videoSize * 1024 * 1024) {
                CustomToast.makeText(BaseApplication.getContext(), R.string.video_large_toast, Toast.LENGTH_SHORT).show();
            } else if (onVideoSizeOkListener != null) {
                onVideoSizeOkListener.doSuccess();
            }
        }
    }

    public static String formatDecimal(double value) {
        // Prints with no grouping and up to 11 fraction digits, dropping trailing zeros, so 1.50
        // gives "1.5" and 3.0 gives "3".
        DecimalFormat decimalFormat = new DecimalFormat("###################.###########");
        return decimalFormat.format(value);
    }

    /**
     * Formats with at most one decimal and switches to units of ten thousand when the text is
     * longer than maxlen. For example, maxlen 4 and 123456 give "123456" (6 characters), so
     * 12.3456 is formatted instead and the result is "12.3".
     */
    public static String formatWithWan(int maxlen, double value) {
        DecimalFormat decimalFormat = new DecimalFormat("0.#");
        String format = decimalFormat.format(value);
        if (format.length() > maxlen) {
            return decimalFormat.format(value / 10000);
        }
        return format;
    }

    /**
     * Same as formatWithWan but in thousands. For example, maxlen 3 and 1500 give "1500", which is
     * too long, so the result is "1.5".
     */
    public static String formatWithQian(int maxlen, double value) {
        DecimalFormat decimalFormat = new DecimalFormat("0.#");
        String format = decimalFormat.format(value);
        if (format.length() > maxlen) {
            return decimalFormat.format(value / 1000);
        }
        return format;
    }

    public static String formatMoney(double money) {
        // Zero returns "0" directly instead of going through the pattern; other values get
        // grouping and two decimals, so 1234.5 gives "1,234.50".
        if (money == 0) {
            return "0";
        } else {
            DecimalFormat format = new DecimalFormat("#,###.00");
            return format.format(money);
        }
    }

    public static String formatWithPattern(double money, String pattern) {
        // The same zero rule as formatMoney, applied to any caller-supplied pattern.
        if (money == 0) {
            return "0";
        } else {
            DecimalFormat format = new DecimalFormat(pattern);
            return format.format(money);
        }
    }

    /**
     * One grouping formatter shared by formatInt, formatLong, formatBeansWithUnit and
     * formatCoinsWithUnit; whichever of these runs first creates it.
     */
    private static DecimalFormat countFormat;

    public static String formatInt(int count) {
        // Zero returns "0" early; other values are grouped, so 1234567 gives "1,234,567".
        if (count == 0) {
            return "0";
        } else {
            if (countFormat == null) {
                countFormat = new DecimalFormat("#,###");
            }
            return countFormat.format(count);
        }
    }

    public static String formatLong(long count) {
        // Same as formatInt for longs.
        if (count == 0) {
            return "0";
        } else {
            if (countFormat == null) {
                countFormat = new DecimalFormat("#,###");
            }
            return countFormat.format(count);
        }
    }

    public static String formatBeansWithUnit(long beans) {
        // The localized unit is appended with no space, so 1500 gives "1,500" followed by the unit
        // text.
        if (countFormat == null) {
            countFormat = new DecimalFormat("#,###");
        }
        StreamingApplication app = StreamingApplication.getInstance();
        String unit = app.getString(R.string.m_beans_bb);

        return countFormat.format(beans) + unit;
    }

    public static String formatCoinsWithUnit(long beans) {
        // Same as formatBeansWithUnit but appends the coin unit string.
        if (countFormat == null) {
            countFormat = new DecimalFormat("#,###");
        }
        StreamingApplication app = StreamingApplication.getInstance();
        String unit = app.getString(R.string.m_coin_bb);

        return countFormat.format(beans) + unit;
    }

    public static String formatCount(long count) {
        String str = count + "";
        // Below 1000 the count is only grouped. From 1000 to 9999, Chinese or Japanese locales
        // keep the grouped number. Other locales go through formatWithQian(3), so 1500 gives "1.5"
        // plus the noble_wan string.
        if (count < 10000) {
            if (count < 1000) {
                str = formatLong(count);
            } else {
                if (LocaleUtils.isChinese() || LocaleUtils.isJapanese()) {
                    str = formatLong(count);
                } else {
                    str = formatWithQian(3, count) + BaseApplication.getContext().getString(R.string.noble_wan);
                }
            }
        } else {
            // In Chinese or Japanese locales, 100,000,000 and above are first integer-divided by
            // 10000, so 123456789 becomes 12345 and then "1.2" plus the numberbillion string.
            // Smaller counts such as 123456 give "12.3" plus noble_wan.
            if (LocaleUtils.isChinese() || LocaleUtils.isJapanese()) {
                if (count >= 100000000) {
                    str = formatWithWan(4, count / 10000) + BaseApplication.getContext().getString(R.string.numberbillion);
                } else {
                    str = formatWithWan(4, count) + BaseApplication.getContext().getString(R.string.noble_wan);
                }
            } else {
                // In other locales, a million and above are integer-divided by 100, so 2500000
                // gives "2.5" plus numberbillion. Smaller counts are multiplied by 10, so 25000
                // gives "25" plus noble_wan.
                if (count >= 1000000) {
                    str = formatWithWan(4, count / 100) + BaseApplication.getContext().getString(R.string.numberbillion);
                } else {
                    str = formatWithWan(3, count * 10) + BaseApplication.getContext().getString(R.string.noble_wan);
                }
            }
        }
        return str;
    }

    /**
     * Gives false for a null or empty list, and also when the hour value is above every entry.
     * Otherwise it gives the inverse of isInLevelRange. For example, with [3,6,9] and roomId 7200
     * the hour value is 2. A stored level of 2 gives false, and a stored level of 5 gives true.
     */
    public static boolean isWithinLevelLimit(ArrayList<Integer> limitArray, long roomId, String zsuid) {
        if (limitArray == null) {
            return false;
        }

        int leftLevel = toHours(roomId);
        // The level compared is the int stored in preferences under the key zsuid.
        boolean isSpecial = isInLevelRange(limitArray, PrefsManager.getInstance().getInt(zsuid), leftLevel);
        for (int i = 0; i < limitArray.size(); i++) {
            if (leftLevel <= limitArray.get(i)) {
                return !isSpecial;
            }
        }
        return false;
    }

    /**
     * Any entry can decide, by the range that holds meLevel. A middle index returns once meLevel
     * is at or below the next entry. A meLevel of zero or below never counts.
     */
    private static boolean isInLevelRange(ArrayList<Integer> limitArray, int meLevel, int leftLevel) {
        if (meLevel <= 0) {
            return false;
        }

        // Entry 0 tests the range (0, first]. A middle entry tests (previous, current] when
        // meLevel is at most the current entry, else (current, next] when meLevel is at most the
        // next one. The last entry tests (previous, last].
        for (int i = 0; i < limitArray.size(); i++) {
            int tempLevel = limitArray.get(i);
            if (i == 0) {
                // For example, with [3,6,9], meLevel 2 and leftLevel 2 this is true at once; with
                // leftLevel 5, index 1 then returns whether 5 lies in (3,6], which is true.
                if ((meLevel <= tempLevel) && leftLevel > 0 && leftLevel <= tempLevel) {
                    return true;
                }
            } else if (i != (limitArray.size() - 1)) {
                if (meLevel <= tempLevel) {
                    return leftLevel > limitArray.get(i - 1) && leftLevel <= tempLevel;
                }
                tempLevel = limitArray.get(i + 1);
                if (meLevel <= tempLevel) {
                    return leftLevel > limitArray.get(i) && leftLevel <= tempLevel;
                }
            } else if (meLevel <= tempLevel) {
                return leftLevel > limitArray.get(i - 1) && leftLevel <= tempLevel;
            }
        }
        return false;
    }

    /**
     * With [3,6,9], meLevel 6 gives 6, 4 gives the next entry 6, 1 gives the first entry 3, and 10
     * gives 0 because it is above the last entry; a null list also gives 0.
     */
    public static int findNearestLevel(ArrayList<Integer> limitArray, int meLevel) {
        if (limitArray == null) {
            return 0;
        }

        int result = 0;
        for (int i = 0; i < limitArray.size(); i++) {
            if (meLevel == limitArray.get(i)) {
                result = limitArray.get(i);
                break;
            } else if (meLevel > limitArray.get(i)) {
                if (i < limitArray.size() - 1) {
                    if (meLevel < limitArray.get(i + 1)) {
                        result = limitArray.get(i + 1);
                        break;
                    } else {
                        continue;
                    }
                } else {
                    result = 0;
                }
            } else {
                // A meLevel below an entry only decides the result at index 0; later entries below
                // meLevel are passed over.
                if (i == 0) {
                    result = limitArray.get(0);
                    break;
                }
            }
        }
        return result;
    }

    /**
     * Divides by 3600 and rounds any remainder up, so 7200 gives 2, 7201 gives 3 and 0 gives 0.
     */
    public static int toHours(long roomId) {
        int a = (int) (roomId / 3600);
        if ((roomId * 1.0f) / 3600 > a) {
            a = a + 1;
        }
        return a;
    }

    public static void subscribeOnce(SimpleSubscriber<Integer> subscriber) {
        // Emits the single value 1 to the subscriber, with subscription on the io scheduler.
        Observable.just(1).subscribeOn(rx.schedulers.Schedulers.io()).subscribe(subscriber);
    }

    public static void subscribeDelayed(SimpleSubscriber<Integer> subscriber, long delay) {
        // Same single emission, delivered after delay milliseconds.
        Observable.just(1).subscribeOn(rx.schedulers.Schedulers.io()).delay(delay, TimeUnit.MILLISECONDS).subscribe(subscriber);
    }

    /**
     * Looks up the current language tag, falls back to "en" when that value is empty, and returns
     * null for a null map or when "en" is also absent.
     */
    public static String getLocalizedValue(TreeMap<String, String> map) {
        String ret = null;
        if (map != null) {
            String localeTag = LocaleUtils.getLanguageTag();
            ret = map.get(localeTag);
            if (TextUtils.isEmpty(ret)) {
                ret = map.get("en");
            }
        }
        return ret;
    }

    /**
     * A null stream is ignored and any error from closing is swallowed.
     */
    public static void closeQuietly(InputStream input) {
        if (input != null) {
            try {
                input.close();
            } catch (Throwable ignore) {
            }
        }
    }

    /**
     * A null stream is ignored and any error from closing is swallowed.
     */
    public static void closeQuietly(OutputStream output) {
        if (output != null) {
            try {
                output.close();
            } catch (Throwable ignore) {
            }
        }
    }

    /**
     * A null reader is ignored and any error from closing is swallowed.
     */
    public static void closeQuietly(Reader input) {
        if (input != null) {
            try {
                input.close();
            } catch (Throwable ignore) {
            }
        }
    }

    /**
     * Returns the percentage of memory in use, or -1 when either value is missing or zero or when
     * reading fails. For example, MemTotal 4000000 and MemFree 1000000 give 100 - 25 = 75.
     */
    public static int getMemUsagePercent() {
        final File procMemInfo = new File("/proc/meminfo");
        FileReader fileReader = null;

        try {
            fileReader = new FileReader(procMemInfo);
            BufferedReader br = new BufferedReader(fileReader);
            long memTotal = 0, memFree = 0;

            String line;
            while ((line = br.readLine()) != null) {
                // Reading stops at the first blank line, so only the leading block of the file is
                // scanned.
                if (TextUtils.isEmpty(line)) {
                    break;
                }
                line = line.toLowerCase().trim();
                if (line.startsWith("memtotal:")) {
                    // Lowercasing matches the label in any case; the substring drops the label and
                    // the trailing unit, and the remaining digits are parsed.
                    memTotal = parseDigitsAsLong(line.substring(9, line.lastIndexOf(' ')).trim());
                } else if (line.startsWith("memfree:")) {
                    memFree = parseDigitsAsLong(line.substring(9, line.lastIndexOf(' ')).trim());
                }

                // Stops as soon as both values are known, so the rest of the file is not read.
                if (memTotal != 0 && memFree != 0) {
                    break;
                }
            }

            if (memTotal == 0 || memFree == 0) {
                return -1;
            }

            return 100 - (int) (memFree * 100 / memTotal);
        } catch (Exception e) {
        } finally {
            // Runs on every exit, including the early -1 and the normal return, so the file handle
            // is released.
            closeQuietly(fileReader);
        }
        return -1;
    }

}
