/*
 * Connects the rule dialog's close view to onClickClose through a debouncing click listener, and
 * undoes that link in unbind. unbind works once; a second call throws because target is already
 * cleared.
 */
package chat.meme.inke.baoxiang.ui;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import ludoking.chat.R;

public class SuperBoxRuleDialog_ViewBinding implements Unbinder {

    private SuperBoxRuleDialog target;

    private View closeView;

    public SuperBoxRuleDialog_ViewBinding(final SuperBoxRuleDialog target, View view) {
        this.target = target;

        View view1;
        // Throws if the layout has no view with this id; the text names the bound method for that
        // error message.
        view1 = Utils.findRequiredView(view, R.id.pop_super_box_rule_close_view, "method 'onClickClose'");
        closeView = view1;
        view1.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClickClose();
            }
        });
    }

    @Override
    public void unbind() {
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Cleared first so that a repeated unbind fails the null check above.
        target = null;

        closeView.setOnClickListener(null);
        closeView = null;

    }

}
