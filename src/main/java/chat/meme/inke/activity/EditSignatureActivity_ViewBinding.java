/*
 * ButterKnife view binding for EditSignatureActivity. The constructor runs when the activity calls
 * ButterKnife.bind after setContentView. It looks up the toolbar, the edit box and the length
 * label in the given root view and writes them into the activity's fields; unbind clears them
 * again.
 */
package chat.meme.inke.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ludoking.chat.R;

public class EditSignatureActivity_ViewBinding implements Unbinder {
    private EditSignatureActivity target;

    public EditSignatureActivity_ViewBinding(EditSignatureActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws, naming the quoted field, if the id is absent or the view
        // has another type. saveView is not among these because it has no @BindView.
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.signatureEidt = Utils.findRequiredViewAsType(source, R.id.signature_eidt, "field 'signatureEidt'", EditText.class);
        target.signatureLenghtTv = Utils.findRequiredViewAsType(source, R.id.signature_lenght, "field 'signatureLenghtTv'", TextView.class);
    }

    @Override
    public void unbind() {
        EditSignatureActivity target = this.target;
        // A second unbind fails loudly. The target reference is dropped before the fields are
        // cleared, so the binding no longer holds the activity.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.toolbar = null;
        target.signatureEidt = null;
        target.signatureLenghtTv = null;
    }
}
