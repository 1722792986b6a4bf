/*
 * Hosts the pet dress-up screen. It loads the user's owned dress data through the presenter, feeds
 * it to the pet view, and opens one of four bottom panels (skin, action, stage, all) where items
 * can be tried. Trial selections arrive as MePetDressBuySelectModel updates from the shared
 * MePetSelectVM, and onBuySelectChanged keeps a running target in totalMeili against the owned
 * baseline baseMeili, animating the shown number toward it. EventBus events show tips and, after a
 * purchase or reconnect, trigger refreshDressInfo, which reloads the data and pushes it to the
 * open panel and to PersonalInfoHandler's user info. When started for a result with a positive
 * streamId, the screen returns RESULT_OK on exit only if dressChanged was set.
 */
package chat.meme.inke.me_pet;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import chat.meme.infrastructure.ui.BaseDialogFragment;
import chat.meme.inke.activity.BaseActivity;
import chat.meme.inke.click.ClickThrottleListener;
import chat.meme.inke.event.EnabledStateEvent;
import chat.meme.inke.event.ReconnectEvent;
import chat.meme.inke.event.TextTypeEvent;
import chat.meme.inke.foundation.Dir;
import chat.meme.inke.grab_popular.OnDialogFragmentDismissListener;
import chat.meme.inke.handler.PersonalInfoHandler;
import chat.meme.inke.me_pet.action.MePetScreenFragment;
import chat.meme.inke.me_pet.model.MePetDressBuySelectModel;
import chat.meme.inke.me_pet.model.MePetDressInfoModel;
import chat.meme.inke.me_pet.model.MePetOperationResp;
import chat.meme.inke.me_pet.model.MePetScreenWebpModel;
import chat.meme.inke.me_pet.model.MePetSelectVM;
import chat.meme.inke.me_pet.model.MePetTryMeiLi;
import chat.meme.inke.me_pet.other.MePetOperationAdapter;
import chat.meme.inke.me_pet.presenter.IMePetPresenter;
import chat.meme.inke.me_pet.presenter.MePetPresenter;
import chat.meme.inke.me_pet.presenter.OnMePetDialogListener;
import chat.meme.inke.me_pet.view.MePetAllDressPanelFragment;
import chat.meme.inke.me_pet.view.MePetDialog;
import chat.meme.inke.me_pet.view.MePetDressPanelFragment;
import chat.meme.inke.me_pet.view.MePetRecommendDialog;
import chat.meme.inke.me_pet.view.MePetStatusDialog;
import chat.meme.inke.me_pet.view.MePetView;
import chat.meme.inke.profile.pretty.model.PrettyPreLoadData;
import chat.meme.inke.profile.pretty.presenter.PrettyPreloader;
import chat.meme.inke.utils.CommonUtils;
import chat.meme.inke.utils.DateUtils2;
import chat.meme.inke.utils.DisplayUtils;

import com.fenvonor.meme.common.utils.HashUtils;
import com.fenvonor.meme.common.utils.PrefsManager;
import com.tmall.ultraviewpager.UltraViewPager;
import com.tmall.ultraviewpager.UltraViewPagerIndicator;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.locks.ReentrantLock;

import ludoking.chat.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Also acts as the View.OnClickListener for the dress buttons; their clicks reach onClick through
 * clickListener, which is built around this activity.
 */
