/*
 * Adds the RecyclerView to the base binding: the constructor binds the parent fields first, and
 * unbind clears its own field before calling super, which clears the shell fields.
 */
package chat.meme.infrastructure.ui;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import ludoking.chat.R;

public class BaseListFragment_ViewBinding extends BaseFragment_ViewBinding {
    private BaseListFragment target2;

    public BaseListFragment_ViewBinding(BaseListFragment target, View source) {
        super(target, source);

        this.target2 = target;

        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        BaseListFragment target = this.target2;
        // Its own target2 field lets this level detect a second unbind independently of the
        // parent's check.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target2 = null;

        target.recyclerView = null;

        super.unbind();
    }
}
