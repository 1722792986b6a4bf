/*
 * Static fallbacks for the PageView business callbacks. The Object success result is cast to List
 * and forwarded to the view's List overload, while the other two methods do nothing.
 */
package chat.meme.inke.gift.panel.page;

import java.util.List;

public final class PageViewDefaults {
    public static void defaultOnBusinessSuccess(GiftPageContract.PageView v, Object result) {
        v.onBusinessSuccess((List) result);
    }

    public static void defaultOnBusinessFailed(GiftPageContract.PageView v, String errorReason) {
    }

    public static void defaultOnBusinessSuccess(GiftPageContract.PageView v, List result) {
    }
}
