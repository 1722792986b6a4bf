/*
 * Wires an AccountAdapter.AccountHolder to the views of one inflated row. The constructor looks up
 * four required child views by id, casts them into the holder's fields and resolves two colors
 * from the row's context. unbind later clears the view fields once. The two color ints are left in
 * place because they hold no view reference.
 */
package chat.meme.inke.bind;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ludoking.chat.R;

public class AccountAdapter$AccountHolder_ViewBinding implements Unbinder {

    private AccountAdapter.AccountHolder target;

    public AccountAdapter$AccountHolder_ViewBinding(AccountAdapter.AccountHolder target, View source) {
        this.target = target;
        // findRequiredViewAsType fails if the id is missing or the view has another class, so the
        // row layout must contain all four ids.
        target.itemIcon = Utils.findRequiredViewAsType(source, R.id.item_icon, "field 'itemIcon'", ImageView.class);
        target.itemName = Utils.findRequiredViewAsType(source, R.id.item_name, "field 'itemName'", TextView.class);
        target.itemBind = Utils.findRequiredViewAsType(source, R.id.item_bind_btn, "field 'itemBind'", TextView.class);
        target.bindNum = Utils.findRequiredViewAsType(source, R.id.bind_num, "field 'bindNum'", TextView.class);
        Context context = source.getContext();
        target.bindColor = ContextCompat.getColor(context, R.color.color_a0a0a0);
        target.unBindColor = ContextCompat.getColor(context, R.color.color_ff1e76);

    }

    @Override
    public void unbind() {
        AccountAdapter.AccountHolder target = this.target;
        if (target == null) {
            // A second unbind call fails here because the first call nulled target.
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.itemIcon = null;
        target.itemName = null;
        target.itemBind = null;
        target.bindNum = null;
    }
}
