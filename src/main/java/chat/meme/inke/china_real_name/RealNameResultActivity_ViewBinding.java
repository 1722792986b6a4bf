/*
 * Connects the five result-screen views of RealNameResultActivity to its fields by resource id,
 * and unbind clears them again. No click listeners are wired here; the result button gets its
 * listener in onCreate.
 */
package chat.meme.inke.china_real_name;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ludoking.chat.R;

public class RealNameResultActivity_ViewBinding implements Unbinder {
    private RealNameResultActivity target;

    /**
     * Each lookup fails during binding if the id is missing from the layout or the view cannot be
     * cast to the field's type.
     */
    public RealNameResultActivity_ViewBinding(RealNameResultActivity target, View source) {
        this.target = target;

        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.resultIcon = Utils.findRequiredViewAsType(source, R.id.renzheng_result_icon, "field 'resultIcon'", ImageView.class);
        target.resultTitle = Utils.findRequiredViewAsType(source, R.id.renzheng_result_title_view, "field 'resultTitle'", TextView.class);
        target.resultMessage = Utils.findRequiredViewAsType(source, R.id.renzheng_result_msg_view, "field 'resultMessage'", TextView.class);
        target.resultButton = Utils.findRequiredViewAsType(source, R.id.renzheng_result_button, "field 'resultButton'", TextView.class);
    }

    @Override
    public void unbind() {
        RealNameResultActivity target = this.target;
        // Clearing target first makes a second call to unbind throw instead of clearing the fields
        // again without notice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.toolbar = null;
        target.resultIcon = null;
        target.resultTitle = null;
        target.resultMessage = null;
        target.resultButton = null;
    }
}
