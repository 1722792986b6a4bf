/*
 * Shows a fast-send gift panel for the gift currently selected in the activity-scoped GiftVM, and
 * sends that gift repeatedly as a combo. The constructor subscribes to the selected gift and to
 * the coin and vcurrency balances, and a 20-second ComboHelper drives the countdown shown on the
 * container. Clicks pass the combo count, the selected target uids and an optional tip to
 * NormalGiftSenderPresenter. When the combo finishes, the panel hides and the selection is
 * cleared, which calls onGiftCleared through the gift observer. onDestroy must run to detach the
 * three observers, which are kept in fields for that purpose.
 */
package chat.meme.inke.gift.fast;

import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import chat.meme.inke.bean.response.UserInfo;
import chat.meme.inke.gift.GiftVM;
import chat.meme.inke.gift.IGiftItem;
import chat.meme.inke.gift.INormalGift;
import chat.meme.inke.gift.core.download.GiftUrls;
import chat.meme.inke.gift.db.GiftLevel;
import chat.meme.inke.gift.level.LevelInfoCache;
import chat.meme.inke.gift.level.model.LevelInfo;
import chat.meme.inke.gift.panel.combo.ComboHelper;
import chat.meme.inke.gift.panel.combo.IComboView;
import chat.meme.inke.gift.sender.GiftSenderPresenter;
import chat.meme.inke.gift.sender.NormalGiftSenderPresenter;
import chat.meme.inke.gift.sender.SendExtra;
import chat.meme.inke.gift.sender.TargetVm;
import chat.meme.inke.handler.PersonalInfoHandler;
import chat.meme.inke.user.BalanceViewModel;

import java.io.File;

import ludoking.chat.R;

public class NormalFastGiftHelper extends BaseFastGiftHelper<FastGiftContainer> {
    private final NormalGiftSenderPresenter senderPresenter;
    private final ComboHelper comboHelper;
    private final Observer<IGiftItem> giftObserver;
    private final GiftVM giftVm;
    private final Observer<Long> coinBalanceObserver;
    private final Observer<Long> vCurrencyBalanceObserver;
    private final BalanceViewModel balanceVm;
    private final TargetVm targetVm;

    public NormalFastGiftHelper(final FragmentActivity activity, int source_type) {
        super(activity);

        giftVm = ViewModelProviders.of(activity).get(GiftVM.class);
        targetVm = ViewModelProviders.of(activity).get(TargetVm.class);
        balanceVm = ViewModelProviders.of(activity).get(BalanceViewModel.class);

        // Diamond (vcurrency) updates reach the container only while the selected gift is priced
        // in vcurrency, so a coin gift's display is not overwritten.
        vCurrencyBalanceObserver = vdou -> {
            if (vdou != null
                    && giftContainer != null
                    && isVCurrencyGift()) {
                giftContainer.setValues(vdou);
            }
        };
        balanceVm.getDiamondsLiveData().observe(activity, vCurrencyBalanceObserver);

        // The mirror of the diamond observer: any gift whose currency is not vcurrency shows the
        // coin balance.
        coinBalanceObserver = coin -> {
            if (coin != null
                    && giftContainer != null
                    && isCoinGift()) {
                giftContainer.setValues(coin);
            }
        };
        balanceVm.getBalanceLiveData().observe(activity, coinBalanceObserver);

        // Every change of the selected gift, not just clearing it, resets the combo; onGiftCleared
        // hides the panel only when the new value is null.
        giftObserver = igiftItem -> onGiftCleared();
        giftVm.getShowingItemLiveData().observe(activity, giftObserver);

        comboHelper = new ComboHelper(new IComboView() {

            @Override
            public void onComboStart() {

            }

            @Override
            public void onComboFinish() {
                // Clearing the showing item also fires giftObserver, so onGiftCleared resets the
                // combo as a side effect.
                setContainerVisible(false);
                giftVm.setShowingItem(null);
            }

            @Override
            public void onComboProgress(int progress, int total_duration) {
                // Turns elapsed progress into remaining progress, so 30 elapsed shows as 70 left.
                NormalFastGiftHelper.this.setProgress(100 - progress);
            }

            @Override
            public void onSuspend(boolean suspend) {

            }

            @Override
            public Lifecycle getLifeCycle() {
                return activity.getLifecycle();
            }
        });
        comboHelper.setDuration(20 * 1000);

        // The inner presenter shares this comboHelper and the base class's giftCommunication, so
        // sends feed the same combo that drives the countdown.
        senderPresenter = new NormalGiftSenderPresenter(activity, new GiftSenderPresenter(comboHelper, giftCommunication, targetVm), source_type);
    }

    private IGiftItem getCurrentGift() {
        if (giftVm == null) {
            return null;
        }

        return giftVm.getShowingItemLiveData().getValue();
    }

    private String getSourceTag() {
        if (giftVm == null) {
            return null;
        }

        return giftVm.getTip();
    }

    /**
     * A gift with a null or any non-vcurrency currency counts as a coin gift; with no gift
     * selected, both this and isVCurrencyGift return false.
     */
    private boolean isCoinGift() {
        INormalGift gift = getCurrentGift();
        if (gift != null) {
            return !"vcurrency".equals(gift.getCurrency());
        }
        return false;
    }