public class MePetDressActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Visible only while the pet's status is closed (see updateStatusText), and slid up together
     * with the panels in animatePanel.
     */
    @BindView(R.id.me_pet_status_top_view)
    TextView topStatusTxtView;
    @BindView(R.id.me_pet_status_bottom_view)
    TextView bottomStatusTxtView;
    /**
     * The three meili views work as a rolling counter: meiliCountView holds the shown value, while
     * the top or bottom view carries the incoming value during animateMeiliUp or animateMeiliDown
     * and then hides again.
     */
    @BindView(R.id.me_pet_meili_view)
    TextView meiliCountView;
    @BindView(R.id.me_pet_meili_top_view)
    TextView meiliCountTopView;
    @BindView(R.id.me_pet_meili_bottom_view)
    TextView meiliCountBottomView;
    @BindView(R.id.me_pet_operate_view)
    LinearLayout topOperateView;
    @BindView(R.id.me_pet_dress_theme_txt_view)
    TextView themeTxtView;
    @BindView(R.id.me_pet_dress_anmt_txt_view)
    TextView anmtTxtView;
    @BindView(R.id.me_pet_dress_stage_txt_view)
    TextView stageTxtView;
    @BindView(R.id.me_pet_dress_theme_view)
    ImageView themeView;
    @BindView(R.id.me_pet_dress_stage_view)
    ImageView stageView;
    @BindView(R.id.me_pet_dress_anmt_view)
    ImageView anmtView;
    /**
     * One tip line shared by the first-visit guidance, preview tips, the purchase thank-you and
     * the empty-total hint; hideTopTip and hideTipRunnable hide it.
     */
    @BindView(R.id.me_pet_tip_top_text_view)
    TextView topTipView;
    @BindView(R.id.me_pet_view)
    MePetView mePetView;
    @BindView(R.id.view_pager)
    UltraViewPager ultraViewPager;
    @BindView(R.id.me_pet_indicator)
    UltraViewPagerIndicator ultraViewPagerIndicator;
    @BindView(R.id.me_pet_goto_mine_view)
    View goToMePetView;
    /**
     * Shown once by initPetTips and hidden the first time the skin panel opens.
     */
    @BindView(R.id.me_pet_dress_guide_view)
    ImageView guideView;
    @BindView(R.id.me_pet_meili_container_view)
    LinearLayout meiliPanel;
    @BindView(R.id.me_pet_bg_view)
    ImageView backgroundView;

    /**
     * Each reference is set when its panel opens and nulled in that panel's dismiss listener;
     * refreshDressInfo checks them in this order to find the panel to update.
     */
    MePetDressPanelFragment skinPanelFragment;
    MePetDressPanelFragment animPanelFragment;
    MePetDressPanelFragment stagePanelFragment;
    MePetAllDressPanelFragment allDressFragment;
    /**
     * Kept in fields so a new run, or onDestroy, can cancel the running set.
     */
    AnimatorSet topMeiliAnimator;
    AnimatorSet bottomMeiliAnimator;
    AnimatorSet panelAnimator;

    /**
     * Unowned items currently being tried, keyed by dress id. Each entry records a
     * kind-plus-subtype tag such as "skin1" or "action3" and a count. updateMeiliCount clears it
     * whenever a panel closes or data reloads.
     */
    private Map<Integer, MePetTryMeiLi> tryMeiLiMap = new HashMap<>();
    /**
     * Read from the launching intent; it only controls whether goToMePetView is shown.
     */
    private boolean isFromOther = false;
    /**
     * Stays null until the load callback delivers data. Click handlers, the recommend listener and
     * onBuySelectChanged return early while it is null.
     */
    private MePetDressInfoModel dressInfo;
    MePetSelectVM selectVM;
    Observer<MePetDressBuySelectModel> selectObserver;
    /**
     * Zero when launched through start(). A positive value from the result-based starters lets
     * clickBack report RESULT_OK.
     */
    private long streamId;

    MePetOperationAdapter operationAdapter;

    /**
     * Held across the whole total update in onBuySelectChanged; the finally block releases it on
     * every exit, including the early returns.
     */
    private final ReentrantLock lock = new ReentrantLock();

    /**
     * displayedMeili is the number on screen, totalMeili the target including tried items, and
     * baseMeili the owned total from the server. Example: owned 100 plus a tried item worth 20
     * gives totalMeili 120, while displayedMeili stays 100 until the animation ends.
     */
    private int displayedMeili = 0;
    private int totalMeili = 0;
    private int baseMeili = 0;

    /**
     * Created at field initialisation with this activity's lifecycle, so it exists before onCreate
     * runs.
     */
    private IMePetPresenter presenter = new MePetPresenter(getLifecycle());
    private ClickThrottleListener clickListener = new ClickThrottleListener(this);
    /**
     * Set after a purchase, or after a status change while totalMeili is positive; clickBack and
     * clickReturn read it.
     */
    private boolean dressChanged = false;

    /**
     * Stops the two counter animations so a new one starts from a settled view; the panel
     * animation is cancelled separately.
     */
    private void cancelAnimators() {
        cancelAnimator(topMeiliAnimator);
        cancelAnimator(bottomMeiliAnimator);
    }

    private void cancelAnimator(AnimatorSet animator) {
        if (animator != null && animator.isRunning()) {
            animator.cancel();
        }
    }

    private void loadMyDressInfo() {

        presenter.doGetMyDressInfo(new IMePetPresenter.MePetViewCallBackListener() {
            @Override
            public void callBackMyDressInfo(MePetDressInfoModel myDressInfo) {
                // Stored before the null check, so a null result leaves dressInfo null and keeps
                // the panels from opening.
                dressInfo = myDressInfo;
                if (myDressInfo == null) return;
                List<PrettyPreLoadData.MePetDressInfo> dressList = PrettyPreloader.getInstance().getMePetDressList();
                HashMap<Integer, PrettyPreLoadData.MePetDressInfo> dressMap = PrettyPreloader.getInstance().getMePetDressMap();
                // Without preloaded dress definitions the pet is still drawn, but the counter, tip
                // and status text are left unset, since item values cannot be looked up.
                if (dressList == null || dressList.isEmpty()) {
                    mePetView.setData(false, myDressInfo.dress_ids);
                } else if (dressMap == null || dressMap.isEmpty()) {
                    mePetView.setData(false, myDressInfo.dress_ids);
                } else {
                    baseMeili = 0;
                    setBaseMeili(myDressInfo);
                    // A zero owned total shows the guidance tip.
                    if (baseMeili == 0) {
                        showTopTip(R.string.mepet_master);
                    }
                    mePetView.setData(false, myDressInfo.dress_ids);
                    mePetView.bindViewModel();
                    // Snaps the counter to the owned total and clears any trial entries.
                    updateMeiliCount(baseMeili);
                    updateStatusText(myDressInfo);
                }
            }

            @Override
            public void callBackError(int errorCode) {

            }
        });
    }

    /**
     * Shows the banner pager only when the server returns at least one position; a null or empty
     * response hides the whole container.
     */
    private void loadOperationPosition() {
        presenter.doGetOperationPosition(new IMePetPresenter.MePetViewCallBackListener() {
            @Override
            public void callBackOperation(MePetOperationResp resp) {
                if (resp == null || resp.positionInfos == null || resp.positionInfos.isEmpty()) {
                    topOperateView.setVisibility(View.GONE);
                } else {
                    operationAdapter = new MePetOperationAdapter();
                    operationAdapter.setPositionInfos(resp.positionInfos);
                    ultraViewPager.setAdapter(operationAdapter);
                    topOperateView.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    /**
     * Reloads dress data after a purchase or reconnect. Unlike loadMyDressInfo, it keeps the
     * previous dressInfo when the result is null or dress definitions are missing.
     */
    private void refreshDressInfo() {
        // Guards against event callbacks that arrive after the activity is destroyed.
        if (isDestroyed()) return;
        if (presenter == null) return;
        presenter.doGetMyDressInfo(new IMePetPresenter.MePetViewCallBackListener() {
            @Override
            public void callBackMyDressInfo(MePetDressInfoModel myDressInfo) {
                if (myDressInfo == null) return;
                HashMap<Integer, PrettyPreLoadData.MePetDressInfo> dressMap = PrettyPreloader.getInstance().getMePetDressMap();
                if (dressMap == null || dressMap.isEmpty()) {
                    mePetView.setData(false, myDressInfo.dress_ids);
                } else {
                    dressInfo = myDressInfo;
                    baseMeili = 0;
                    setBaseMeili(dressInfo);
                    updateMeiliCount(baseMeili);
                    // Only the first non-null panel, in the order skin, action, stage, all, is
                    // updated. The trailing number tells setDressData which kind it shows: 1 skin,
                    // 2 action, 3 stage, the same codes onBuySelectChanged maps to type tags.
                    if (skinPanelFragment != null) {
                        skinPanelFragment.setDressData(dressInfo, 1);
                    } else if (animPanelFragment != null) {
                        animPanelFragment.setDressData(dressInfo, 2);
                    } else if (stagePanelFragment != null) {
                        stagePanelFragment.setDressData(dressInfo, 3);
                    } else if (allDressFragment != null) {
                        allDressFragment.setDressInfo(dressInfo, baseMeili);
                    }
                    // Copies the fresh list, total and status into the shared user info so other
                    // code reads current values.
                    PersonalInfoHandler.getUserInfo().petDressList = dressInfo.dress_ids;
                    PersonalInfoHandler.getUserInfo().petCharm = baseMeili;
                    PersonalInfoHandler.getUserInfo().mePetStatus = dressInfo.status;
                }
            }
        });
    }

    /**
     * Both extras fall back to 0 and false when absent, as happens with start().
     */
    private void readIntentExtras() {
        streamId = getIntent().getLongExtra("streamId", 0);
        isFromOther = getIntent().getBooleanExtra("isFromOther", false);
    }

    private void adjustLayout() {
        float mi = (float) DisplayUtils.getScreenShortSide();
        float ma = (float) DisplayUtils.getScreenLongSide();
        // Only screens taller than 16:9 get the extra top margin. Example: 1080 by 2340 px gives
        // 2340 / 1080 ≈ 2.17, above 1.78, so the margin applies.
        if ((ma / mi) > (16f / 9)) {
            ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) mePetView.getLayoutParams();
            // Scales 180 dp by the long side relative to 640 dp, multiplying before the integer
            // division to keep precision. At density 3 with a 2340 px long side: 540 * 2340 / 1920
            // = 658 px.
            int marginTop = DisplayUtils.dpToPxDefault(180f) * DisplayUtils.getScreenLongSide() / DisplayUtils.dpToPxDefault(640f);
            // Edits the view's existing LayoutParams object in place.
            layoutParams.setMargins(0, marginTop, 0, 0);
        }

        if (isFromOther) {
            goToMePetView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Also removes any pending hideTipRunnable, so a hide scheduled for an earlier tip cannot fire
     * against a tip shown later.
     */
    private void hideTopTip() {
        if (topTipView.getVisibility() == View.VISIBLE) {
            topTipView.removeCallbacks(hideTipRunnable);
            topTipView.setVisibility(View.GONE);
        }
    }

    /**
     * Sets the counter to meiliCount without animation and records it as displayed. Clearing
     * tryMeiLiMap ends the trial session, so the next panel's trial sums start from empty.
     */
    private void updateMeiliCount(int meiliCount) {
        meiliCountTopView.setVisibility(View.GONE);
        meiliCountView.setVisibility(View.VISIBLE);
        meiliCountBottomView.setVisibility(View.GONE);
        meiliCountView.setText(CommonUtils.formatInt(meiliCount));
        displayedMeili = meiliCount;

        if (tryMeiLiMap != null && !tryMeiLiMap.isEmpty()) {
            tryMeiLiMap.clear();
        }
    }

    /**
     * The observer is kept in a field so onDestroy can remove it. EventBus registration is checked
     * first because registering the same subscriber twice throws.
     */
    private void initViewModel() {
        selectVM = ViewModelProviders.of(this).get(MePetSelectVM.class);
        selectObserver = this::onBuySelectChanged;
        selectVM.getBuySelectLiveData().observe(this, selectObserver);
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    private void setClickListeners() {
        themeView.setOnClickListener(clickListener);
        themeTxtView.setOnClickListener(clickListener);
        anmtTxtView.setOnClickListener(clickListener);
        anmtView.setOnClickListener(clickListener);
        stageView.setOnClickListener(clickListener);
        stageTxtView.setOnClickListener(clickListener);
        meiliPanel.setOnClickListener(clickListener);
    }

    /**
     * Sets up a horizontal, non-looping pager for the operation banners, with an indicator of
     * white focused dots over white_40 dots at a 2 dp radius.
     */
    private void setupUltraViewPager() {
        ultraViewPager.setScrollMode(UltraViewPager.ScrollMode.HORIZONTAL);
        //initialize ViewPager
        ultraViewPager.setFocusableInTouchMode(true);
        ultraViewPager.setSrcollSensitivity(3);
        ultraViewPager.setInfiniteLoop(false);
        ultraViewPagerIndicator.setGravity(Gravity.CENTER_HORIZONTAL);
        ultraViewPagerIndicator.setOrientation(UltraViewPager.Orientation.HORIZONTAL)
                .setFocusColor(getResources().getColor(R.color.white))
                .setNormalColor(getResources().getColor(R.color.white_40))
                .setRadius((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2, getResources().getDisplayMetrics()));

    }

    /**
     * A closed status shows the top notice and labels the bottom text mepet_makewar; otherwise the
     * notice hides and the text reads mepet_truce. Callers pass a non-null model.
     */
    private void updateStatusText(MePetDressInfoModel model) {
        topStatusTxtView.setVisibility(model.isStatusClose() ? View.VISIBLE : View.GONE);
        bottomStatusTxtView.setText(getResources().getString(model.isStatusClose() ? R.string.mepet_makewar : R.string.mepet_truce));
    }

    /**
     * Returns true if dressId is among the owned items, otherwise the passed-in value, which every
     * caller gives as false. dressInfo must be non-null.
     */
    private boolean containsDress(int dressId, boolean contained) {
        List<MePetDressInfoModel.DressInfo> myList = dressInfo.getMyDressList();
        if (!dressInfo.getMyDressList().isEmpty()) {
            for (MePetDressInfoModel.DressInfo info : myList) {
                if (info.dress_id == dressId) {
                    contained = true;
                    break;
                }
            }
        }
        return contained;
    }

    /**
     * Resets the trial target to the owned total before the panel opens. type is the panel's start
     * index: 1 from the buttons, or 8 to 10 from the recommend dialog.
     */
    private void showAnimDialog(int type) {
        totalMeili = baseMeili;
        animatePanel(true);

        animPanelFragment = MePetDressPanelFragment.newInstanceWithIndex(type);
        animPanelFragment.setDressData(dressInfo, 2);
        animPanelFragment.setDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                animPanelFragment = null;
                hideTopTip();
                // On dismiss the content slides back, the tip hides and the counter snaps to the
                // owned total, discarding any tried values.
                animatePanel(false);
                updateMeiliCount(baseMeili);
            }
        });
        animPanelFragment.show(getSupportFragmentManager(), "me_pet_anmt_tag");
    }

    /**
     * Same flow as showAnimDialog, except the panel uses its default start index and the pet view
     * is redrawn on dismiss.
     */
    private void showStageDialog() {
        totalMeili = baseMeili;
        animatePanel(true);

        stagePanelFragment = MePetDressPanelFragment.newInstance();
        stagePanelFragment.setDressData(dressInfo, 3);
        stagePanelFragment.setDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                stagePanelFragment = null;
                hideTopTip();
                animatePanel(false);
                updateMeiliCount(baseMeili);
                mePetView.refresh();
            }
        });
        stagePanelFragment.show(getSupportFragmentManager(), "me_pet_stage_tag");
    }

    /**
     * index selects the starting position: 1 from the theme buttons, or 1 to 7 from the recommend
     * dialog. Opening this panel also retires the first-visit guide image and tip.
     */
    private void showSkinDialog(int index) {
        totalMeili = baseMeili;
        animatePanel(true);

        skinPanelFragment = MePetDressPanelFragment.newInstanceWithIndex(index);
        skinPanelFragment.setDressData(dressInfo, 1);
        skinPanelFragment.setDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                skinPanelFragment = null;
                hideTopTip();
                animatePanel(false);
                updateMeiliCount(baseMeili);
                mePetView.refresh();
            }
        });
        skinPanelFragment.show(getSupportFragmentManager(), "me_pet_skin_tag");

        if (guideView != null && guideView.getVisibility() == View.VISIBLE) {
            guideView.setVisibility(View.GONE);
        }
        hideTopTip();
    }

    /**
     * Unlike the other panels, this one leaves totalMeili as it is and receives baseMeili
     * directly.
     */
    private void showAllDressDialog() {
        animatePanel(true);
        allDressFragment = MePetAllDressPanelFragment.newInstance();
        allDressFragment.setDressInfo(dressInfo, baseMeili);
        allDressFragment.setDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                allDressFragment = null;
                hideTopTip();
                animatePanel(false);
                updateMeiliCount(baseMeili);
                mePetView.refresh();
            }
        });
        allDressFragment.show(getSupportFragmentManager(), "me_pet_dress_tag");
    }

    /**
     * Sets both the owned and the target totals from total_fashion_val. A null model changes
     * nothing, so a caller that zeroed baseMeili first keeps zero.
     */
    private void setBaseMeili(MePetDressInfoModel model) {
        if (model == null) return;
        baseMeili = model.total_fashion_val;
        totalMeili = baseMeili;
    }

    /**
     * Used when the target drops below the shown value. Over 400 ms the new number moves from 15
     * dp above to 10 dp below while the old one slides 30 dp down. The end listener also runs on
     * cancel and reads totalMeili at that moment, so even a cancelled run leaves the current
     * target on screen.
     */
    private void animateMeiliUp() {

        meiliCountTopView.setText(CommonUtils.formatInt(totalMeili));
        meiliCountTopView.setTranslationY(-DisplayUtils.dpToPxDefault(15f));
        meiliCountTopView.setVisibility(View.VISIBLE);
        meiliCountView.setTranslationY(DisplayUtils.dpToPxDefault(0f));

        ObjectAnimator anim1 = ObjectAnimator.ofFloat(meiliCountTopView, View.TRANSLATION_Y, -DisplayUtils.dpToPxDefault(15f), DisplayUtils.dpToPxDefault(10f));
        ObjectAnimator anim2 = ObjectAnimator.ofFloat(meiliCountView, View.TRANSLATION_Y, 0f, DisplayUtils.dpToPxDefault(30f));
        topMeiliAnimator = new AnimatorSet();
        topMeiliAnimator.play(anim1).with(anim2);
        topMeiliAnimator.setDuration(400);
        topMeiliAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                meiliCountTopView.setVisibility(View.GONE);
                meiliCountView.setText(CommonUtils.formatInt(totalMeili));
                meiliCountView.setTranslationY(DisplayUtils.dpToPxDefault(0f));
                displayedMeili = totalMeili;
            }
        });
        topMeiliAnimator.start();
    }

    /**
     * Mirror of animateMeiliUp for a rising target: the new number rises from 20 dp below to 10 dp
     * above while the old one slides 30 dp up.
     */
    private void animateMeiliDown() {

        meiliCountBottomView.setText(CommonUtils.formatInt(totalMeili));
        meiliCountBottomView.setTranslationY(DisplayUtils.dpToPxDefault(20f));
        meiliCountBottomView.setVisibility(View.VISIBLE);
        meiliCountView.setTranslationY(0f);

        ObjectAnimator anim1 = ObjectAnimator.ofFloat(meiliCountBottomView, View.TRANSLATION_Y, DisplayUtils.dpToPxDefault(20f), -DisplayUtils.dpToPxDefault(10f));
        ObjectAnimator anim2 = ObjectAnimator.ofFloat(meiliCountView, View.TRANSLATION_Y, 0f, -DisplayUtils.dpToPxDefault(30f));
        bottomMeiliAnimator = new AnimatorSet();
        bottomMeiliAnimator.play(anim1).with(anim2);
        bottomMeiliAnimator.setDuration(400);
        bottomMeiliAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                meiliCountBottomView.setVisibility(View.GONE);
                meiliCountView.setText(CommonUtils.formatInt(totalMeili));
                meiliCountView.setTranslationY(0f);
                displayedMeili = totalMeili;
            }
        });
        bottomMeiliAnimator.start();
    }

    /**
     * Shows the full-screen recommend animation. When it is dismissed and a config came with it,
     * the recommend dialog opens and reports the user's choice to dismissListener.
     */
    private void showScreenDialog(MePetScreenWebpModel model, PrettyPreLoadData.MePetRDialogConfig config) {
        if (model == null) return;
        BaseDialogFragment fragment = MePetScreenFragment.newInstance("dress", model);
        fragment.setDismissListener(new OnDialogFragmentDismissListener() {
            @Override
            public void onDismiss() {
                if (config != null) {
                    BaseDialogFragment fragment = MePetRecommendDialog.newInstance(config);
                    fragment.setDismissListener(dismissListener);
                    fragment.showDialog(MePetDressActivity.this);
                }
            }
        });
        fragment.showDialog(this);
    }

    /**
     * Maps the chosen type to a panel: 1 to 7 open the skin panel at that index, 8 to 10 the
     * action panel, 11 the stage panel. Non-Integer results, other numbers, or missing dress data
     * do nothing. Example: a result of 9 calls showAnimDialog(9).
     */
    private OnDialogFragmentDismissListener dismissListener = new OnDialogFragmentDismissListener() {
        @Override
        public void onDismissForResult(Object obj) {
            if (!(obj instanceof Integer)) {
                return;
            }

            if (dressInfo == null) return;
            int type = (Integer) obj;
            if (type >= 1 && type <= 7) {
                showSkinDialog(type);
            } else if (type >= 8 && type <= 10) {
                showAnimDialog(type);
            } else if (type == 11) {
                showStageDialog();
            }
        }
    };

    private void checkRecommend() {
        // Skips the recommendation when the time stored under ME_PET_DRESS_RECOMMEND_TIME falls on
        // today's date; a missing value is read through getLong's default.
        long lastTime = PrefsManager.get("sp_logout_not_clear").getLong("ME_PET_DRESS_RECOMMEND_TIME");
        boolean sameToday = DateUtils2.isSameDay(System.currentTimeMillis(), lastTime);
        if (sameToday) return;

        PrettyPreLoadData.MePetRecommendInfo info = PrettyPreloader.getInstance().getMePetRecommendInfo();
        if (info == null || TextUtils.isEmpty(info.res_url)) return;
        // A .webp resource is shown only if it is already cached in the preload directory under
        // the hash of its URL; if it is not cached, nothing is shown. Other URLs are passed on as
        // they are.
        if (info.res_url.endsWith(".webp")) {
            String fileName = HashUtils.hash(info.res_url);
            String filePath = Dir.getInstance().getPreloadWebpDir() + fileName + ".webp";
            if (!TextUtils.isEmpty(filePath) && new File(filePath).exists()) {
                showScreenDialog(new MePetScreenWebpModel(info.show_time, filePath), info.dialog_config);
            }
        } else {
            showScreenDialog(new MePetScreenWebpModel(info.show_time, info.res_url), info.dialog_config);
        }
    }

    /**
     * Shows a tip without scheduling a hide. It stays until hideTopTip runs, a touch reaches the
     * activity, or an event replaces it.
     */
    private void showTopTip(int resId) {
        topTipView.setText(resId);
        topTipView.setVisibility(View.VISIBLE);
    }

    /**
     * Plain launch with no extras, so streamId stays 0 and no result is reported.
     */
    public static void start(Context context) {
        context.startActivity(new Intent(context, MePetDressActivity.class));
    }

    /**
     * Both result-based starters use request code 1222 and pass the id under the streamId key;
     * this one can also reveal the button to the user's own pet.
     */
    public static void startFromOther(Activity context, long userId, boolean isFromOther) {
        Intent intent = new Intent(context, MePetDressActivity.class);
        intent.putExtra("streamId", userId);
        intent.putExtra("isFromOther", isFromOther);
        context.startActivityForResult(intent, 1222);
    }

    /**
     * Same as startFromOther, but without the isFromOther flag.
     */
    public static void startForResult(Activity context, long userId) {
        Intent intent = new Intent(context, MePetDressActivity.class);
        intent.putExtra("streamId", userId);
        context.startActivityForResult(intent, 1222);
    }

    /**
     * Both flags live in the sp_logout_not_clear prefs and default to true. Each is cleared on the
     * first visit, so the guide image and tip appear only then.
     */
    private void initPetTips() {
        if (PrefsManager.get("sp_logout_not_clear").getBoolean("USER_PET_TIP", true)) {
            PrefsManager.get("sp_logout_not_clear").putBoolean("USER_PET_TIP", false);
        }
        if (PrefsManager.get("sp_logout_not_clear").getBoolean("USER_PET_GUIDE_TIP", true)) {
            showTopTip(R.string.mepet_master);
            guideView.setVisibility(View.VISIBLE);
            PrefsManager.get("sp_logout_not_clear").putBoolean("USER_PET_GUIDE_TIP", false);
        }
    }

    @OnClick
    public void clickBack() {
        // RESULT_OK is set only for launches with a positive streamId after a change; otherwise
        // the caller gets the default result.
        if (streamId > 0 && dressChanged) {
            setResult(Activity.RESULT_OK);
        }
        finish();
    }

    /**
     * Behaves the same as clickBack.
     */
    @OnClick
    public void clickReturn() {
        if (streamId > 0 && dressChanged) {
            setResult(Activity.RESULT_OK);
        }
        finish();
    }

    @OnClick
    public void clickRule() {
        MePetDialog dialog = new MePetDialog(this, R.style.Theme_Dialog);
        dialog.show();
    }

    /**
     * Recomputes totalMeili for each trial change the panels report, then animates the counter
     * toward it. Type 5 is ignored, and a dress missing from the preloaded map changes nothing.
     */
    public void onBuySelectChanged(MePetDressBuySelectModel model) {
        if (model == null) return;
        if (dressInfo == null) return;
        if (model.getType() == 5) return;
        try {
            lock.lock();
            HashMap<Integer, PrettyPreLoadData.MePetDressInfo> map = PrettyPreloader.getInstance().getMePetDressMap();
            if (map == null || map.isEmpty() || !map.containsKey(model.getDressId()))
                return;

            // Action items of subtype 3 carry a count, and re-adding replaces the old count's
            // value. Example: an item worth 10 tried with count 2 adds 20; a later count of 3
            // takes off 20 and adds 30.
            if (model.getType() == 2 && model.getSubType() == 3) {
                if (model.isAdd()) {
                    if (tryMeiLiMap.containsKey(model.getDressId())) {
                        MePetTryMeiLi li = tryMeiLiMap.get(model.getDressId());
                        totalMeili -= map.get(model.getDressId()).fashion_val * li.getNum();
                    }
                    totalMeili += map.get(model.getDressId()).fashion_val * model.getNum();
                    tryMeiLiMap.put(model.getDressId(),
                            new MePetTryMeiLi("action" + model.getSubType(), model.getNum()));
                } else {
                    if (tryMeiLiMap.containsKey(model.getDressId())) {
                        MePetTryMeiLi li = tryMeiLiMap.get(model.getDressId());
                        totalMeili -= map.get(model.getDressId()).fashion_val * li.getNum();
                        tryMeiLiMap.remove(model.getDressId());
                    }
                }
            } else if (!containsDress(model.getDressId(), false)) {
                // Builds the kind prefix that, joined with the subtype, tags the entry in
                // tryMeiLiMap; owned dresses skip this branch because their value is already in
                // baseMeili.
                String type = "";
                if (model.getType() == 1) type = "skin";
                else if (model.getType() == 3) type = "stage";
                else if (model.getType() == 2) type = "action";

                if (model.isAdd()) {
                    int total = 0;
                    // Skins and stages of one subtype exclude each other, so the total is rebuilt
                    // as base + new item + every other tried item. Example: base 100, a skin worth
                    // 20 tried, then another skin of the same subtype worth 30: the first is
                    // dropped and the total becomes 100 + 30 = 130.
                    if (model.getType() == 1 || model.getType() == 3) {
                        // a newly tried skin or stage replaces an unowned tried one of the same kind
                        Integer replacedId = null;
                        for (int id : tryMeiLiMap.keySet()) {
                            MePetTryMeiLi li = tryMeiLiMap.get(id);
                            if (replacedId == null && li != null && TextUtils.equals(li.getType(), type + model.getSubType())) {
                                if (!containsDress(id, false)) {
                                    totalMeili -= map.get(id).fashion_val;
                                    // Removed after the loop, since removing from the HashMap
                                    // while iterating its key set would throw
                                    // ConcurrentModificationException.
                                    replacedId = id;
                                    continue;
                                }
                            }
                            // A null record counts once.
                            total += map.get(id).fashion_val * (li != null ? li.getNum() : 1);
                        }
                        if (replacedId != null) {
                            tryMeiLiMap.remove(replacedId);
                        }
                        totalMeili = baseMeili + map.get(model.getDressId()).fashion_val + total;
                    } else {
                        // Other kinds simply add their value on top of the current target.
                        totalMeili += map.get(model.getDressId()).fashion_val;
                    }
                    tryMeiLiMap.put(model.getDressId(), new MePetTryMeiLi(type + model.getSubType(), 1));
                } else {
                    // Removal subtracts the item's single value.
                    tryMeiLiMap.remove(model.getDressId());
                    totalMeili -= map.get(model.getDressId()).fashion_val;
                }
            }

            // Cancelling fires the end listener, which sets displayedMeili to the new totalMeili.
            // So a change during a running animation makes the counter jump straight to the new
            // value, and the check below returns.
            cancelAnimators();
            if (totalMeili == displayedMeili) return;
            // A higher target slides the numbers upward (animateMeiliDown); a lower one slides
            // them downward (animateMeiliUp).
            if (totalMeili > displayedMeili) {
                animateMeiliDown();
            } else if (totalMeili < displayedMeili) {
                animateMeiliUp();
            }
        } finally {
            lock.unlock();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPreviewActionTipEvent(TextTypeEvent event) {
        topTipView.removeCallbacks(hideTipRunnable);
        topTipView.setText(event.text);
        topTipView.setVisibility(View.VISIBLE);
        topTipView.postDelayed(hideTipRunnable, event.type);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBuySuccessEvent(EnabledStateEvent event) {
        if (event.enabled) {
            topTipView.removeCallbacks(hideTipRunnable);
            topTipView.setText(R.string.mepet_master_thankyou);
            topTipView.setVisibility(View.VISIBLE);
            topTipView.postDelayed(hideTipRunnable, 10_000);
        }

        dressChanged = true;
        refreshDressInfo();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBorderEvent(ReconnectEvent event) {
        refreshDressInfo();
    }

    @Override
    public void onBackPressed() {
        clickBack();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getAction();
        if (action == MotionEvent.ACTION_UP) {
            hideTopTip();
        }

        return super.onTouchEvent(event);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case 1223:
                PrettyPreloader.getInstance().requestPreload(true);
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_me_pet);
        ButterKnife.bind(this);

        setTranslucentStatusBar();
        readIntentExtras();
        adjustLayout();
        initPetTips();
        loadMyDressInfo();
        setClickListeners();
        initViewModel();
        setupUltraViewPager();
        loadOperationPosition();

        checkRecommend();
    }

    @Override
    protected void onDestroy() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        if (selectVM != null) {
            selectVM.getBuySelectLiveData().removeObserver(selectObserver);
        }
        if (topTipView != null) {
            topTipView.removeCallbacks(hideTipRunnable);
        }
        cancelAnimators();
        cancelAnimator(panelAnimator);
        super.onDestroy();
    }

    /**
     * Show slides the background, pet view, status text and tip up 100 dp and the meili panel up
     * 138 dp; hide runs them back from those offsets to 0, over 200 ms. The previous panel
     * animation is cancelled first so a quick close and reopen never runs two sets on the same
     * views.
     */
    private void animatePanel(boolean show) {
        ObjectAnimator topAnim = ObjectAnimator.ofFloat(topStatusTxtView, View.TRANSLATION_Y, show ? 0 : -DisplayUtils.dpToPxDefault(100), show ? -DisplayUtils.dpToPxDefault(100) : 0);
        ObjectAnimator bgAnim0 = ObjectAnimator.ofFloat(backgroundView, View.TRANSLATION_Y, show ? 0 : -DisplayUtils.dpToPxDefault(100), show ? -DisplayUtils.dpToPxDefault(100) : 0);
        ObjectAnimator bgAnim = ObjectAnimator.ofFloat(mePetView, View.TRANSLATION_Y, show ? 0 : -DisplayUtils.dpToPxDefault(100), show ? -DisplayUtils.dpToPxDefault(100) : 0);
        ObjectAnimator meiliAnim = ObjectAnimator.ofFloat(meiliPanel, View.TRANSLATION_Y, show ? 0 : -DisplayUtils.dpToPxDefault(138), show ? -DisplayUtils.dpToPxDefault(138) : 0);
        ObjectAnimator tipAnim = ObjectAnimator.ofFloat(topTipView, View.TRANSLATION_Y, show ? 0 : -DisplayUtils.dpToPxDefault(100), show ? -DisplayUtils.dpToPxDefault(100) : 0);

        cancelAnimator(panelAnimator);

        panelAnimator = new AnimatorSet();
        panelAnimator.play(bgAnim).with(bgAnim0).with(meiliAnim).with(tipAnim).with(topAnim);
        panelAnimator.setDuration(200);
        panelAnimator.start();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.me_pet_dress_anmt_txt_view:
            case R.id.me_pet_dress_anmt_view:
                hideTopTip();
                if (dressInfo == null) return;
                showAnimDialog(1);
                break;
            case R.id.me_pet_dress_stage_txt_view:
            case R.id.me_pet_dress_stage_view:
                hideTopTip();
                if (dressInfo == null) return;
                showStageDialog();
                break;
            case R.id.me_pet_dress_theme_txt_view:
            case R.id.me_pet_dress_theme_view:
                if (dressInfo == null) return;
                showSkinDialog(1);
                break;
            case R.id.me_pet_meili_container_view:
                if (dressInfo == null) return;
                showAllDressDialog();
                break;
        }
    }

    @OnClick
    public void onClickStatus() {
        if (dressInfo == null) return;
        int status = dressInfo.status;
        MePetStatusDialog dialog = new MePetStatusDialog(this, R.style.Theme_Dialog);
        dialog.setListener(new OnMePetDialogListener() {
            @Override
            public void onDialogButton() {
                presenter.doModifyStatus(status == 0 ? 1 : 0, new IMePetPresenter.MePetViewCallBackListener() {
                    @Override
                    public void callBackSuccess() {
                        dressInfo.status = (status == 0 ? 1 : 0);
                        updateStatusText(dressInfo);
                        PersonalInfoHandler.getUserInfo().mePetStatus = dressInfo.status;
                        if (totalMeili > 0) {
                            dressChanged = true;
                        }
                    }
                });
            }
        });
        dialog.showStatus(status);
    }

    /**
     * Posted with a delay by the tip events. It does nothing once the activity is finishing, and
     * onDestroy removes it.
     */
    private Runnable hideTipRunnable = new Runnable() {
        @Override
        public void run() {
            if (isFinishing()) {
                return;
            }
            hideTopTip();
        }
    };

}
