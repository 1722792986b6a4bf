/*
 * Callback contract through which the left pager adapter reports the status views and web views it
 * creates and the pages it destroys; as an OnActivityListener it always returns a fixed hash key.
 */
package chat.meme.inke.operate_activity.room_view.left;

import android.webkit.WebView;

import chat.meme.inke.bean.LiveRoomActBean;
import chat.meme.inke.operate_activity.listeners.OnActivityListener;
import chat.meme.inke.view.RtmStatusView;

public abstract class OperateAdapterListener implements OnActivityListener{
    public abstract void onRtmViewReady(LiveRoomActBean activityBean,RtmStatusView rtmView);

    public abstract void onWebViewReady(LiveRoomActBean activityBean,WebView webView);

    public abstract void onViewDestroyed(LiveRoomActBean activityBean,Object view);

    @Override
    public String getHashKey() {
        return "OnOperateAdapterListener";
    }
}