    private boolean isVCurrencyGift() {
        INormalGift gift = getCurrentGift();
        if (gift != null) {
            return "vcurrency".equals(gift.getCurrency());
        }
        return false;
    }

    @Override
    protected int getCurrencyIconRes() {
        // With no gift selected, isCoinGift is false, so the vcurrency icon is returned.
        return isCoinGift() ? R.drawable.cmn_bbmoney_gift : R.drawable.ic_mbean_heart;
    }

    @Override
    protected String getGiftImageUrl() {
        IGiftItem gift = getCurrentGift();
        if (gift != null) {
            // Non-level gifts, and level gifts with no cached level, use level 1.
            int level = 1;
            if (gift.isLevelGift()) {                                                           //等级礼物
                LevelInfo info = LevelInfoCache.getInstance().getLevelInfo(gift.getId());
                if (info != null) {
                    level = info.level;                                                         //当前等级
                }
            }

            String url = GiftUrls.levelMsgUrl(gift, level);
            // A downloaded local file is preferred when the gift is ready and the file exists;
            // otherwise remote URLs are used.
            if (gift.isReady() && !TextUtils.isEmpty(url) && new File(url).exists()) {
                return url;
            }

            // Fallback order: the level's own message URL from the gift's level map, then the
            // gift's base message URL.
            if (gift.isLevelGift()) {                                                           //等级礼物
                SparseArray<GiftLevel> map = gift.getGiftLevelMap();
                if (map != null) {
                    GiftLevel giftLevel = map.get(level);
                    if (giftLevel != null) {
                        return giftLevel.getMsgUrl();
                    }
                }
            }

            return gift.getMsgUrl();
        }
        return null;
    }

    @Override
    protected long getPriceValue() {
        // Returns the user's current balance in the gift's currency, not the gift's price:
        // vDiamonds for vcurrency and the coin balance otherwise. It returns 0 when no gift is
        // selected or no user info is loaded.
        INormalGift gift = getCurrentGift();
        if (gift != null) {
            UserInfo userInfo = PersonalInfoHandler.getUserInfo();
            if (userInfo == null) {
                return 0L;
            }

            if ("vcurrency".equals(gift.getCurrency())) {
                return userInfo.getvDiamonds();
            } else {
                return userInfo.getBalance();
            }
        }
        return 0L;
    }

    @Override
    public void bindContainer(FastGiftContainer container) {
        super.bindContainer(container);

        // Shows the combo count carried over from the last send, so a re-bound container continues
        // the streak instead of showing zero.
        if (comboHelper != null) {
            setCount(comboHelper.getComboCount());//直播间携带上次连送
        }
    }

    @Override
    public void onReset() {
        super.onReset();
        setContainerVisible(true);              //显示界面
        IGiftItem gift = getCurrentGift();

        // Restarts the 20-second combo window for the selected gift; with no selection, only the
        // panel is shown.
        if (comboHelper != null && gift != null) {
            comboHelper.reset();
            comboHelper.startCombo(gift, gift.getId());
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);

        IGiftItem gift = getCurrentGift();
        if (comboHelper != null && gift != null) {
            setCountAnimated(comboHelper.getComboCount(), true);

            // A non-empty tip from GiftVM is attached as the send's words; otherwise extra stays
            // null.
            String tip = getSourceTag();
            SendExtra extra = null;
            if (!TextUtils.isEmpty(tip)) {
                extra = new SendExtra();
                extra.words = tip;
            }

            // Sends the current combo count with quantity 1 to the uids currently held by
            // TargetVm, tagged with the source "fast".
            senderPresenter.sendGift(gift, comboHelper.getComboCount(), 1, targetVm.getUids().getValue(), false, false, "fast", extra);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (giftVm != null) {
            giftVm.getShowingItemLiveData().removeObserver(giftObserver);
        }
        if (balanceVm != null) {
            balanceVm.getDiamondsLiveData().removeObserver(vCurrencyBalanceObserver);
            balanceVm.getBalanceLiveData().removeObserver(coinBalanceObserver);
        }
    }

    @Override
    public void onLevelChange(long gid, int to) {
        super.onLevelChange(gid, to);

        IGiftItem gift = getCurrentGift();
        // Only a level change for the displayed gift's id triggers a reload, which then picks up
        // the new level's image through getGiftImageUrl.
        if (gift != null && gift.getId() == gid) {
            refreshGiftImage();                         //等级改变刷新图片
        }
    }

    @Override
    public void onVisible(int visible) {
        super.onVisible(visible);

        // Once the base class has applied visibility, a container that is not VISIBLE stops the
        // combo timer, so the countdown does not finish while hidden.
        if (giftContainer != null && giftContainer.getVisibility() != View.VISIBLE) {
            if (comboHelper != null) {
                comboHelper.cancelTimer();
            }
        }
    }

    public boolean hasSelectedGift() {
        return giftVm != null && giftVm.getShowingItemLiveData().getValue() != null;
    }

    public void onGiftCleared() {
        if (comboHelper != null) {
            comboHelper.reset();
        }

        if (giftVm != null && giftVm.getShowingItemLiveData().getValue() == null) {
            setContainerVisible(false);
        }
    }
}
