/*
 * Binder that fills TitleBar's four view fields from a root view and sets them to null on unbind.
 * TitleBar does not keep the Unbinder that bind returns, so these fields stay set for the life of
 * the TitleBar.
 */
package chat.meme.inke.answer.base;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;

import ludoking.chat.R;

public class TitleBar_ViewBinding implements Unbinder {
  private TitleBar target;

  public TitleBar_ViewBinding(TitleBar target, View source) {
    this.target = target;

    // Each lookup throws if its id is missing or has the wrong type, so any layout passed to
    // setClickListeners needs all four ids, including the right icon.
    target.mTitleTv = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.common_title_tv, "field 'mTitleTv'", TextView.class);
    target.mToolbar = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.common_toolbar, "field 'mToolbar'", Toolbar.class);
    target.mBackBtn = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.common_back_btn, "field 'mBackBtn'", AppCompatImageView.class);
    target.mRightIv = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.common_title_right_iv, "field 'mRightIv'", ImageView.class);
  }

  @Override
  public void unbind() {
    TitleBar target = this.target;
    // unbind works only once, and a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleTv = null;
    target.mToolbar = null;
    target.mBackBtn = null;
    target.mRightIv = null;
  }
}
