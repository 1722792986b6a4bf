/*
 * Binds the outgoing text holder's progress bar, failure icon and read label as required views,
 * and wires the icon to clickResend through a debounced listener. unbind clears the fields and the
 * listener before the parent binding releases its own views. A second call to unbind throws.
 */
package chat.meme.inke.im.viewholders;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import ludoking.chat.R;

public class ImMyStringMessageHolder_ViewBinding extends ImStringMessageHolder_ViewBinding {
    private ImMyStringMessageHolder target;

    /**
     * Kept so unbind can detach the resend listener.
     */
    private View msgFailClickView;

    public ImMyStringMessageHolder_ViewBinding(final ImMyStringMessageHolder target, View source) {
        super(target, source);
        this.target = target;

        target.msgProgress = Utils.findRequiredViewAsType(source, R.id.msg_progress, "field 'msgProgress'", ProgressBar.class);
        View msgFailClickV = Utils.findRequiredView(source, R.id.msg_fail_iv, "field 'msgFailIv' and method 'clickResend'");
        target.msgFailIv = msgFailClickV;
        msgFailClickView = msgFailClickV;
        msgFailClickV.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.clickResend();
            }
        });
        target.msgReadTagView = Utils.findRequiredViewAsType(source, R.id.im_read_tag_view, "field 'msgReadTagView'", TextView.class);
    }

    @Override
    public void unbind() {
        ImMyStringMessageHolder target = this.target;
        if (target == null) {
            // Binding can be released only once; the target is nulled just after this check.
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.msgProgress = null;
        target.msgFailIv = null;
        target.msgReadTagView = null;

        msgFailClickView.setOnClickListener(null);
        msgFailClickView = null;

        // The parent's bindings are cleared after this class's fields.
        super.unbind();
    }
}
