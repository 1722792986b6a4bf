/*
 * Binds WishTaskBottomHolder's four views for ButterKnife: the constructor finds each one by id in
 * the source view and assigns it to the holder's package-visible field, and unbind sets them back
 * to null. Utils.findRequiredViewAsType throws when a view is missing or of another type, and the
 * field name in quotes goes into its message.
 */
package chat.meme.inke.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ludoking.chat.R;

public class WishTaskBottomAdapter$WishTaskBottomHolder_ViewBinding implements Unbinder {
    private WishTaskBottomAdapter.WishTaskBottomHolder target;

    public WishTaskBottomAdapter$WishTaskBottomHolder_ViewBinding(WishTaskBottomAdapter.WishTaskBottomHolder target, View source) {
        this.target = target;

        target.mTitleTextView = Utils.findRequiredViewAsType(source, R.id.wish_task_title_text,
            "field 'mTitleTextView'", TextView.class);
        target.mContentTextView = Utils.findRequiredViewAsType(source, R.id.wish_task_content_text,
            "field 'mContentTextView'", TextView.class);
        target.mStatusTextView = Utils.findRequiredViewAsType(source, R.id.wish_task_bottom_status_text,
            "field 'mStatusTextView'", TextView.class);
        target.wishTaskBottomStatusViewgroup = Utils.findRequiredViewAsType(source, R.id.wish_task_bottom_status_viewgroup,
            "field 'wishTaskBottomStatusViewgroup'", ViewGroup.class);
    }

    @Override
    public void unbind() {
        WishTaskBottomAdapter.WishTaskBottomHolder target = this.target;
        // target is cleared before the fields are nulled, so a second unbind throws instead of
        // running twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTitleTextView = null;
        target.mContentTextView = null;
        target.mStatusTextView = null;
        target.wishTaskBottomStatusViewgroup = null;
    }
}
