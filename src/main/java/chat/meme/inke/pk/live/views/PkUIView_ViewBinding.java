/*
 * Connects a PkUIView to the child views of a given root view and later disconnects it. The
 * constructor looks up each child by resource id, checks its type, and stores it in the matching
 * field of the PkUIView. It also sets click listeners on the two user info panels that forward to
 * clickLeftUserView and clickRightUserView. unbind nulls those fields and removes both listeners,
 * and it may run only once per binding.
 */
package chat.meme.inke.pk.live.views;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import chat.meme.inke.image.MeMeDraweeView;

import ludoking.chat.R;

public class PkUIView_ViewBinding implements Unbinder {
    /**
     * Set in the constructor and cleared by unbind; a null value here is how a second unbind call
     * is detected.
     */
    private PkUIView boundView;
    /**
     * Keeps the left info panel so unbind can still remove its listener after the PkUIView field
     * has been nulled.
     */
    private View meInfoTarget;
    private View otherInfoTarget;

    /**
     * Each required lookup fails with an exception if the id is missing from the view tree or the
     * view has the wrong type, so the layout must contain every id listed here.
     */
    public PkUIView_ViewBinding(PkUIView boundView, View view) {
        this.boundView = boundView;
        boundView.mVsImgView = Utils.findRequiredViewAsType(view, R.id.pk_vs_imageview, "field 'mVsImgView'", MeMeDraweeView.class);
        boundView.mVsMiniImgView = Utils.findRequiredViewAsType(view, R.id.pk_vs_mini_imageview, "field 'mVsMiniImgView'", ImageView.class);
        boundView.mCountDownTextView = Utils.findRequiredViewAsType(view, R.id.pk_vs_cd_textview, "field 'mCountDownTextView'", TextView.class);
        boundView.mCountDownTextRootView = Utils.findRequiredView(view, R.id.pk_vs_cd_text_root, "field 'mCountDownTextRootView'");
        boundView.mLeftStopLayout = Utils.findRequiredView(view, R.id.pk_left_stop_view, "field 'mLeftStopLayout'");
        boundView.mRightStopLayout = Utils.findRequiredView(view, R.id.pk_right_stop_view, "field 'mRightStopLayout'");
        boundView.mPkInfoPanel = Utils.findRequiredView(view, R.id.pk_info_panel, "field 'mPkInfoPanel'");
        // The description string names both the field and the click method, so an error message
        // for a missing view points at both uses.
        View meInfoView = Utils.findRequiredView(view, R.id.pk_me_info_view, "field 'mMeInfoView' and method 'clickLeftUserView'");
        // castView checks the type on the view already found, so the same lookup feeds both the
        // field and the listener target below.
        boundView.mMeInfoView = Utils.castView(meInfoView, R.id.pk_me_info_view, "field 'mMeInfoView'", RelativeLayout.class);
        meInfoTarget = meInfoView;
        // The debouncing listener ignores quick repeat taps, so one burst of taps leads to a
        // single clickLeftUserView call.
        meInfoView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                boundView.clickLeftUserView();
            }
        });
        boundView.mMeHeaderIv = Utils.findRequiredViewAsType(view, R.id.pk_me_header_imageview, "field 'mMeHeaderIv'", MeMeDraweeView.class);
        boundView.mMeNickTv = Utils.findRequiredViewAsType(view, R.id.pk_me_nick_textview, "field 'mMeNickTv'", TextView.class);
        // Same pattern as the left panel: one lookup, a RelativeLayout type check, and a listener
        // that calls clickRightUserView.
        View otherInfoView = Utils.findRequiredView(view, R.id.pk_other_info_view, "field 'motherInfoView' and method 'clickRightUserView'");
        boundView.motherInfoView = Utils.castView(otherInfoView, R.id.pk_other_info_view, "field 'motherInfoView'", RelativeLayout.class);
        otherInfoTarget = otherInfoView;
        otherInfoView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                boundView.clickRightUserView();
            }
        });
        boundView.motherHeaderIv = Utils.findRequiredViewAsType(view, R.id.pk_other_header_imageview, "field 'motherHeaderIv'", MeMeDraweeView.class);
        boundView.motherNickTv = Utils.findRequiredViewAsType(view, R.id.pk_other_nick_textview, "field 'motherNickTv'", TextView.class);
        boundView.mPkContributionView = Utils.findRequiredViewAsType(view, R.id.pk_contribution_panel, "field 'mPkContributionView'", PKContributionView.class);
        boundView.mMePkResultIv = Utils.findRequiredViewAsType(view, R.id.pk_me_result_imageview, "field 'mMePkResultIv'", ImageView.class);
        boundView.mOtherPkResultIv = Utils.findRequiredViewAsType(view, R.id.pk_other_result_imageview, "field 'mOtherPkResultIv'", ImageView.class);
        boundView.mOtherVictoryCount = Utils.findRequiredViewAsType(view, R.id.pk_other_victory_count, "field 'mOtherVictoryCount'", TextView.class);
        boundView.mSelfVictoryCount = Utils.findRequiredViewAsType(view, R.id.pk_me_victory_count, "field 'mSelfVictoryCount'", TextView.class);
        boundView.pkGameContainerView = Utils.findRequiredViewAsType(view, R.id.pk_2_game_container_view, "field 'pkGameContainerView'", FrameLayout.class);
    }

    @Override
    public void unbind() {
        // The local copy lets the null check and all the clearing below work on the same
        // reference.
        PkUIView boundView = this.boundView;
        if (boundView == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        // Clearing the field first means any later unbind call hits the exception above.
        this.boundView = null;
        boundView.mVsImgView = null;
        boundView.mVsMiniImgView = null;
        boundView.mCountDownTextView = null;
        boundView.mCountDownTextRootView = null;
        boundView.mLeftStopLayout = null;
        boundView.mRightStopLayout = null;
        boundView.mPkInfoPanel = null;
        boundView.mMeInfoView = null;
        boundView.mMeHeaderIv = null;
        boundView.mMeNickTv = null;
        boundView.motherInfoView = null;
        boundView.motherHeaderIv = null;
        boundView.motherNickTv = null;
        boundView.mPkContributionView = null;
        boundView.mMePkResultIv = null;
        boundView.mOtherPkResultIv = null;
        boundView.mOtherVictoryCount = null;
        boundView.mSelfVictoryCount = null;
        boundView.pkGameContainerView = null;

        // Each listener keeps a reference to the PkUIView, so removing both listeners here lets
        // the views release it.
        meInfoTarget.setOnClickListener(null);
        meInfoTarget = null;
        otherInfoTarget.setOnClickListener(null);
        otherInfoTarget = null;
    }
}
