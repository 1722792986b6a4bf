/*
 * Binds ImRedEnvelopeMessageHolder's content text and background views from the row after the base
 * binding, and clears both on unbind before the base teardown.
 */
package chat.meme.inke.im.viewholders;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import ludoking.chat.R;

public class ImRedEnvelopeMessageHolder_ViewBinding extends ImBaseMessageHolder_ViewBinding {
    private ImRedEnvelopeMessageHolder target;

    @UiThread
    public ImRedEnvelopeMessageHolder_ViewBinding(ImRedEnvelopeMessageHolder target, View source) {
        super(target, source);
        this.target = target;
        target.desView = Utils.findRequiredViewAsType(source, R.id.red_envelope_content, "field 'desView'", TextView.class);
        // This is looked up as a plain View, since the holder only sets a click listener on it.
        target.redEnvelopeBg = Utils.findRequiredView(source, R.id.red_envelope_bg, "field 'redEnvelopeBg'");
    }

    @Override
    @CallSuper
    public void unbind() {
        ImRedEnvelopeMessageHolder target = this.target;
        // Calling unbind a second time throws, since target is already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.desView = null;
        target.redEnvelopeBg = null;
        super.unbind();
    }
}
