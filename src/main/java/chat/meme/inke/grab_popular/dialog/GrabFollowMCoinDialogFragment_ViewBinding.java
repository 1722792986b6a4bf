/*
 * Binds the shared confirm layout's five views into the dialog fragment's fields and clears them
 * again. The constructor finds and casts each view by id in the source view. unbind nulls the same
 * fields and may run only once.
 */
package chat.meme.inke.grab_popular.dialog;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ludoking.chat.R;

public class GrabFollowMCoinDialogFragment_ViewBinding implements Unbinder {

    /**
     * Utils.findRequiredViewAsType throws IllegalStateException when an id is missing or its view
     * has another type, and puts the quoted field name into that message.
     */
    public GrabFollowMCoinDialogFragment_ViewBinding(final GrabFollowMCoinDialogFragment target, View source) {
        this.target = target;
        target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.dialog_confirm_title, "field \'mTitleTv\'", TextView.class);
        target.mMsgContentRoot = Utils.findRequiredViewAsType(source, R.id.dialog_confirm_content,
            "field \'mMsgContentRoot\'", FrameLayout.class);
        target.mMsgTv = Utils.findRequiredViewAsType(source, R.id.dialog_confirm_msg, "field \'mMsgTv\'", TextView.class);
        target.mOkBtn = Utils.findRequiredViewAsType(source, R.id.dialog_confirm_ok, "field \'mOkBtn\'",
            AppCompatButton.class);
        target.mCancelBtn = Utils.findRequiredViewAsType(source, R.id.dialog_confirm_cancel,
            "field \'mCancelBtn\'", AppCompatButton.class);
    }

    /**
     * 目标
     */
    private GrabFollowMCoinDialogFragment target;

    @Override
    public void unbind() {
        // Copied to a local so the field can be nulled first, marking the binding as cleared,
        // while the fragment's views are still reset through the local.
        GrabFollowMCoinDialogFragment target = this.target;
        if (target == null) {
            // A second unbind ends here, because the first one already nulled target.
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.target = null;
            target.mTitleTv = null;
            target.mMsgContentRoot = null;
            target.mMsgTv = null;
            target.mOkBtn = null;
            target.mCancelBtn = null;
        }
    }
}
