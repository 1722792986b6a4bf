/*
 * Supplies pager pages built from a list of room activity beans, choosing each page's type by the
 * bean's activity code: a status view, a web page with a transparent background, or an image view.
 * The constructor copies the given beans into the adapter's own list. Each status view and web
 * view the adapter creates, and each page it destroys, is reported to an OperateAdapterListener so
 * the owner can bind or free helpers for it. release empties the adapter so the pager shows no
 * pages.
 */
package chat.meme.inke.operate_activity.room_view.left;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.annotation.NonNull;

import chat.meme.inke.bean.LiveRoomActBean;
import chat.meme.inke.operate_activity.bean.RoomOperateCode;
import chat.meme.inke.operate_activity.room_view.BaseOperatePagerAdapter;
import chat.meme.inke.utils.CollectionUtils;
import chat.meme.inke.view.RtmStatusView;

import com.fenvonor.meme.common.BaseApplication;

import java.util.ArrayList;
import java.util.List;

import ludoking.chat.R;

public class LeftOperatePagerAdapter extends BaseOperatePagerAdapter {
    private OperateAdapterListener listener;
    /**
     * Holds a copy of the constructor's list, so later changes to the caller's list do not reach
     * the pager.
     */
    private ArrayList<LiveRoomActBean> beans = new ArrayList<>();

    public LeftOperatePagerAdapter(List<LiveRoomActBean> beans, OperateAdapterListener listener) {
        this.listener = listener;
        if (this.beans == null) {
            this.beans = new ArrayList<>();
        }
        this.beans.addAll(beans);
    }

    @Override
    public int getItemPosition(Object object) {
        // Returning POSITION_NONE makes the pager rebuild every page on notifyDataSetChanged, so
        // release and list changes show at once.
        return POSITION_NONE;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
        if (CollectionUtils.isEmpty(beans)) {
            if (listener != null) {
                listener.onViewDestroyed(null, object);
                return;
            }
        } else {
            // The modulo keeps the index inside the list; with three beans, position 4 maps to
            // bean 1.
            LiveRoomActBean bean = beans.get(position % beans.size());
            if (bean != null && listener != null) {
                listener.onViewDestroyed(bean, object);
            }
        }
    }

    @Override
    public int getCount() {
        if (beans == null || beans.isEmpty()) {
            return 0;
        }
        return beans.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object o) {
        return view == o;
    }

    @NonNull
    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        return createView(container, position);
    }

    private View createView(ViewGroup container, int position) {
        // An empty list or an out-of-range position gets a blank view that is not added to the
        // container, so the pager still has an object for that position.
        if (CollectionUtils.isEmpty(beans) || position >= beans.size() || position < 0) {
            return new View(BaseApplication.getContext());
        }

        final LiveRoomActBean bean = beans.get(position);
        if (bean == null) {
            return new View(BaseApplication.getContext());
        }

        if (bean.activityCode() == RoomOperateCode.RTMSTATUS) {
            RtmStatusView rtmView = createRtmView(container, bean);
            if (listener != null) {
                listener.onRtmViewReady(bean, rtmView);
            }
            return rtmView;
        }

        if (bean.activityCode() == RoomOperateCode.WEBVIEW) {
            View webViewLayout = LayoutInflater.from(container.getContext()).inflate(R.layout.view_op_webview, null);
            WebView webView = webViewLayout.findViewById(R.id.op_view_webview);
            // A transparent background lets the room show through the page.
            webView.setBackgroundColor(Color.TRANSPARENT);
            container.addView(webViewLayout);
            if (listener != null) {
                listener.onWebViewReady(bean, webView);
            }
            return webViewLayout;
        }

        // Every code other than status and web view becomes an image page built by the base
        // adapter.
        View imageView = createImageView(bean, false);
        container.addView(imageView);
        return imageView;
    }

    public void release() {
        // With beans null, getCount returns 0, so the refresh below removes all pages.
        beans = null;
        isCast = false;
        listener = null;
        notifyDataSetChanged();
    }

    public void setLooping(boolean looping) {
        // Stored in the base adapter's isCast flag, which release resets to false.
        this.isCast = looping;
    }
}
