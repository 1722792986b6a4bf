/*
 * Binds the row's message TextView to the holder and routes its clicks through ButterKnife's
 * debouncing listener to onClickMessage. unbind undoes both steps and works only once.
 */
package chat.meme.inke.operate_activity.act_520;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import ludoking.chat.R;

public class Activity520ButtonViewHolder_ViewBinding implements Unbinder {
    private Activity520ButtonViewHolder target;

    private View sourceView;

    public Activity520ButtonViewHolder_ViewBinding(final Activity520ButtonViewHolder target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws if the layout lacks this id; the description string names the
        // field and the method in that error.
        view = Utils.findRequiredView(source, R.id.item_520_msg_view, "field 'tv_msg_view' and method 'onClickMessage'");
        target.tv_msg_view = Utils.castView(view, R.id.item_520_msg_view, "field 'tv_msg_view'", TextView.class);
        // The view is kept so unbind can detach the click listener later.
        sourceView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickMessage();
            }
        });
    }

    @Override
    public void unbind() {
        Activity520ButtonViewHolder target = this.target;
        // A second unbind fails here because the first one already set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tv_msg_view = null;

        sourceView.setOnClickListener(null);
        sourceView = null;
    }
}
