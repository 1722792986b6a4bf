/*
 * Shows a one-line achievement-collect tip that fades and slides into place, hides itself 15
 * seconds after the entry animation ends, and on tap either opens AchievementCollectDialog or
 * routes linkUrl through SchemaRouter. attach must run before show, because it binds contentView
 * and animView and sets rootView; without it show returns at the contentView check. setLinkAndKey
 * should come before show, since key picks the tip text and linkUrl decides what a tap does. The
 * single handler holds only the auto-hide callback, so each removeCallbacksAndMessages(null) here
 * cancels a pending hide; release clears it along with the context and guard listener.
 */
package chat.meme.inke.achievement.collect;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import chat.meme.inke.guard_299.services.OnMagicGuardListener;
import chat.meme.inke.link.SchemaRouter;
import chat.meme.inke.manager.OperateResourceManager;
import chat.meme.inke.utils.DisplayUtils;

import java.lang.ref.WeakReference;

import ludoking.chat.R;

public class AchievementCollectEnterView {
    @BindView(R.id.achievement_collect_msg_view)
    TextView contentView;
    @BindView(R.id.achievement_collect_anim_view)
    View animView;
    private WeakReference<Context> contextRef;
    private View rootView;
    /**
     * Created with the constructing thread's Looper, so this object must be built on a thread that
     * has one, normally the main thread.
     */
    private Handler handler = new Handler();
    /**
     * Starting translationY of animView for the entry slide; show sets it from 42dp before each
     * animation.
     */
    private int slideOffset;
    private String linkUrl;
    /**
     * Picks the tip text in show and is the value compared by matchesKey.
     */
    private String key;
    private OnMagicGuardListener guardListener;
    /**
     * Kept from show only to be passed to AchievementCollectDialog.showDialog on tap.
     */
    private boolean dialogFlag;


    private void startEntryAnimation() {
        // Drops a hide left over from an earlier show so it cannot close this new entry early.
        handler.removeCallbacksAndMessages(null);
        rootView.clearAnimation();
        ObjectAnimator transAnim = ObjectAnimator.ofFloat(animView, View.TRANSLATION_Y, slideOffset, 0);
        ObjectAnimator fadeAnim = ObjectAnimator.ofFloat(animView, View.ALPHA, 0, 1);
        AnimatorSet set = new AnimatorSet();
        set.play(fadeAnim).with(transAnim);
        set.setDuration(300);
        set.start();

        // The 15 s auto-hide is armed when the 300 ms fade and slide finish, not when show is
        // called.
        set.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // Clears again so that if two entry animations end, only one hide stays pending.
                handler.removeCallbacksAndMessages(null);
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        hide();
                    }
                }, 15000);
            }
        });
    }

    public void attach(View root, Context context) {
        // ButterKnife fails here if the root lacks the bound ids.
        ButterKnife.bind(this, root);
        this.rootView = root;
        contextRef = new WeakReference<>(context);
    }

    public void hide() {
        try {
            // Calls made before attach have no root and do nothing.
            if (rootView == null) {
                return;
            }
            handler.removeCallbacksAndMessages(null);
            //动画
            rootView.clearAnimation();
            ObjectAnimator animator = ObjectAnimator.ofFloat(animView, View.ALPHA, 1, 0);
            animator.setDuration(100);
            animator.start();
            rootView.setVisibility(View.GONE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public boolean matchesKey(String key) {
        // An empty or null stored key never matches, so before setLinkAndKey both matchesKey(null)
        // and matchesKey("") return false.
        if (TextUtils.isEmpty(this.key)) {
            return false;
        }
        return TextUtils.equals(this.key, key);
    }

    public boolean isVisible() {
        if (rootView == null) {
            return false;
        }
        return rootView.getVisibility() == View.VISIBLE;
    }

    public void release() {
        try {
            // After this, onClick returns at its first check, so taps no longer open anything.
            contextRef = null;
            guardListener = null;
            handler.removeCallbacksAndMessages(null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setGuardListener(OnMagicGuardListener listener) {
        guardListener = listener;
    }

    public void setLinkAndKey(String link, String key) {
        linkUrl = link;
        this.key = key;
    }

    /**
     * testFlag picks the shared collectBeginContentChat instead of the tip for key. Nothing is
     * shown if no achievement data is loaded or the chosen tip is empty.
     */
    public void show(boolean testFlag, boolean dialogFlag) {
        try {
            if (contentView == null) {
                return;
            }
            // Without loaded achievement data there is no text to show, so the view keeps its
            // current visibility.
            if (OperateResourceManager.getInstance().getAchievementData() == null) {
                return;
            }
            this.dialogFlag = dialogFlag;
            // Made visible before the tip is known; an empty tip below switches it back to GONE.
            rootView.setVisibility(View.VISIBLE);
            String tips = OperateResourceManager.getInstance().getAchievementData().collectBeginContentChat;
            if (!testFlag) {
                tips = OperateResourceManager.getInstance().getAchievementData().getContentByKey(key, false);
            }
            if (TextUtils.isEmpty(tips)) {
                rootView.setVisibility(View.GONE);
                return;
            }
            contentView.setText(tips);
            slideOffset = DisplayUtils.dpToPxDefault(42.0F);
            startEntryAnimation();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @OnClick(R.id.achievement_collect_root)
    public void onClick() {
        // The context is held weakly; if it was collected or release cleared it, the tap does
        // nothing.
        if (contextRef == null || contextRef.get() == null) {
            return;
        }
        try {
            // The banner closes first, so it is already going away while the dialog or routed
            // screen opens.
            hide();
            // With no link, the tap opens the collect dialog with the guard listener and the
            // dialogFlag given to show; otherwise linkUrl is handed to SchemaRouter.
            if (TextUtils.isEmpty(linkUrl)) {
                AchievementCollectDialog dialog = new AchievementCollectDialog(contextRef.get(), R.style.Theme_Dialog);
                dialog.setGuardListener(guardListener);
                dialog.showDialog(dialogFlag);
                return;
            }
            SchemaRouter.handleSchema(contextRef.get(), linkUrl);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
