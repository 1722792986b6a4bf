/*
 * Holder for the shared toolbar views. setClickListeners binds the fields from a root view and
 * attaches listeners, so it must run before the other setters take effect; until then each setter
 * skips its work because its view is still null.
 */
package chat.meme.inke.answer.base;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import ludoking.chat.R;

public class TitleBar {
    @BindView(R.id.common_title_tv)
    TextView mTitleTv;
    @BindView(R.id.common_toolbar)
    Toolbar mToolbar;
    @BindView(R.id.common_back_btn)
    AppCompatImageView mBackBtn;
    @BindView(R.id.common_title_right_iv)
    ImageView mRightIv;

    public Toolbar getToolbar() {
        return mToolbar;
    }

    /**
     * The view must contain all four toolbar ids; the binder throws if one is missing, so after
     * binding every field is non-null.
     */
    public void setClickListeners(View view, View.OnClickListener backBtnListener, View.OnClickListener rightIvListener) {
        ButterKnife.bind(this, view);
        if (mBackBtn != null) {
            mBackBtn.setOnClickListener(backBtnListener);
        }
        if (mRightIv != null) {
            mRightIv.setOnClickListener(rightIvListener);
        }
    }

    /**
     * Takes a resource id, not a colour int, because the value goes to setBackgroundResource.
     */
    public void setToolbarBackground(int color) {
        if (mToolbar != null) {
            mToolbar.setBackgroundResource(color);
        }
    }

    public void setTitle(String title) {
        if (mTitleTv != null) {
            mTitleTv.setText(title);
        }
    }

    /**
     * Takes a colour resource id, e.g. R.color.white.
     */
    public void setTitleColor(int colorRes) {
        if (mTitleTv != null) {
            mTitleTv.setTextColor(ContextCompat.getColor(mTitleTv.getContext(), colorRes));
        }
    }
}
