/*
 * Maps a nobility level to drawables, strings and colors, and applies them to Android views. It
 * also reads the signed-in user's pending nobility report from the local database. Levels 1, 2 and
 * 3 are ranks, and any other value is treated as no rank. Lookup methods return -1 when a level
 * has no resource, and the view setters such as setAvatarBorder and setMedalIcon check for that.
 * The badge setter chains getGradientColors, createGradientText and getBadgeBackgroundRes. All
 * members are static and share no state.
 */
package chat.meme.inke.helpers;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import chat.meme.inke.image.ImageLoader;
import chat.meme.inke.image.MeMeDraweeView;
import chat.meme.inke.nobility.report.NobilityReport;
import chat.meme.inke.nobility.report.NobilityReportAdapter;
import chat.meme.inke.svip.span.GradientColorSpan2;
import chat.meme.inke.utils.LocaleUtils;
import chat.meme.inke.utils.LoginSessionManager;

import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.raizlabs.android.dbflow.sql.language.Where;

import ludoking.chat.R;

public class NobleUtils {

    /**
     * Returns at most one report: it must belong to the current uid, have its shown flag false,
     * and have a last-time value later than the current epoch milliseconds. Returns null when no
     * row matches, or when the query throws, since the exception is printed and swallowed.
     */
    public static NobilityReport queryNobilityReport(){
        NobilityReport report = null;
        try {
            Where<NobilityReport> query = SQLite.select().from(NobilityReport.class).where(NobilityReportAdapter.OWN_ID_PROPERTY.eq(LoginSessionManager.getUid()));
            query.and(NobilityReportAdapter.SHOWN_PROPERTY.eq(false));
            query.and(NobilityReportAdapter.LAST_TIME_PROPERTY.greaterThan(System.currentTimeMillis()));
            report = query.querySingle();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return report;
    }

    // === 隐身
    public static String getNicknameText(Context context, long uid) {
        if (context == null) return "";
        // Compares against the signed-in uid so that the viewer's own hidden name uses a different
        // string from other users' hidden names.
        if (uid == LoginSessionManager.getUid()) {
            return context.getString(R.string.noble_hidesetting_nicknamemy);
        } else  {
            return context.getString(R.string.noble_hidesetting_nickname);
        }
    }

    /**
     * Unlike its neighbours, this method does not check context, so callers must pass a non-null
     * one.
     */
    public static int getNobleNameColor(Context context) {
        return context.getResources().getColor(R.color.color_ebb57f);
    }

    public static void setColoredNickname(Context context, TextView textView, long uid) {
        if (context == null || textView == null) return;

        // Passing the null check above means getNicknameText never takes its empty-string branch
        // here, so the span always covers a real string.
        String nick = NobleUtils.getNicknameText(context, uid);
        SpannableString spannableString = new SpannableString(nick);
        int color = NobleUtils.getNobleNameColor(context);
        spannableString.setSpan(new ForegroundColorSpan(color), 0, nick.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.setText(spannableString);
    }

    // === 徽章
    public static int[] getGradientColors(int nobilityLevel) {
        switch (nobilityLevel) {
            case 2:
                return new int[]{Color.parseColor("#947490"), Color.parseColor("#5b345b"), Color.parseColor("#8f6a89")};
            case 3:
                return new int[]{Color.parseColor("#c46f00"), Color.parseColor("#743412"), Color.parseColor("#b56b12")};
            default:
                return new int[]{Color.parseColor("#ffffff")};
        }
    }

    /**
     * Null text yields an empty span with no gradient. Otherwise the gradient span covers the
     * whole string with flags 0.
     */
    public static SpannableString createGradientText(int[] colors, String text) {
        if (text == null) {
            return new SpannableString("");
        }
        SpannableString span = new SpannableString(text);
        span.setSpan(new GradientColorSpan2(colors, text), 0, text.length(), 0);
        return span;
    }

    /**
     * Only levels 2 and 3 get gradient text plus a badge background, and other levels clear the
     * background and show plain text. For example, level 3 with badgeType 1 uses
     * noble_icon_bg_small_short_c, and with any other badgeType it uses noble_icon_bg_short_c. A
     * null nickname is shown as an empty string.
     */
    public static void setNobleBadgeText(TextView textView, String nickname, int nobilityLevel, int badgeType) {
        if (textView == null) return;
        if (nickname == null) nickname = "";

        if (nobilityLevel == 2 || nobilityLevel == 3) {
            int[] colors = NobleUtils.getGradientColors(nobilityLevel);
            SpannableString gradient = NobleUtils.createGradientText(colors, nickname);
            textView.setText(gradient);

            // This cannot be -1, because this branch only runs for levels 2 and 3, and
            // getBadgeBackgroundRes maps both.
            int badgeRes = NobleUtils.getBadgeBackgroundRes(nobilityLevel, badgeType);
            textView.setBackground(textView.getContext().getResources().getDrawable(badgeRes));
        } else {
            textView.setBackground(null);
            textView.setText(nickname);
        }
    }

    /**
     * Only levels 2 and 3 have a border. For other levels the image is left as it was, so a reused
     * view keeps any earlier border.
     */
    public static void setAvatarBorder(ImageView imageView, int nobilityLevel) {
        if (imageView == null) return;
        int resId = getAvatarBorderRes(nobilityLevel);
        if (resId != -1) {
            imageView.setImageResource(resId);
        }
     }

    /**
     * Unlike setAvatarBorder, this hides the view when the level has no medal, and levels 1 to 3
     * make it visible again.
     */
    public static void setMedalIcon(ImageView imageView, int nobilityLevel) {
        if (imageView == null) return;
        int resId = getMedalRes(nobilityLevel);
        if (resId != -1) {
            imageView.setVisibility(View.VISIBLE);
            imageView.setImageResource(resId);
        } else {
            imageView.setVisibility(View.GONE);
        }
    }

    public static void setNobleWordImage(MeMeDraweeView imageView){
        if (imageView == null) return;
        // The tag is compared case-insensitively. zh-cn, zh-tw and ja-jp get the _c image, and
        // every other tag gets the _e image, the same test used in getNobleWordResId.
        String localeTag = LocaleUtils.getLocaleTag();
        if ("zh-cn".equalsIgnoreCase(localeTag) ||
                "zh-tw".equalsIgnoreCase(localeTag) ||
                "ja-jp".equalsIgnoreCase(localeTag)) {
            ImageLoader.with(imageView).loadResource(R.drawable.live_noble_word_dp_c);
        } else {
            ImageLoader.with(imageView).loadResource(R.drawable.live_noble_word_dp_e);
        }
    }

    // === 资源
    public static int getNobleWordResId() {
        // Returns the resource id instead of loading it, for callers that load the image
        // themselves.
        String localeTag = LocaleUtils.getLocaleTag();
        if ("zh-cn".equalsIgnoreCase(localeTag) ||
                "zh-tw".equalsIgnoreCase(localeTag) ||
                "ja-jp".equalsIgnoreCase(localeTag)) {
            return R.drawable.live_noble_word_dp_c;
        } else {
            return R.drawable.live_noble_word_dp_e;
        }
    }

    /**
     * Level 1 has no border, so only 2 and 3 map to a drawable and the rest return -1.
     */
    public static int getAvatarBorderRes(int nobilityLevel) {
        switch (nobilityLevel) {
            case 2:
                return R.drawable.ic_avatar_nobility_border_b;
            case 3:
                return R.drawable.ic_avatar_nobility_border_c;
            default:
                return -1;
        }
    }

    public static int getMedalRes(int nobilityLevel) {
        switch (nobilityLevel) {
            case 1:
                return R.drawable.ic_nobility_medal_a;
            case 2:
                return R.drawable.ic_nobility_medal_b;
            case 3:
                return R.drawable.ic_nobility_medal_c;
            default:
                return -1;
        }
    }

    /**
     * badgeType 1 selects the small variant, and any other badgeType selects the regular one.
     * Levels other than 2 and 3 return -1.
     */
    public static int getBadgeBackgroundRes(int nobilityLevel, int badgeType) {
        switch (nobilityLevel) {
            case 2:
                return badgeType == 1 ? R.drawable.noble_icon_bg_small_short_b : R.drawable.noble_icon_bg_short_b;
            case 3:
                return badgeType == 1 ? R.drawable.noble_icon_bg_small_short_c : R.drawable.noble_icon_bg_short_c;
            default:
                return -1;
        }
    }



   public static int getInvisibleAvatarRes(){
        return R.drawable.ic_noble_invisble_avatar;
    }

    /**
     * Levels 1 to 3 each map to an image, and anything else returns -1.
     */
    public static int getNobleImageRes(int nobilityLevel) {
        switch (nobilityLevel) {
            case 1:
                return R.drawable.pretty_noble_image_baron;
            case 2:
                return R.drawable.pretty_noble_image_viscount;
            case 3:
                return R.drawable.pretty_noble_image_earl;
            default:
                return -1;
        }
    }



    public static int getCommentInvisibleAvatarRes(){
        return R.drawable.ic_noble_comment_invisble_avatar;
    }

    public static int getCommentInvisibleBackgroundRes(){
        return R.drawable.bg_noble_comment_invisble;
    }



    /**
     * True for exactly the two levels that get gradient names, borders and badge backgrounds.
     */
    public static boolean isViscountOrHigher(int nobilityLevel) {
        return nobilityLevel == 2 || nobilityLevel == 3;
    }

    /**
     * invisible is 1 for a user who hides as a noble.
     */
    public static boolean isInvisible(int invisible) {
        return invisible == 1;
    }

    public static boolean isBaron(int nobilityLevel) {
        return nobilityLevel == 1;
    }

    /**
     * True only for levels 1, 2 and 3, so 0 and negative values count as no rank.
     */
    public static boolean isNobleLevel(int nobilityLevel) {
        return nobilityLevel == 3 || nobilityLevel == 2 || nobilityLevel == 1;
    }

    /**
     * Any level outside 1 to 3 returns the no-status string. The context must be non-null.
     */
    public static String getNobleLevelName(Context context,int nobilityLevel) {
        switch (nobilityLevel) {
            case 1:
                return  context.getString(R.string.noble1);
            case 2:
               return  context.getString(R.string.noble2);
            case 3:
                return  context.getString(R.string.noble3);
            default:
                return context.getString(R.string.noble_status_no);
        }
    }

    /**
     * Returns a fixed remote address instead of a drawable id, for views that load avatars by URL.
     */
    public static String getInvisibleAvatarUrl() {
        return "https://cdn.example/iconWeb/User_Invisible_Avatar.png";
    }
}
