/*
 * Extends the base dock row with a crit progress bar and a tappable tips bubble, both inflated
 * into the same layout after the base children.
 */
package chat.meme.inke.gift.show.dock;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.TextView;

import chat.meme.inke.day_signin.animation.SignInAnimations;
import chat.meme.inke.link.SchemaRouter;
import chat.meme.inke.operate_activity.gift_fast_crit.GiftFastCritView;

import ludoking.chat.R;

public class CritDockView extends BaseDockView {
    private TextView tipsView;
    private GiftFastCritView progressView;

    public CritDockView(Context context) {
        this(context, null);
    }

    public CritDockView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CritDockView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Runs after super, so these children are added on top of the base dock layout.
        LayoutInflater.from(context).inflate(R.layout.crit_gift_dock, this);
        tipsView = findViewById(R.id.crit_gift_dock_tips_tv);
        progressView = findViewById(R.id.crit_gift_dock_progress);
    }

    public void setCrit(boolean crit, float progress, int max) {
        // The dock fragment passes the raw combo count as progress, so exactly 1.0 marks the first
        // step of a combo. At that step any pending hide of the bar is cancelled before the bar is
        // updated.
        if (progress == 1.0f) {
            progressView.cancelPendingHide();
        }
        progressView.updateProgress(crit, progress, max);
    }

    public void setProgressVisible(boolean visible) {
        progressView.setVisibility(visible ? VISIBLE : GONE);
    }

    public void showTips(String tips, String schema) {
        // Only one tip shows at a time; a new tip that arrives while one is still visible is
        // dropped.
        if (tipsView.getVisibility() == VISIBLE) {
            return;
        }
        tipsView.setText(tips);
        // Tapping the tip routes the given schema through SchemaRouter using this view's context.
        tipsView.setOnClickListener(v -> SchemaRouter.handleSchema(getContext(), schema));
        SignInAnimations.playScaleFadeOut(tipsView);
    }

}
