/*
 * Wires ImPokePayedMessageHolder's views after the base binding and routes fail-icon taps to
 * clickResend. On unbind it clears every bound field and that listener, then hands teardown back
 * to the base binding.
 */
package chat.meme.inke.im.viewholders;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import chat.meme.inke.view.GiftIconView;

import ludoking.chat.R;

public class ImPokePayedMessageHolder_ViewBinding extends ImBaseMessageHolder_ViewBinding {
    private ImPokePayedMessageHolder target;

    private View msgFailIvView;

    @UiThread
    public ImPokePayedMessageHolder_ViewBinding(final ImPokePayedMessageHolder target, View source) {
        super(target, source);

        this.target = target;

        // A required lookup fails at bind time if the id is missing or the view has another type,
        // and the error message names the field.
        target.nickView = Utils.findRequiredViewAsType(source, R.id.item_im_gift_nick, "field 'nickView'", TextView.class);
        target.desView = Utils.findRequiredViewAsType(source, R.id.item_im_gift_desc, "field 'desView'", TextView.class);
        target.giftView = Utils.findRequiredViewAsType(source, R.id.item_im_gift_icon, "field 'giftView'", GiftIconView.class);
        target.msgProgress = Utils.findRequiredViewAsType(source, R.id.msg_progress, "field 'msgProgress'", ProgressBar.class);

        View view;
        view = Utils.findRequiredView(source, R.id.msg_fail_iv, "field 'msgFailIv' and method 'clickResend'");
        target.msgFailIv = view;
        // The view is kept separately so that unbind can detach the listener after the target's
        // fields are set to null.
        msgFailIvView = view;
        // The listener is debounced, so a quick double tap opens only one resend dialog.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.clickResend();
            }
        });

        target.viewRoot = Utils.findRequiredView(source, R.id.item_view_root, "field 'viewRoot'");
        // This is the only optional lookup here: a missing view gives null instead of an
        // exception.
        target.msgReadTagView = Utils.findOptionalViewAsType(source, R.id.im_read_tag_view, "field 'msgReadTagView'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ImPokePayedMessageHolder target = this.target;
        // A second unbind throws because the first one cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        this.target = null;

        target.nickView = null;
        target.desView = null;
        target.giftView = null;
        target.msgProgress = null;
        target.msgFailIv = null;
        target.viewRoot = null;
        target.msgReadTagView = null;

        msgFailIvView.setOnClickListener(null);
        msgFailIvView = null;

        super.unbind();
    }
}
