/*
 * Wires ImNoticeMessageHolder's text view and colour fields from the inflated row and routes taps
 * on the notice text to clickNotice. unbind reverses this and may run only once per binding.
 */
package chat.meme.inke.im.viewholders;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import ludoking.chat.R;

public class ImNoticeMessageHolder_ViewBinding extends ImBaseMessageHolder_ViewBinding {
    private ImNoticeMessageHolder target;

    private View noticeTvView;

    @UiThread
    public ImNoticeMessageHolder_ViewBinding(final ImNoticeMessageHolder target, View source) {
        super(target, source);

        this.target = target;

        View view;
        // This lookup is required: a layout without notice_tv fails here, and the error names both
        // the field and the click method that depend on it.
        view = Utils.findRequiredView(source, R.id.notice_tv, "field 'noticeTv' and method 'clickNotice'");
        target.noticeTv = Utils.castView(view, R.id.notice_tv, "field 'noticeTv'", TextView.class);
        noticeTvView = view;
        // The debouncing listener drops a repeated tap that arrives before the previous one is
        // handled, so one gesture does not run clickNotice twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.clickNotice();
            }
        });

        final Context context = source.getContext();
        target.noticeTextColor = androidx.core.content.ContextCompat.getColor(context, R.color.white);
        target.noticeTextHintColor = androidx.core.content.ContextCompat.getColor(context, R.color.new_text_hint_color);
    }

    @Override
    @CallSuper
    public void unbind() {
        ImNoticeMessageHolder target = this.target;
        // A second unbind throws because the first call already set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        this.target = null;

        target.noticeTv = null;

        // Removing the listener stops the view from holding on to the holder through the anonymous
        // class.
        noticeTvView.setOnClickListener(null);
        noticeTvView = null;

        super.unbind();
    }
}
