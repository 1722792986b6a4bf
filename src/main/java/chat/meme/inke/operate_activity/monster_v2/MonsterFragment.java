/*
 * Shows a monster for a live stream as a status animation, an overlaid one-off animation layer, a
 * gift-box layer, an HP pop-up text and a blood bar. onViewCreated creates the MonsterPresenter
 * and asks it for config, and the presenter then calls back with blood values and queues of
 * animations. The fragment plays each queue one entry at a time, removing the head and recursing
 * from the animation's end callbacks. Tapping the monster sends a fight to the presenter unless
 * the balance is 0 or a die animation is playing, as tracked by animating.
 */
package chat.meme.inke.operate_activity.monster_v2;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import chat.meme.inke.handler.PersonalInfoHandler;
import chat.meme.inke.image.FrescoControllerListener;
import chat.meme.inke.image.ImageLoader;
import chat.meme.inke.livehouse.IBroadcastBridge;
import chat.meme.inke.operate_activity.monster_v2.view.MonsterBloodView;
import chat.meme.inke.utils.CommonUtils;
import chat.meme.inke.view.dialog.ConfirmDialog;

import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.fresco.animation.drawable.AnimatedDrawable2;
import com.facebook.fresco.animation.drawable.BaseAnimationListener;
import com.fenvonor.meme.common.utils.PrefsManager;

import java.util.concurrent.CopyOnWriteArrayList;

import ludoking.chat.R;

public class MonsterFragment extends Fragment implements MonsterContract.MonsterView<Void>, View.OnClickListener {

    private TextView tipsText;
    private TextView hpText;
    private View tipsView;
    private SimpleDraweeView animView;
    private SimpleDraweeView pendingAnimView;
    private SimpleDraweeView giftBoxView;
    private MonsterBloodView bloodView;
    private MonsterContract.Presenter presenter;
    private IBroadcastBridge broadcastBridge;
    private boolean fightEnabled;
    private String statusUrl;
    private long anchorId;
    private long streamId;
    private String anchorName;
    private String casterRegion;
    /**
     * volatile because fight2 reads it on click while Fresco animation callbacks write it; true
     * only while a pending animation marked die is playing.
     */
    private volatile boolean animating = false;
    /**
     * Stored from onCreateView so onBusinessSuccess can make the parent visible.
     */
    private ViewGroup container;
    /**
     * Path last loaded into animView, compared with the presenter's path so an unchanged animation
     * is not reloaded.
     */
    private String currentStatusAnimation;

    /**
     * A zero balance sends the user to charge instead of fighting; presenter stays null until
     * onViewCreated has run.
     */
    private void fight2() {
        if (0 == PersonalInfoHandler.getUserInfo().getBalance()) {
            onChargeNeeded();
            return;
        }
        if (animating) {
            return;
        }
        if (null != presenter) {
            presenter.fight(anchorId, streamId, casterRegion);
        }
    }


    /**
     * onCreate reads back the keys written here; a missing id there defaults to -1.
     */
    public static MonsterFragment newInstance(String url, String caster_region, long anchorId, String anchorName, long streamId, boolean fightEnable) {
        final MonsterFragment fragment = new MonsterFragment();
        final Bundle args = new Bundle();
        args.putString("status_url", url);
        args.putString("anchor_name", anchorName);
        args.putString("caster_region", caster_region);
        args.putLong("anchor_id", anchorId);
        args.putLong("stream_id", streamId);
        args.putBoolean("fight_enable", fightEnable);
        fragment.setArguments(args);
        return fragment;
    }


    @SuppressLint("SetTextI18n")
    private void showHpText(int deltaBlood, final Animation.AnimationListener listener) {
        if (deltaBlood >= 0) {
            hpText.setText("HP-" + deltaBlood);
        }
        hpText.setVisibility(View.VISIBLE);
        if (getContext() != null) {
            Animation anim = AnimationUtils.loadAnimation(getContext(), R.anim.monster_blood_anim);
            anim.setFillAfter(true);
            anim.setAnimationListener(listener);
            hpText.startAnimation(anim);
        } else {
            if (null != listener) {
                listener.onAnimationEnd(null);
            }
        }
    }

    /**
     * Loads a new status animation only when the presenter's path differs from the current one.
     * The alpha swap back from the pending layer then waits for the new animation to start; an
     * unchanged path swaps at once.
     */
    private void showStatusAnimation() {
        final String newPath = presenter.getCurrentStatusAnimation();
        if (!TextUtils.equals(currentStatusAnimation, newPath)) {
            currentStatusAnimation = newPath;
            FrescoControllerListener listener = new FrescoControllerListener(null);
            listener.setAnimationListener(new BaseAnimationListener() {
                @Override
                public void onAnimationStart(AnimatedDrawable2 webPDrawable) {
                    super.onAnimationStart(webPDrawable);
                    pendingAnimView.setAlpha(0f);
                    animView.setAlpha(1.0f);
                }
            });
            ImageLoader loader = ImageLoader.with(animView);
            loader.setAutoPlayAnimations(true);
            loader.setControllerListener(listener);
            loader.setPlaceholder(0);
            loader.load(currentStatusAnimation);
        } else {
            pendingAnimView.setAlpha(0f);
            animView.setAlpha(1.0f);
        }

    }

