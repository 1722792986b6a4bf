package chat.meme.infrastructure.utils;

import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import ludoking.chat.R;

/**
 * Small view helpers: visibility of several views, margins in dp, text styles, and the room type
 * tag of a live room card.
 */
public class ViewUtils {

    public static void setVisibility(int visibility, View... views) {
        if (views == null) {
            return;
        }
        for (View view : views) {
            if (view != null) {
                view.setVisibility(visibility);
            }
        }
    }

    /** Margins in pixels; a view without margin layout params is left as is. */
    public static void setMargins(View view, int left, int top, int right, int bottom) {
        if (view == null || !(view.getLayoutParams() instanceof ViewGroup.MarginLayoutParams)) {
            return;
        }
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        params.setMargins(left, top, right, bottom);
        view.setLayoutParams(params);
    }

    /**
     * The tag of a room card: business bingo, else a group chat room (types 4 and 8); other rooms
     * show no tag.
     */
    public static void setLiveRoomTypeTag(ImageView tag, int newLiveRoomType, boolean isBusinessBingo) {
        if (tag == null) {
            return;
        }
        if (isBusinessBingo) {
            tag.setImageResource(R.drawable.home_ac_tag_bingo);
            tag.setVisibility(View.VISIBLE);
        } else if (newLiveRoomType == 4 || newLiveRoomType == 8) {
            tag.setImageResource(R.drawable.mg_label_multiguest);
            tag.setVisibility(View.VISIBLE);
        } else {
            tag.setVisibility(View.GONE);
        }
    }

    public static void setPkTag(ImageView tag, int newLiveRoomType, boolean isBusinessBingo) {
        setLiveRoomTypeTag(tag, newLiveRoomType, isBusinessBingo);
    }

    public static void showRoomTypeTag(ImageView tag, int newLiveRoomType, boolean isBusinessBingo) {
        setLiveRoomTypeTag(tag, newLiveRoomType, isBusinessBingo);
    }

    /** Tints the compound drawables; with shadow the text also gets a soft dark shadow. */
    public static void tintCompoundDrawables(TextView view, int color, PorterDuff.Mode mode, boolean shadow) {
        for (Drawable drawable : view.getCompoundDrawables()) {
            if (drawable != null) {
                drawable.mutate().setColorFilter(color, mode);
            }
        }
        view.setTextColor(color);
        setShadow(view, shadow);
    }

    public static void setCompoundDrawableTint(TextView view, int color, PorterDuff.Mode mode, boolean shadow) {
        tintCompoundDrawables(view, color, mode, shadow);
    }

    public static void setTextBold(TextView view, boolean shadow) {
        view.setTypeface(Typeface.DEFAULT_BOLD);
        setShadow(view, shadow);
    }

    /** Back to a plain text: normal weight, no shadow, no drawable tint. */
    public static void resetStyle(TextView view) {
        view.setTypeface(Typeface.DEFAULT);
        view.setShadowLayer(0, 0, 0, 0);
        for (Drawable drawable : view.getCompoundDrawables()) {
            if (drawable != null) {
                drawable.mutate().clearColorFilter();
            }
        }
    }

    public static void resetTextStyle(TextView view) {
        resetStyle(view);
    }

    public static void setTextColor(TextView view, int color) {
        view.setTextColor(ColorStateList.valueOf(color));
    }

    public static void applyTextColor(TextView view, int color) {
        setTextColor(view, color);
    }

    private static void setShadow(TextView view, boolean shadow) {
        if (shadow) {
            view.setShadowLayer(2, 0, 1, 0x66000000);
        } else {
            view.setShadowLayer(0, 0, 0, 0);
        }
    }
}
