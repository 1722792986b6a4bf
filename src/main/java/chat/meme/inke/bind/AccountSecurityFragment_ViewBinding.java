/*
 * Binds the fragment's list view on top of the base fragment bindings. The constructor first lets
 * the superclass bind its views, then looks up the required recyclerView. unbind clears that
 * field, then delegates to the superclass.
 */
package chat.meme.inke.bind;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import chat.meme.infrastructure.ui.BaseFragment_ViewBinding;

import ludoking.chat.R;

public class AccountSecurityFragment_ViewBinding extends BaseFragment_ViewBinding {
    private AccountSecurityFragment target;

    public AccountSecurityFragment_ViewBinding(AccountSecurityFragment target, View source) {
        super(target, source);
        this.target = target;
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        AccountSecurityFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            // Nulling target first makes a repeated unbind fail at the check above.
            this.target = null;

            target.recyclerView = null;
            super.unbind();
        }
    }
}
