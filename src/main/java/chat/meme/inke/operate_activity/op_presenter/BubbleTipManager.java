/*
 * Process-wide singleton that decides when timed bubble tips may appear and shows them as popups
 * above an anchor view. shouldShowBubble parses a TimedContentBean from JSON, checks the current
 * time against its begin and end times, and consults OperatePrefs for a shown flag tied to the key
 * and that time window. recordShown sets that flag, so callers check, show, then record. A
 * separate map of pending counts per key backs hasPendingBubble. showBubble builds a
 * BubblePopupWindow, keeps it invisible until it is laid out, then places its arrow from the
 * measured width.
 */
package chat.meme.inke.operate_activity.op_presenter;

import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;

import chat.meme.inke.handler.SettingsHandler;
import chat.meme.inke.handler.RtmConnectionManager;
import chat.meme.inke.operate_activity.room_view.bottom.TimedContentBean;
import chat.meme.inke.utils.DisplayUtils;
import chat.meme.inke.utils.JsonUtils;
import chat.meme.inke.view.bubble.ArrowDirection;
import chat.meme.inke.view.bubble.BubbleLayout;
import chat.meme.inke.view.bubble.BubblePopupWindow;

import com.fenvonor.meme.common.BaseApplication;

import java.util.HashMap;
import java.util.Map;

import ludoking.chat.R;

public class BubbleTipManager {
    /**
     * Created when the class loads, so getInstance never returns null.
     */
    private static BubbleTipManager instance = new BubbleTipManager();

    /**
     * Pending bubble counts keyed by caller-chosen strings. A count of 0 or less is not treated as
     * pending.
     */
    private Map<String, Integer> bubbleCounts = new HashMap<String, Integer>();

    private BubbleTipManager() {

    }

    public static BubbleTipManager getInstance() {
        return instance;
    }


    /**
     * Returns 1 if any key's count is above 0, and 0 otherwise, including when the map is empty.
     */
    public int hasPendingBubble() {
        if (bubbleCounts == null) {
            return 0;
        }

        for (Integer value : bubbleCounts.values()) {
            if (value > 0) {
                return 1;
            }
        }

        return 0;
    }

    /**
     * The begin and end seconds are multiplied by 1000, passed through toServerTime, and compared
     * inclusively with System.currentTimeMillis. A JSON or null-field failure is caught and
     * returns false.
     */
    public boolean shouldShowBubble(String bubbleTipJson, String bubbleTipKey) {
        try {
            if (!TextUtils.isEmpty(bubbleTipJson)) {
                TimedContentBean bubbleTip = JsonUtils.fromJson(bubbleTipJson, TimedContentBean.class);
                long start = RtmConnectionManager.toServerTime(bubbleTip.beginTime * 1000L);
                long end = RtmConnectionManager.toServerTime(bubbleTip.endTime * 1000L);
                long now = System.currentTimeMillis();
                if (now >= start && now <= end) {
                    // Shows only if recordShown hasn't marked this key for these exact begin and
                    // end times, so a new window under the same key can show again.
                    return !OperatePrefs.isShown(bubbleTip.beginTime, bubbleTip.endTime, bubbleTipKey);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        return false;
    }


    /**
     * Replaces any earlier count for the key. Setting 0 clears that key's pending status for
     * hasPendingBubble.
     */
    public void setBubbleCount(String key, int count) {
        if (bubbleCounts == null) {
            bubbleCounts = new HashMap<String, Integer>();
        }

        bubbleCounts.put(key, count);
    }

    public void showBubble(View anchorView, String desc, boolean gravityCenter, TimedContentBean bubbleTip) {
        if (bubbleTip == null) {
            return;
        }
        // While the newcomer guide has been shown but the first gift hasn't been clicked, no popup
        // appears, yet the tip's version is still saved just as after a normal show.
        if(SettingsHandler.isNewcomerGuideShown()&&!SettingsHandler.isFirstGiftClicked()){
            OperatePrefs.setMoreVersion(bubbleTip.version);
            return;
        }
        // The anchor's window coordinates, used below to place the popup above and left of it.
        int[] location = new int[2];
        anchorView.getLocationInWindow(location);
        BubblePopupWindow.Builder builder = new BubblePopupWindow.Builder(BaseApplication.getContext(),  R.layout.item_bubble);
        builder.setArrowDirection(ArrowDirection.BOTTOM);
        // Pixel size of 10 dp, used as the base unit for the sizes below. At 30 px the arrow sits
        // at 45, the minimum height is 105 and the minimum width is 420, all in integer pixels.
        int defaultDp = DisplayUtils.dpToPxDefault(10.0F);
        builder.setCornerRadius(defaultDp);
        builder.setArrowPosition(15 * defaultDp / 10);
        builder.setMinHeight(35 * defaultDp / 10);
        builder.setMinWidth(14 * defaultDp);
        builder.setAutoDismissMillis(10 * 1000L);

        builder.setText(desc);
        BubblePopupWindow popupWindow = builder.build();
        BubbleLayout layout = popupWindow.getBubbleLayout();
        // Kept invisible at first so the layout can be measured before the arrow moves. The posted
        // task runs after layout and then reveals it.
        layout.setVisibility(View.INVISIBLE);
        // x is the anchor's left edge minus 10 dp minus half the anchor width. y is the anchor's
        // top minus its height minus 10 dp.
        popupWindow.showAtLocation(anchorView, Gravity.NO_GRAVITY, location[0] - defaultDp - anchorView.getWidth() / 2, location[1] - anchorView.getHeight() - defaultDp);
        layout.post(() -> {
            int width = layout.getWidth();
            // A zero width keeps the builder's arrow position. Otherwise the arrow goes at 80% of
            // the width when centred and 20% when not, so a width of 200 gives 160 or 40.
            if (width != 0) {
                if (gravityCenter) {
                    layout.setArrowPosition((float) (width - width * 20/100));
                } else {
                    layout.setArrowPosition((float) (width * 0.2));
                }
            }
            layout.setVisibility(View.VISIBLE);
        });
        OperatePrefs.setMoreVersion(bubbleTip.version);
    }

    /**
     * Marks this key and time window as shown, so shouldShowBubble returns false for it from then
     * on. Parse errors are printed and ignored.
     */
    public void recordShown(String bubbleTipJson, String bubbleTipKey) {
        try {
            if (!TextUtils.isEmpty(bubbleTipJson)) {
                TimedContentBean bubbleTip = JsonUtils.fromJson(bubbleTipJson, TimedContentBean.class);
                OperatePrefs.markShown(bubbleTip.beginTime, bubbleTip.endTime, bubbleTipKey);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
