/*
 * Extends the base fragment binding with two debounced click handlers: the confirm view calls
 * onConfirmLoginClick and the cancel view calls onCancelLoginClick. unbind removes both listeners
 * and drops the view references, then hands on to the base class. Calling unbind twice throws.
 */
package chat.meme.inke.barcode;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import chat.meme.infrastructure.ui.BaseFragment_ViewBinding;

import ludoking.chat.R;

public class QrScanLoginFragment_ViewBinding extends BaseFragment_ViewBinding {

    private QrScanLoginFragment target;

    private View confirmView;
    private View cancelView;

    public QrScanLoginFragment_ViewBinding(final QrScanLoginFragment target, View view) {
        // The base bindings are set up first, then this class adds its own listeners.
        super(target, view);
        this.target = target;

        View view1;
        view1 = Utils.findRequiredView(view, R.id.confirm_login, "method 'onConfirmLoginClick'");
        confirmView = view1;
        // The debouncing listener drops taps that follow too closely, which limits repeated login
        // requests from quick taps.
        view1.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onConfirmLoginClick();
            }
        });
        view1 = Utils.findRequiredView(view, R.id.cancel_login, "method 'onCancelLoginClick'");
        cancelView = view1;
        view1.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onCancelLoginClick();
            }
        });
    }

    @Override
    public void unbind() {
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        target = null;

        confirmView.setOnClickListener(null);
        confirmView = null;
        cancelView.setOnClickListener(null);
        cancelView = null;

        // The base class unbinds last, after this class's listeners are cleared.
        super.unbind();
    }
}
