/*
 * Connects PkDockerView to its layout. Each bound field is looked up by id and cast to its
 * declared type. Three of the views also get debounced click listeners that call pkAgainClick,
 * leftScreenClick and rightScreenClick. A missing id or a mismatched type fails in the
 * constructor. unbind may run once: it clears the target's fields and then the listeners on the
 * saved views, and a second call throws IllegalStateException.
 */
package chat.meme.inke.pk.live.views;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import chat.meme.inke.image.MeMeDraweeView;

import ludoking.chat.R;

public class PkDockerView_ViewBinding implements Unbinder {
    private PkDockerView target;
    /**
     * The three clickable views are kept here because unbind nulls the target's fields before it
     * detaches the listeners.
     */
    private View viewAgain;
    private View viewLeftScore;
    private View viewRightScore;

    public PkDockerView_ViewBinding(final PkDockerView target, View source) {
        this.target = target;

        target.progressView = Utils.findRequiredViewAsType(source, R.id.pk_progress_view, "field 'progressView'", PKTopIncomeProgressView.class);
        target.mPkUIView = Utils.findRequiredViewAsType(source, R.id.pk_vs_cd_view, "field 'mPkUIView'", PkUIView.class);
        target.mMeTitleTv = Utils.findRequiredViewAsType(source, R.id.pk_my_score_textview, "field 'mMeTitleTv'", TextView.class);
        target.myOtherTv = Utils.findRequiredViewAsType(source, R.id.pk_other_score_textview, "field 'myOtherTv'", TextView.class);
        // Looked up untyped first because the same view is both a field and a click target;
        // castView then checks that it is a TextView.
        View view = Utils.findRequiredView(source, R.id.pk_vs_again_textview, "field 'mAgainPkTv' and method 'pkAgainClick'");
        target.mAgainPkTv = Utils.castView(view, R.id.pk_vs_again_textview, "field 'mAgainPkTv'", TextView.class);
        viewAgain = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.pkAgainClick();
            }
        });
        // The score layouts are both income containers and tap targets, so each is cast to
        // PkIncomeLayout and also given a listener.
        view = Utils.findRequiredView(source, R.id.pk_left_score_layout, "field 'mMeIncomeLayout' and method 'leftScreenClick'");
        target.mMeIncomeLayout = Utils.castView(view, R.id.pk_left_score_layout, "field 'mMeIncomeLayout'", PkIncomeLayout.class);
        viewLeftScore = view;
        // Only the first of several rapid taps reaches leftScreenClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.leftScreenClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.pk_right_score_layout, "field 'mOtherIncomeLayout' and method 'rightScreenClick'");
        target.mOtherIncomeLayout = Utils.castView(view, R.id.pk_right_score_layout, "field 'mOtherIncomeLayout'", PkIncomeLayout.class);
        viewRightScore = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.rightScreenClick();
            }
        });
        target.mMvpPortraitView = Utils.findRequiredViewAsType(source, R.id.pk_mvp_portrait_view, "field 'mMvpPortraitView'", MeMeDraweeView.class);
        target.mMvpWebpView = Utils.findRequiredViewAsType(source, R.id.pk_mvp_webp_view, "field 'mMvpWebpView'", MeMeDraweeView.class);
        target.mMvpNickView = Utils.findRequiredViewAsType(source, R.id.pk_mvp_nick_view, "field 'mMvpNickView'", TextView.class);
    }

    @Override
    public void unbind() {
        PkDockerView target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.progressView = null;
        target.mPkUIView = null;
        target.mMeTitleTv = null;
        target.myOtherTv = null;
        target.mAgainPkTv = null;
        target.mMeIncomeLayout = null;
        target.mOtherIncomeLayout = null;
        target.mMvpPortraitView = null;
        target.mMvpWebpView = null;
        target.mMvpNickView = null;

        // Detaching removes the anonymous listeners, which capture the target, so these views no
        // longer reference it after unbind.
        viewAgain.setOnClickListener(null);
        viewAgain = null;
        viewLeftScore.setOnClickListener(null);
        viewLeftScore = null;
        viewRightScore.setOnClickListener(null);
        viewRightScore = null;
    }
}
