/*
 * Adds the refresh layout and its root LinearLayout to the list binding chain. The constructor
 * runs the parent bindings first, and unbind nulls these two fields before delegating upward, so
 * each level clears its own views.
 */
package chat.meme.infrastructure.ui;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import ludoking.chat.R;

public class BaseRefreshListFragment_ViewBinding extends BaseListFragment_ViewBinding {
    private BaseRefreshListFragment target3;

    public BaseRefreshListFragment_ViewBinding(BaseRefreshListFragment target, View source) {
        super(target, source);

        this.target3 = target;

        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
        target.refreshRootLayout = Utils.findRequiredViewAsType(source, R.id.refresh_root_layout, "field 'refreshRootLayout'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        BaseRefreshListFragment target = this.target3;
        // A second unbind throws here before any field is touched.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target3 = null;

        target.refreshLayout = null;
        target.refreshRootLayout = null;

        super.unbind();
    }
}
