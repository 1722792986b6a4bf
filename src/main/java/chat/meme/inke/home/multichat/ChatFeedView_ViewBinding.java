/*
 * ButterKnife binding for ChatFeedView. It looks up the three required child views in source and
 * assigns them to the target's fields, and unbind nulls them again. Each instance can be unbound
 * only once.
 */
package chat.meme.inke.home.multichat;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import ludoking.chat.R;

public class ChatFeedView_ViewBinding implements Unbinder {

    private ChatFeedView target;

    public ChatFeedView_ViewBinding(ChatFeedView target,
            View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is absent or the view has the wrong type; the
        // quoted text names the field in that error.
        target.swipeRefresher = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'swipeRefresher'", SmartRefreshLayout.class);
        target.loadableLatestFeedView = Utils.findRequiredViewAsType(source, R.id.chartLastView, "field 'loadableLatestFeedView'", ChatLatestFeedView.class);
        target.emptyLayout = Utils.findRequiredViewAsType(source, R.id.emptyLayout, "field 'emptyLayout'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        ChatFeedView target = this.target;
        // Target is cleared before the fields, so any second unbind call throws here instead of
        // touching the view again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.swipeRefresher = null;
        target.loadableLatestFeedView = null;
        target.emptyLayout = null;
    }
}
