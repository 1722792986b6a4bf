/*
 * Binds ImNullMessageHolder's notice text view from the row after the base binding's own setup,
 * and on unbind clears it before the base teardown.
 */
package chat.meme.inke.im.viewholders;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import ludoking.chat.R;

public class ImNullMessageHolder_ViewBinding extends ImBaseMessageHolder_ViewBinding {
    private ImNullMessageHolder target;

    @UiThread
    public ImNullMessageHolder_ViewBinding(ImNullMessageHolder target, View source) {
        super(target, source);
        this.target = target;
        target.noticeTv = Utils.findRequiredViewAsType(source, R.id.notice_tv, "field 'noticeTv'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ImNullMessageHolder target = this.target;
        // Unbinding twice throws, since the first call clears target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.noticeTv = null;
        super.unbind();
    }
}
