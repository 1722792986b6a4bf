/*
 * Binds the confirm dialog's five views to the fragment's fields and clears them again. The
 * constructor looks up each view id in the given root and casts it to the field's type. A missing
 * view or a wrong type makes the constructor throw. unbind nulls every field and may run only
 * once.
 */
package chat.meme.inke.grab_popular.dialog;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ludoking.chat.R;

public class GrabUnFollowDialogFragment_ViewBinding implements Unbinder {
  private GrabUnFollowDialogFragment target;

  public GrabUnFollowDialogFragment_ViewBinding(GrabUnFollowDialogFragment target, View source) {
    this.target = target;

    target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.dialog_confirm_title, "field 'mTitleTv'",
        TextView.class);
    target.mMsgContentRoot = Utils.findRequiredViewAsType(source, R.id.dialog_confirm_content, "field 'mMsgContentRoot'",
        FrameLayout.class);
    target.mMsgTv = Utils.findRequiredViewAsType(source, R.id.dialog_confirm_msg, "field 'mMsgTv'", TextView.class);
    target.mOkBtn = Utils.findRequiredViewAsType(source, R.id.dialog_confirm_ok, "field 'mOkBtn'", AppCompatButton.class);
    target.mCancelBtn = Utils.findRequiredViewAsType(source, R.id.dialog_confirm_cancel, "field 'mCancelBtn'", AppCompatButton.class);
  }

  @Override
  public void unbind() {
    GrabUnFollowDialogFragment target = this.target;
    // A second unbind call fails fast here, because the target has already been set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleTv = null;
    target.mMsgContentRoot = null;
    target.mMsgTv = null;
    target.mOkBtn = null;
    target.mCancelBtn = null;
  }
}
