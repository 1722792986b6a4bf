/*
 * Draws the PK entry button. It shows the plain PK icon, and a radar icon with a spinning view
 * while random matching runs; this is toggled by BoolHolder events on EventBus. A match or a
 * status update shows the close icon, and a finished PK brings back the plain icon. A click is
 * reported first, then sent to ClickOperationListener: it either exits the PK or opens the PK
 * panel, based on NewPKManager's status. The constructor registers with both EventBus and
 * NewPKManager, and unregister() undoes only the EventBus part.
 */
package chat.meme.inke.pk.ui;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import chat.meme.inke.pk.BoolHolder;
import chat.meme.inke.pk.NewPKManager;
import chat.meme.inke.pk.PKReport;
import chat.meme.inke.pk.model.PKMatchedModel;
import chat.meme.inke.pk.proto.GetPKInfoResp;

import ludoking.chat.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PKOperationView extends ConstraintLayout {
    private ConstraintSet constraintSet;
    private ClickOperationListener clickListener;
    @BindView(R.id.icon_view)
    ImageView iconView;
    @BindView(R.id.pk_matching_rotation_view)
    ImageView pkMatchingRotationView;
    @BindView(R.id.pk_matching_small_icon)
    ImageView pkMatchingSmallIconView;
    private ValueAnimator rotationAnimator;
    @BindView(R.id.pk_entry_pop)
    View mRedPop;
    private OperationPKListener pkListener;

    class OperationPKListener extends NewPKManager.PKCallbackAdapter {
        /**
         * Set by showClosedState and cleared by onPKFinished, so repeated onPKStatus calls redraw
         * the close icon only once per PK.
         */
        private boolean closed;

        OperationPKListener() {
            this.closed = false;
        }

        @Override
        public void onPKMatched(PKMatchedModel pkMatchedModel) {
            super.onPKMatched(pkMatchedModel);
            showClosedState();
        }

        @Override
        public void onPKStatus(long pkUid, long leftUid, long rightUid, long pkId, long end_time, GetPKInfoResp pkInfoResp, String log_data) {
            if (!this.closed) {
                showClosedState();
            }
        }

        @Override
        public void onPKFinished(long level, String expText, String score, boolean voice) {
            super.onPKFinished(level, expText, score, voice);
            PKOperationView.this.pkMatchingRotationView.setVisibility(GONE);
            PKOperationView.this.pkMatchingSmallIconView.setVisibility(GONE);
            // The icon goes back to the plain PK image, and closed is reset so the next PK's
            // status update shows the close state again.
            PKOperationView.this.iconView.setImageResource(R.drawable.live_icon_pk);
            this.closed = false;
        }

        private void showClosedState() {
            // The animator is stopped as well as hidden, so it does not keep rotating an invisible
            // view.
            PKOperationView.this.rotationAnimator.cancel();
            PKOperationView.this.pkMatchingRotationView.setVisibility(GONE);
            PKOperationView.this.pkMatchingSmallIconView.setVisibility(GONE);
            PKOperationView.this.iconView.setImageResource(R.drawable.live_icon_pk_close);
            this.closed = true;
        }
    }

    public interface ClickOperationListener {
        void onExitPKClick();

        void onShowPKPanelClick();
    }

    public PKOperationView(Context context) {
        this(context, null);
    }

    public PKOperationView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PKOperationView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.view_pk_operation, this, true);
        // The bind must come before resetMatchingViews, which uses the bound image views.
        ButterKnife.bind(this);
        this.constraintSet = new ConstraintSet();
        this.constraintSet.clone(this);
        resetMatchingViews();
        // Registering is needed for onPKRandomMatchingChangeEvent to receive BoolHolder events;
        // unregister() is its only counterpart.
        EventBus.getDefault().register(this);
        // One full turn per second at constant speed, repeating until cancelled.
        this.rotationAnimator = ValueAnimator.ofFloat(0.0f, 360.0f);
        this.rotationAnimator.setDuration(1000);
        this.rotationAnimator.setInterpolator(new LinearInterpolator());
        this.rotationAnimator.setRepeatCount(ValueAnimator.INFINITE);
        this.rotationAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // The animated value is used directly as degrees: 250 ms into a turn it is 90, so
                // the view is rotated 90 degrees.
                PKOperationView.this.pkMatchingRotationView.setRotation(((Float) animation.getAnimatedValue()).floatValue());
            }
        });
        this.pkListener = new OperationPKListener();
        // The listener is registered after rotationAnimator exists, because showClosedState
        // cancels that animator.
        NewPKManager.getInstance().addCallback(this.pkListener);
    }

    public void unregister() {
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPKRandomMatchingChangeEvent(BoolHolder model) {
        if (model.value) {
            this.iconView.setImageResource(R.drawable.pk_radar_bg);
            this.pkMatchingRotationView.setVisibility(VISIBLE);
            this.pkMatchingSmallIconView.setVisibility(VISIBLE);
            this.rotationAnimator.start();
            return;
        }
        this.rotationAnimator.cancel();
        this.pkMatchingRotationView.setVisibility(GONE);
        this.pkMatchingSmallIconView.setVisibility(GONE);
        this.iconView.setImageResource(R.drawable.live_icon_pk);
    }

    public void setClickOperationListener(ClickOperationListener listener) {
        this.clickListener = listener;
    }

    @OnClick({R.id.icon_view, R.id.pk_matching_rotation_view})
    void onViewClick() {
        PKReport.reportPkClick();
        // With no listener set, a click is only reported.
        if (this.clickListener != null) {
            int status = NewPKManager.getInstance().getStatus();
            // in states 3 and 6 the click leaves the PK instead of opening the panel
            if (status == 3 || status == 6) {
                this.clickListener.onExitPKClick();
            } else {
                this.clickListener.onShowPKPanelClick();
            }
        }
    }

    public boolean isRedPopVisible() {
        return this.mRedPop.getVisibility() == VISIBLE;
    }

    public void resetMatchingViews() {
        this.pkMatchingRotationView.setVisibility(GONE);
        this.pkMatchingSmallIconView.setVisibility(GONE);
        this.iconView.setImageResource(R.drawable.live_icon_pk);
    }

    public void setRedPopVisible(boolean visible) {
        this.mRedPop.setVisibility(visible ? VISIBLE : GONE);
    }
}
