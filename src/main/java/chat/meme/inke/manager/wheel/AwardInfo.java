/*
 * Describes one prize slot of the lucky-draw wheel, filled from a response through the Gson field
 * names. It also turns a prize type and parameter into an icon and a label for display.
 * getWheelInfo is static and takes type and param as arguments, so callers pass in values from an
 * AwardInfo, a history item or a notification themselves. Gift and fragment prizes are resolved
 * through the gift cache, while the other types map to fixed resources.
 */
package chat.meme.inke.manager.wheel;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.Pair;

import chat.meme.inke.StreamingApplication;
import chat.meme.inke.bean.response.FpnnResponse;
import chat.meme.inke.gift.core.download.GiftUrls;
import chat.meme.inke.gift.db.GiftDesc;
import chat.meme.inke.gift.db.GiftItem;
import chat.meme.inke.gift.manager.GiftCache;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

import ludoking.chat.R;

public class AwardInfo extends FpnnResponse{

    /**
     * getWheelInfo treats 0 and 1 as gift lookups and 2 as a box; any other value, including 3, is
     * shown as no prize.
     */
    public static final int                 TYPE_GIFT               = 0;
    public static final int                 TYPE_GIFT_FRAG          = 1;
    public static final int                 TYPE_BOX                = 2;
    public static final int                 TYPE_THANK              = 3;

    public static final int                 SUBTYPE_WISH            = 0;   //许愿
    public static final int                 SUBTYPE_EXP             = 1;   //体验卡

    @Expose
    @SerializedName("type")
    public int                              type                    = TYPE_THANK;
    @Expose
    @SerializedName("subtype")
    public long                             subtype;
    @Expose
    @SerializedName("number")
    public long                             number;

    /**
     * param is used only for the gift and fragment types, as the key passed to
     * GiftCache.fetchItem. Strings and drawables come from the multi-language application context.
     */
    public static Pair<Drawable, String> getWheelInfo(long type, long param) {
        Context context = StreamingApplication.getMultiLangContext();
        String text;
        Drawable drawable;
        if (type == TYPE_GIFT || type == TYPE_GIFT_FRAG) {
            boolean isFrag = type == TYPE_GIFT_FRAG;
            GiftItem giftItem = GiftCache.getInstance().fetchItem(param, true);
            // A gift missing from the cache still gets a placeholder: a fragment shows the box
            // icon and shard label, and a whole gift shows the cake icon and the nameless-gift
            // label.
            if (giftItem == null) {
                drawable = (type == TYPE_GIFT_FRAG) ? context.getResources().getDrawable(R.drawable.ic_liwu_h) : context.getResources().getDrawable(R.drawable.ic_gift_cake);
                text = (type == TYPE_GIFT_FRAG) ? context.getString(R.string.gift_shard) : context.getString(R.string.no_name_gift);
            } else {
                // createFromPath decodes a local file and yields null when the file can't be read;
                // the next check swaps in the cake icon for that case.
                drawable = Drawable.createFromPath(isFrag ? GiftUrls.fragmentSmallUrl(giftItem) : GiftUrls.msgUrl(giftItem));
                if (drawable == null) {
                    drawable = context.getResources().getDrawable(R.drawable.ic_gift_cake);
                }
                GiftDesc desc = giftItem.getDesc();
                if (desc == null) {
                    text = isFrag ? context.getString(R.string.gift_shard) : context.getString(R.string.gift);
                } else {
                    text = isFrag ? desc.getFragmentName() : desc.getTitle();
                }
                // A description whose name is empty falls back to the same generic label as a
                // missing description.
                if (TextUtils.isEmpty(text)) {
                    text = isFrag ? context.getString(R.string.gift_shard) : context.getString(R.string.gift);
                }
            }
        } else if (type == TYPE_BOX) {
            drawable = context.getResources().getDrawable(R.drawable.ic_liwu_h);
            text = context.getString(R.string.no_name_gift);
        } else {
            drawable = context.getResources().getDrawable(R.drawable.image_empty_common);
            text = context.getString(R.string.no_win);
        }
        return new Pair<>(drawable, text);
    }

    public static class AwardInfoList extends FpnnResponse {

        @Expose
        @SerializedName("list")
        public List<AwardInfo>              list;
    }
}
