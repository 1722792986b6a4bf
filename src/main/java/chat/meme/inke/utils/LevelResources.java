/*
 * Maps a numeric level to display resources: an icon size in pixels, a badge drawable, a text
 * color, and pop backgrounds for ordinary and anchor levels. Every method walks the same ascending
 * chain of exclusive upper bounds (11, 21, 31, 46, 61, 76, 91, 111, 131), so a given level lands
 * in the same band everywhere. The badge and pop drawables add five more bounds (161, 201, 231,
 * 261, 301) for 15 bands in all, while the color and anchor tables stop at 10. No state is kept,
 * and each call is an independent lookup; only the size needs a Context, for screen density.
 */
package chat.meme.inke.utils;

import android.content.Context;

import ludoking.chat.R;

public class LevelResources {

    /**
     * Every band returns 10dp converted through DisplayUtils, so the result depends only on the
     * screen density of the given Context, not on the level.
     */
    public static int getLevelIconSize(long level, Context context) {
        // Bounds are exclusive and tested in ascending order, so the first test that passes
        // decides; zero and negative levels fall into the first band.
        if (level < 11) {
            return DisplayUtils.dpToPx(context, 10.0F);
        } else if (level < 21) {
            return DisplayUtils.dpToPx(context, 10.0F);
        } else if (level < 31) {
            return DisplayUtils.dpToPx(context, 10.0F);
        } else if (level < 46) {
            return DisplayUtils.dpToPx(context, 10.0F);
        } else if (level < 61) {
            return DisplayUtils.dpToPx(context, 10.0F);
        } else if (level < 76) {
            return DisplayUtils.dpToPx(context, 10.0F);
        } else if (level < 91) {
            return DisplayUtils.dpToPx(context, 10.0F);
        } else if (level < 111) {
            return DisplayUtils.dpToPx(context, 10.0F);
        } else if (level < 131) {
            return DisplayUtils.dpToPx(context, 10.0F);
        } else {
            return DisplayUtils.dpToPx(context, 10.0F);
        }
    }

    /**
     * Picks one of 15 badge drawables. Level 45 fails the tests against 11, 21 and 31, passes
     * level < 46 and gets live_level_4, while level 46 moves on to live_level_5. Every level of
     * 301 and above, up to Long.MAX_VALUE, shares live_level_15.
     */
    public static int getLevelDrawable(long level) {
        if (level < 11) {
            return R.drawable.live_level_1;
        } else if (level < 21) {
            return R.drawable.live_level_2;
        } else if (level < 31) {
            return R.drawable.live_level_3;
        } else if (level < 46) {
            return R.drawable.live_level_4;
        } else if (level < 61) {
            return R.drawable.live_level_5;
        } else if (level < 76) {
            return R.drawable.live_level_6;
        } else if (level < 91) {
            return R.drawable.live_level_7;
        } else if (level < 111) {
            return R.drawable.live_level_8;
        } else if (level < 131) {
            return R.drawable.live_level_9;
        } else if (level < 161) {
            return R.drawable.live_level_10;
        } else if (level < 201) {
            return R.drawable.live_level_11;
        } else if (level < 231) {
            return R.drawable.live_level_12;
        } else if (level < 261) {
            return R.drawable.live_level_13;
        } else if (level < 301) {
            return R.drawable.live_level_14;
        } else {
            return R.drawable.live_level_15;
        }
    }

    /**
     * Returns an ARGB color int with a full-alpha top byte of 0xFF, ready for use as a text or
     * tint color. It has only 10 bands, so all levels of 131 and up share the last color even
     * though getLevelDrawable still tells bands above 131 apart.
     */
    public static int getLevelColor(long level) {
        if (level < 11) {
            return 0xFF64E6BC;
        } else if (level < 21) {
            return 0xFF80D7FF;
        } else if (level < 31) {
            return 0xFF6EBBFF;
        } else if (level < 46) {
            return 0xFF8A95FF;
        } else if (level < 61) {
            return 0xFFEB98FF;
        } else if (level < 76) {
            return 0xFFFF82DC;
        } else if (level < 91) {
            return 0xFFFD809B;
        } else if (level < 111) {
            return 0xFFFEC56E;
        } else if (level < 131) {
            return 0xFFFFD773;
        } else {
            return 0xFFE1C275;
        }
    }