    /**
     * Drains the list one HP pop-up at a time: changes of 5 then 3 show HP-5, then HP-3 when that
     * animation ends, and the empty list ends the chain. Only a positive change shows text and
     * moves on, and the chain stops once the fragment is detached.
     */
    private void playBloodAnimations(final CopyOnWriteArrayList<MonsterPresenter.BloodChange> list) {
        if (isDetached()) {
            return;
        }
        if (list.size() == 0) {
            return;
        }
        MonsterPresenter.BloodChange delta = list.remove(0);
        if (null == delta) {
            return;
        }
        if (delta.getBloodChanged() > 0) {
            showHpText(delta.getBloodChanged(), new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    playBloodAnimations(list);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
        }
    }

    /**
     * Plays gift-box entries in list order on giftBoxView and hides it by alpha when the list is
     * empty. A non-repeating entry is stopped at its first loop and its stop callback moves to the
     * next entry; a repeating entry moves on at each loop.
     */
    private void playGiftBoxAnimations(final CopyOnWriteArrayList<MonsterPresenter.PendingAnim> list) {
        if (null == list || list.size() == 0) {
            giftBoxView.setAlpha(0f);
            return;
        }
        final MonsterPresenter.PendingAnim giftId = list.remove(0);
        if (null != giftId) {
            FrescoControllerListener listener = new FrescoControllerListener(null);
            listener.setAnimationListener(new BaseAnimationListener() {
                @Override
                public void onAnimationFrame(AnimatedDrawable2 webPDrawable, int i) {
                    super.onAnimationFrame(webPDrawable, i);
                }

                @Override
                public void onAnimationStop(AnimatedDrawable2 webPDrawable) {
                    super.onAnimationStop(webPDrawable);
                    playGiftBoxAnimations(list);
                }

                @Override
                public void onAnimationRepeat(AnimatedDrawable2 webPDrawable) {
                    super.onAnimationRepeat(webPDrawable);
                    if (!giftId.isRepeat()) {
                        webPDrawable.stop();
                    } else {
                        playGiftBoxAnimations(list);
                    }
                }
            });
            giftBoxView.setVisibility(View.VISIBLE);
            ImageLoader loader = ImageLoader.with(giftBoxView);
            loader.setControllerListener(listener);
            loader.setAutoPlayAnimations(true);
            loader.setPlaceholder(0);
            loader.load(giftId.getPath());
            giftBoxView.setAlpha(1.0f);
        } else {
            giftBoxView.setAlpha(0f);
        }
    }

    /**
     * Plays one-off monster animations over the status layer; once the queue is empty, animating
     * is cleared and showStatusAnimation brings the status layer back.
     */
    private void playPendingAnimations(final CopyOnWriteArrayList<MonsterPresenter.PendingAnim> list) {
        if (null == list || list.size() == 0) {
            animating = false;
            showStatusAnimation();
            return;
        }
        final MonsterPresenter.PendingAnim giftId = list.remove(0);
        if (null != giftId) {
            FrescoControllerListener listener = new FrescoControllerListener(null);
            listener.setAnimationListener(new BaseAnimationListener() {

                @Override
                public void onAnimationFrame(AnimatedDrawable2 webPDrawable, int i) {
                    super.onAnimationFrame(webPDrawable, i);
                    // Layers are swapped only on the first frame, so the status animation stays
                    // visible while the new file loads.
                    if (i == 0) {
                        pendingAnimView.setAlpha(1.0f);
                        animView.setAlpha(0f);
                    }
                }

                @Override
                public void onAnimationRepeat(AnimatedDrawable2 webPDrawable) {
                    super.onAnimationRepeat(webPDrawable);
                    if (!giftId.isRepeat()) {
                        webPDrawable.stop();
                    } else {
                        playPendingAnimations(list);
                    }

                }

                @Override
                public void onAnimationStart(AnimatedDrawable2 webPDrawable) {
                    super.onAnimationStart(webPDrawable);

                }

                @Override
                public void onAnimationStop(AnimatedDrawable2 webPDrawable) {
                    super.onAnimationStop(webPDrawable);
                    if (giftId.isDie()) {
                        animating = false;
                    }
                    playPendingAnimations(list);
                }
            });
            // Fights stay blocked for the whole run of a die animation; onAnimationStop clears the
            // flag.
            animating = giftId.isDie();
            pendingAnimView.setVisibility(View.VISIBLE);
            ImageLoader loader = ImageLoader.with(pendingAnimView);
            loader.setControllerListener(listener);
            loader.setAutoPlayAnimations(true);
            loader.setPlaceholder(0);
            loader.load(giftId.getPath());
        } else {
            animating = false;
            showStatusAnimation();
        }
    }


    @Override
    public String getCasterName() {
        return anchorName;
    }

    @Override
    public void onBusinessFailed(String message) {

    }

    /**
     * Reveals the parent container once the presenter reports success.
     */
    @Override
    public void onBusinessSuccess(Void o) {
        if (null != container) {
            container.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof IBroadcastBridge) {
            broadcastBridge = (IBroadcastBridge) context;
        }
    }

    @Override
    public void onBloodChangeAnimation(CopyOnWriteArrayList<MonsterPresenter.BloodChange> bloodChangeList) {
        if (null == bloodChangeList || bloodChangeList.size() == 0) {
            return;
        }
        playBloodAnimations(bloodChangeList);
    }

    @Override
    public void onBloodChanged(float result) {
        if (result >= 0) {
            bloodView.setLeftProgress(result);
        }
    }

    @Override
    public void onBroadcast(String content) {
        if (null != broadcastBridge) {
            broadcastBridge.onShowBroadcast(content);
        }
    }

    @Override
    public void onChargeNeeded() {
        CommonUtils.startMainActivity(getContext());
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.monster_anim_view || v.getId() == R.id.monster_pending_anim) {
            if (!PrefsManager.getInstance().getBoolean("has_click_monster", false)) {
                PrefsManager.getInstance().putBoolean("has_click_monster", true);
                tipsView.setVisibility(View.GONE);
                ConfirmDialog confirmDialog = new ConfirmDialog(getContext(), false, null, getString(R.string.halloween_firstpayment_bb),
                        getString(R.string.halloween_firstpayment_yes), getString(R.string.halloween_firstpayment_no));
                confirmDialog.setOnDialogClickListener(new ConfirmDialog.OnDialogClickListener() {
                    @Override
                    public void onOkClick() {
                        fight2();
                    }
                });
                confirmDialog.setCancelable(false);
                confirmDialog.show();
            } else {
                fight2();
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final Bundle bundle = getArguments();
        if (null != bundle) {
            statusUrl = bundle.getString("status_url");
            anchorName = bundle.getString("anchor_name");
            anchorId = bundle.getLong("anchor_id", -1);
            streamId = bundle.getLong("stream_id", -1);
            fightEnabled = bundle.getBoolean("fight_enable");
            casterRegion = bundle.getString("caster_region");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.container = container;
        return inflater.inflate(R.layout.fragment_monster, container, false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (null != hpText) {
            hpText.clearAnimation();
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        broadcastBridge = null;
    }

    @Override
    public void onGiftBoxAnimation(CopyOnWriteArrayList<MonsterPresenter.PendingAnim> giftIds) {
        if (null == giftIds || giftIds.size() == 0) {
            return;
        }
        playGiftBoxAnimations(giftIds);
    }

    @Override
    public void onPendingAnimationChanged(CopyOnWriteArrayList<MonsterPresenter.PendingAnim> pendingAnims) {
        if (null == pendingAnims || pendingAnims.size() <= 0) {
            animating = false;
            showStatusAnimation();
            return;
        }
        playPendingAnimations(pendingAnims);
    }

    @Override
    public void onStatusAnimationChanged(String newPath) {
        showStatusAnimation();
    }

    @Override
    public void onStop() {
        super.onStop();
        ImageView pendingView = pendingAnimView;
        if (null != pendingView) {
            pendingView.setVisibility(View.GONE);
        }
        ImageView giftView = giftBoxView;
        if (null != giftView) {
            giftView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        tipsView = view.findViewById(R.id.monster_tips_view);
        tipsText = (TextView) view.findViewById(R.id.monster_tips_text_view);
        hpText = (TextView) view.findViewById(R.id.monster_hp_tv);
        animView = (SimpleDraweeView) view.findViewById(R.id.monster_anim_view);
        pendingAnimView = (SimpleDraweeView) view.findViewById(R.id.monster_pending_anim);
        giftBoxView = (SimpleDraweeView) view.findViewById(R.id.monster_gift_box_anim);
        bloodView = (MonsterBloodView) view.findViewById(R.id.monster_blood);
        bloodView.setLeftProgress(1f);
        animView.setOnClickListener(this);
        pendingAnimView.setOnClickListener(this);
        animView.setClickable(fightEnabled);
        pendingAnimView.setClickable(fightEnabled);

        final boolean hasClick = PrefsManager.getInstance().getBoolean("has_click_monster", false);
        tipsView.setVisibility(hasClick || !fightEnabled ? View.GONE : View.VISIBLE);

        presenter = new MonsterPresenter(this, statusUrl);
        presenter.fetchConfig(casterRegion);
        tipsText.setText(R.string.halloween_1mkillme_bb);
    }
}