    /**
     * Uses the same 15 bands as getLevelDrawable; isSelfLevel chooses between the live_pop_level_N
     * and live_pop_opposite_level_N pair within the band, e.g. level 120 with isSelfLevel false
     * gives live_pop_opposite_level_9.
     */
    public static int getLevelPopDrawable(long level, boolean isSelfLevel) {
        if (level < 11) {
            return isSelfLevel ? R.drawable.live_pop_level_1 : R.drawable.live_pop_opposite_level_1;
        } else if (level < 21) {
            return isSelfLevel ? R.drawable.live_pop_level_2 : R.drawable.live_pop_opposite_level_2;
        } else if (level < 31) {
            return isSelfLevel ? R.drawable.live_pop_level_3 : R.drawable.live_pop_opposite_level_3;
        } else if (level < 46) {
            return isSelfLevel ? R.drawable.live_pop_level_4 : R.drawable.live_pop_opposite_level_4;
        } else if (level < 61) {
            return isSelfLevel ? R.drawable.live_pop_level_5 : R.drawable.live_pop_opposite_level_5;
        } else if (level < 76) {
            return isSelfLevel ? R.drawable.live_pop_level_6 : R.drawable.live_pop_opposite_level_6;
        } else if (level < 91) {
            return isSelfLevel ? R.drawable.live_pop_level_7 : R.drawable.live_pop_opposite_level_7;
        } else if (level < 111) {
            return isSelfLevel ? R.drawable.live_pop_level_8 : R.drawable.live_pop_opposite_level_8;
        } else if (level < 131) {
            return isSelfLevel ? R.drawable.live_pop_level_9 : R.drawable.live_pop_opposite_level_9;
        } else if (level < 161) {
            return isSelfLevel ? R.drawable.live_pop_level_10 : R.drawable.live_pop_opposite_level_10;
        } else if (level < 201) {
            return isSelfLevel ? R.drawable.live_pop_level_11 : R.drawable.live_pop_opposite_level_11;
        } else if (level < 231) {
            return isSelfLevel ? R.drawable.live_pop_level_12 : R.drawable.live_pop_opposite_level_12;
        } else if (level < 261) {
            return isSelfLevel ? R.drawable.live_pop_level_13 : R.drawable.live_pop_opposite_level_13;
        } else if (level < 301) {
            return isSelfLevel ? R.drawable.live_pop_level_14 : R.drawable.live_pop_opposite_level_14;
        } else {
            return isSelfLevel ? R.drawable.live_pop_level_15 : R.drawable.live_pop_opposite_level_15;
        }
    }

    /**
     * Anchor pop backgrounds stop at 10 bands: any level of 131 or more, such as 300, gets the
     * level_10 pair, with isSelfLevel picking the self or opposite variant as in
     * getLevelPopDrawable.
     */
    public static int getAnchorLevelPopDrawable(long level, boolean isSelfLevel) {
        if (level < 11) {
            return isSelfLevel ? R.drawable.live_anchor_pop_level_1 : R.drawable.live_anchor_pop_opposite_level_1;
        } else if (level < 21) {
            return isSelfLevel ? R.drawable.live_anchor_pop_level_2 : R.drawable.live_anchor_pop_opposite_level_2;
        } else if (level < 31) {
            return isSelfLevel ? R.drawable.live_anchor_pop_level_3 : R.drawable.live_anchor_pop_opposite_level_3;
        } else if (level < 46) {
            return isSelfLevel ? R.drawable.live_anchor_pop_level_4 : R.drawable.live_anchor_pop_opposite_level_4;
        } else if (level < 61) {
            return isSelfLevel ? R.drawable.live_anchor_pop_level_5 : R.drawable.live_anchor_pop_opposite_level_5;
        } else if (level < 76) {
            return isSelfLevel ? R.drawable.live_anchor_pop_level_6 : R.drawable.live_anchor_pop_opposite_level_6;
        } else if (level < 91) {
            return isSelfLevel ? R.drawable.live_anchor_pop_level_7 : R.drawable.live_anchor_pop_opposite_level_7;
        } else if (level < 111) {
            return isSelfLevel ? R.drawable.live_anchor_pop_level_8 : R.drawable.live_anchor_pop_opposite_level_8;
        } else if (level < 131) {
            return isSelfLevel ? R.drawable.live_anchor_pop_level_9 : R.drawable.live_anchor_pop_opposite_level_9;
        }  else {
            return isSelfLevel ? R.drawable.live_anchor_pop_level_10 : R.drawable.live_anchor_pop_opposite_level_10;
        }
    }

    /**
     * Shares its 10 bands with getLevelColor, so an anchor badge and a level color change at the
     * same boundaries; level 130 gives anchor_level_9 and level 131 gives anchor_level_10.
     */
    public static int getAnchorLevelDrawable(long level) {
        if (level < 11) {
            return R.drawable.anchor_level_1;
        } else if (level < 21) {
            return R.drawable.anchor_level_2;
        } else if (level < 31) {
            return R.drawable.anchor_level_3;
        } else if (level < 46) {
            return R.drawable.anchor_level_4;
        } else if (level < 61) {
            return R.drawable.anchor_level_5;
        } else if (level < 76) {
            return R.drawable.anchor_level_6;
        } else if (level < 91) {
            return R.drawable.anchor_level_7;
        } else if (level < 111) {
            return R.drawable.anchor_level_8;
        } else if (level < 131) {
            return R.drawable.anchor_level_9;
        } else {
            return R.drawable.anchor_level_10;
        }
    }
}
