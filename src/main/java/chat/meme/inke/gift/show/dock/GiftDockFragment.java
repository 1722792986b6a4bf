/*
 * Drives two gift dock rows. GiftDockManager offers each incoming gift message through onDockJoin.
 * The fragment then binds the message into a free row, updates a row already showing the same
 * combo, lets the viewer's own gift take row 0, or refuses it so the manager queues it. A bound
 * row raises its combo count one step every 300 ms through handler message 2. After a hold,
 * message 1 either polls the manager's queue for the next gift or slides the row out and frees it.
 * Ticket events show tips on rows whose sender matches.
 */
package chat.meme.inke.gift.show.dock;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.BaseInterpolator;

import androidx.annotation.IntDef;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import chat.meme.inke.bean.FansBorderInfo;
import chat.meme.inke.event.ShowUserCardEvent;
import chat.meme.inke.gift.IGiftItem;
import chat.meme.inke.gift.core.download.GiftUrls;
import chat.meme.inke.gift.db.GiftDesc;
import chat.meme.inke.gift.db.GiftLevel;
import chat.meme.inke.gift.holder.GiftItemHolder;
import chat.meme.inke.gift.rtmmessage.CustomTicketRtm;
import chat.meme.inke.helpers.NobleUtils;
import chat.meme.inke.rtm.GiftSendMessage;
import chat.meme.inke.utils.LocaleUtils;
import chat.meme.inke.utils.LoginSessionManager;

import java.io.File;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.ref.WeakReference;
import java.util.HashMap;

import ludoking.chat.R;

import org.greenrobot.eventbus.EventBus;

/**
 * 送礼 Dock 队列与动画控制器，负责维护双坑位展示逻辑及礼物暴力模式触发。
 */
public class GiftDockFragment extends Fragment implements GiftDockManager.OnDockChangeListener, GiftDockManager.OnTicketChangeListener {

    /**
     * Holds the fragment weakly so delayed dock messages do not keep a destroyed fragment alive; a
     * message that arrives after the fragment is collected is dropped.
     */
    private static class DockHandler extends Handler {
        private final WeakReference<GiftDockFragment> fragmentRef;

        public DockHandler(GiftDockFragment fragment) {
            fragmentRef = new WeakReference<>(fragment);
        }

        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            GiftDockFragment fragment = fragmentRef.get();
            if (fragment == null) {
                return;
            }

            switch (msg.what) {
                // Message 1 ends a row's hold, with arg1 as the slot index. A queued message
                // replaces the row, and the row slides only when the new message is a different
                // combo from the one shown.
                case 1:
                    GiftSendMessage nextDockData = GiftDockManager.getInstance().pollDock();
                    if (nextDockData != null) {
                        DockSlot<GiftSendMessage, CritDockView> slot = fragment.slots[msg.arg1];
                        fragment.replaceDock(msg.arg1, slot.view, nextDockData,
                                !fragment.isSameDock(slot.data, nextDockData));
                        slot.data = nextDockData;
                    } else {
                        // The queue is empty, so the row slides out and turns INVISIBLE when the
                        // slide ends. Its data is cleared at once, so the next onDockJoin sees the
                        // slot as free.
                        CritDockView view = fragment.slots[msg.arg1].view;
                        fragment.slideOut(fragment.slots[msg.arg1].view, new AnimatorListenerAdapter() {
                            @Override
                            public void onAnimationEnd(Animator animation) {
                                super.onAnimationEnd(animation);
                                view.setVisibility(View.INVISIBLE);
                            }
                        });
                        // 延迟隐藏并标记空闲，若期间无新礼物 slot.data 保持为 null
                        fragment.slots[msg.arg1].data = null;
                    }

                    break;
                // Message 2 raises the combo count. arg2 is the count last shown, so the row
                // displays arg2 + 1 and schedules the next step itself.
                case 2:
                    DockSlot<GiftSendMessage, CritDockView> slot = fragment.slots[msg.arg1];
                    if (slot != null && slot.data != null) {
                        fragment.scheduleComboCount(msg.arg1, slot.view, slot.data, msg.arg2 + 1, true);
                    }
                    break;
                default:
                    // ignore
            }
        }
    }

    @Retention(RetentionPolicy.SOURCE)
    @IntDef({DIRECTION_LEFT, DIRECTION_RIGHT})
    private @interface AnimDirection {
    }

    /**
     * Used as a multiplier of the view width: -1 moves the row one width to the left, and 0
     * returns it to its laid-out position.
     */
    private final static int DIRECTION_LEFT = -1;
    private final static int DIRECTION_RIGHT = 0;

    /**
     * 单个 Dock 坑位，持有动画视图与当前展示数据。
     */
    private class DockSlot<DATA, V extends BaseDockView> {
        /**
         * The message this row currently shows, or null when the slot is free.
         */
        DATA data;
        V view;

        /**
         * Set once the combo surprise event has been posted for this row; replaceDock clears it
         * each time the row gets a new binding.
         */
        boolean effectTriggered;

        public DockSlot(DATA data, V view) {
            this.data = data;
            this.view = view;
        }
    }

    /**
     * Per-fragment cache of File.exists results keyed by path. A path found missing is reported
     * missing until onDestroyView clears the cache.
     */
    private final HashMap<String, Boolean> fileExistsCache = new HashMap<>();

    private DockHandler handler;
    /**
     * Always two slots, filled in onViewCreated before the manager listeners are registered, so 0
     * and 1 are the only slot indexes carried in handler messages.
     */
    private DockSlot<GiftSendMessage, CritDockView>[] slots = new DockSlot[2];

    private class DockClickListener implements View.OnClickListener {
        private final int slotIndex;

        private DockClickListener(int slotIndex) {
            this.slotIndex = slotIndex;
        }

        @Override
        public void onClick(View v) {
            // Reads the slot at click time, so a tap opens the card of whoever the row shows now;
            // tapping a freed row does nothing.
            GiftSendMessage data = slots[slotIndex].data;
            if (data != null) {
                ShowUserCardEvent event = new ShowUserCardEvent(data.getSenderUid(), true);
                EventBus.getDefault().post(event);
            }
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_gift_dock, container, false);
    }

    private void slideIn(View view, Animator.AnimatorListener listener) {
        animateTranslation(view, DIRECTION_RIGHT, listener);
    }

    private void slideOut(View view, Animator.AnimatorListener listener) {
        animateTranslation(view, DIRECTION_LEFT, listener);
    }

    private void animateTranslation(View view, @AnimDirection int direction, Animator.AnimatorListener listener) {
        BaseInterpolator interpolator;
        if (direction == DIRECTION_LEFT) {
            interpolator = new AccelerateInterpolator();
        } else {
            interpolator = new AccelerateDecelerateInterpolator();
        }


        // Any running animation is cancelled first, so a slide-in and a slide-out never compete
        // for translationX. A slide-in takes 300 ms and eases in and out; a slide-out takes 50 ms
        // and accelerates.
        view.clearAnimation();
        view.animate().cancel();
        view.animate().translationX(view.getWidth() * direction)
                .setDuration(direction == DIRECTION_RIGHT ? 300 : 50)
                .setInterpolator(interpolator)
                .setListener(listener)
                .start();
    }

    /**
     * Posts a GiftItemHolder for the surprise effect at most once per row binding. Example with
     * getComboSurpriseFrom 10: counts 1 to 9 do nothing, count 10 posts the event, and counts 11
     * and up find effectTriggered already set and skip.
     */
    private void maybeTriggerComboSurprise(int slotIndex, IGiftItem giftItem, int count) {
        // 只处理 Combo 礼物特效配置
        int surpriseEffect = giftItem.getComboSurpriseEffect();
        if (surpriseEffect == 1 || surpriseEffect == 2) {
            // 门槛未配置时跳过触发
            long triggerLimit = giftItem.getComboSurpriseFrom();
            if (triggerLimit > 0 && count >= triggerLimit) {
                if (!slots[slotIndex].effectTriggered) {
                    slots[slotIndex].effectTriggered = true;
                    EventBus.getDefault().post(new GiftItemHolder(giftItem));
                }
            }
        }
    }

    private boolean fileExists(String path) {
        Boolean cache = fileExistsCache.get(path);
        if (cache == null) {
            // 缓存磁盘检查结果，避免在 UI 更新时重复 IO
            cache = new File(path).exists();
            fileExistsCache.put(path, cache);
        }
        return cache;
    }

    /**
     * A won lucky gift shows the extra gift item instead of the gift that was sent.
     */
    private IGiftItem resolveGiftItem(GiftSendMessage data) {
        if (data.isLuckyGiftWon()) {
            return data.getExtraGiftItem();
        } else {
            return data.getGiftItem();
        }
    }

    private boolean isComboGift(GiftSendMessage data) {
        IGiftItem item = resolveGiftItem(data);
        if (item != null && item.isCombo()) {
            return true;
        }
        return false;
    }

    /**
     * A crit combo needs an item that is both combo and crit, with surprise effect 1 or 2, and a
     * number that is at least 1 and no greater than the surprise threshold. Example with threshold
     * 10: number 5 qualifies but number 11 does not, so the progress bar shows only while the
     * combo is still climbing toward the threshold.
     */
    private boolean isCritCombo(GiftSendMessage data) {
        IGiftItem item = resolveGiftItem(data);

        boolean isCritEffect = false;
        boolean withinSurpriseFrom = false;

        if (item != null
                && data.getNumber() >= 1
                && item.isCombo()
                && item.isCrit()
                && (item.getComboSurpriseEffect() == 1 ||
                item.getComboSurpriseEffect() == 2)
        ) {
            isCritEffect = true;
        }

        if (item != null && data.getNumber() <= item.getComboSurpriseFrom()) {
            withinSurpriseFrom = true;
        }
        return isCritEffect && withinSurpriseFrom;
    }

    /**
     * Two messages belong to the same row when sender, receiver, combo id and lucky flag all
     * match, and so do the gift ids. If data1 is a won lucky gift, the original gift ids are
     * compared instead. A null on either side never matches.
     */
    private boolean isSameDock(GiftSendMessage data1, GiftSendMessage data2) {
        if (data1 == null || data2 == null) {
            return false;
        }
        if (data1.getSenderUid() == data2.getSenderUid()
                && data1.getReceiverUid() == data2.getReceiverUid()
                && data1.getComboId() == data2.getComboId()
                && data1.getLuckyGift() == data2.getLuckyGift()
        ) {
            if (data1.isLuckyGiftWon()) {
                return data1.getOrigGiftId() == data2.getOrigGiftId();
            } else {
                return data1.getGiftId() == data2.getGiftId();
            }
        }
        return false;
    }

    private boolean isSelfDock(GiftSendMessage data) {
        if (data == null) {
            return false;
        }
        return data.getSenderUid() == LoginSessionManager.getUid();
    }

    /**
     * Binds the data first, then slides the row in; the row becomes VISIBLE only when the slide
     * starts.
     */
    private void showDock(int slotIndex, CritDockView view, GiftSendMessage data, boolean animate) {
        bindDock(slotIndex, view, data, animate);
        slideIn(view, new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                // 动画开始时再显示控件
                view.setVisibility(View.VISIBLE);
            }
        });
    }

    private void bindDock(int slotIndex, CritDockView view, GiftSendMessage data, boolean animate) {
        // A baron-level invisible sender is masked: the row shows a fixed avatar, no borders, a
        // generic nickname and a fixed name colour instead of the sender's own details.
        if (NobleUtils.isBaron(data.invisible)) {
            view.setPortrait(NobleUtils.getInvisibleAvatarRes());
            view.setFansBorder(null);
            view.setNobleBorder(-1);
            view.setUserName(NobleUtils.getNicknameText(getContext(), 0L));
            view.setUserNameColor(Color.parseColor("#ebb57f"));
        } else {
            FansBorderInfo fansBorderInfo = data.getFansBorderInfo();
            // A valid fans border takes precedence; the noble border shows only when there is no
            // fans border.
            if (fansBorderInfo != null && fansBorderInfo.valid()) {
                view.setFansBorder(fansBorderInfo.url1);
                view.setNobleBorder(-1);
            } else {
                view.setFansBorder(null);
                view.setNobleBorder(data.noble);
            }
            view.setPortrait(data.getPortaitUrl());
            view.setUserName(data.getNickname());
            view.setUserNameColor(Color.WHITE);
        }

        IGiftItem item = resolveGiftItem(data);
        if (item == null) {
            updateComboState(slotIndex, view, data, animate);
            return;
        }

        String text;
        String receiver = data.receiverNick;
        boolean isMultiGift;
        // States 4 and 8 always count as a multi-gift, and state 16 counts only when playState is
        // positive. A multi-gift with a receiver nickname shows the multi_gift3 text. Otherwise
        // the row shows the gift's own action text, falling back to send_gift.
        switch (data.cachedState) {
            case 4:
            case 8:
                isMultiGift = true;
                break;
            case 16:
                isMultiGift = data.playState > 0;
                break;
            default:
                isMultiGift = false;
                break;
        }
        if (isMultiGift && !TextUtils.isEmpty(receiver)) {
            text = getString(R.string.multi_gift3, receiver);
        } else {
            GiftDesc desc = item.getDesc();
            if (desc != null && !TextUtils.isEmpty(desc.getAction())) {
                text = desc.getAction();
            } else {
                text = getString(R.string.send_gift);
            }
        }
        view.setGiftName(text);

        String imageUrl;
        // Only level gifts use the message's level; all other gifts use level 1.
        boolean isLevelGift = item.isLevelGift();
        int level = 1;
        if (isLevelGift) {
            level = data.giftLevel;
        }
        // 更新礼物icon
        String localPath;
        // The icon source is chosen in this order: the local file for this level if it exists on
        // disk, then the level's msg url from the level map, then the item's own msg url.
        view.resetGiftIcon();
        localPath = GiftUrls.levelMsgUrl(item, level);
        if (!TextUtils.isEmpty(localPath) && fileExists(localPath)) {
            view.setGiftImage(localPath);
        } else {
            SparseArray<GiftLevel> propsMap = item.getGiftLevelMap();
            if (isLevelGift && propsMap != null) {
                GiftLevel props = propsMap.get(level);
                if (props != null) {
                    imageUrl = props.getMsgUrl();
                    view.setGiftImage(imageUrl);
                } else {
                    imageUrl = item.getMsgUrl();
                    view.setGiftImage(imageUrl);
                }
            } else {
                imageUrl = item.getMsgUrl();
                view.setGiftImage(imageUrl);
            }
        }
        updateComboState(slotIndex, view, data, animate);
    }

    private void replaceDock(int slotIndex, CritDockView view, GiftSendMessage data, boolean animate) {
        // 取消已有的延迟操作
        handler.removeMessages(1, String.valueOf(slotIndex).intern());
        handler.removeMessages(2, String.valueOf(slotIndex).intern());
        // 重置特效触发标志
        slots[slotIndex].effectTriggered = false;

        // A visible row with animate slides out, rebinds without the count bounce and slides back
        // in. A visible row without animate rebinds with the count animation and slides in. A
        // hidden row rebinds without the count animation and slides in.
        if (view.getVisibility() == View.VISIBLE) {
            if (animate) {
                slideOut(view, new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        bindDock(slotIndex, view, data, false);
                        slideIn(view, null);
                    }
                });
            } else {
                showDock(slotIndex, view, data, true);
            }
        } else {
            showDock(slotIndex, view, data, false);
        }
    }

    /**
     * Shows delayedCount, then schedules either the next count step or the end-of-row hold.
     * Example with data.count 3 starting at 1: the row shows 1, 2 and 3 at 300 ms intervals.
     * Message 1 then fires 1200 ms later for a combo gift, or 2000 ms later for any other gift.
     */
    private void scheduleComboCount(int slotIndex, CritDockView view, GiftSendMessage data, int delayedCount, boolean animate) {
        view.setGiftCount(delayedCount, animate);
        if (isCritCombo(data)) {
            // The progress value passed is the count itself, with the surprise threshold as the
            // maximum.
            view.setCrit(true, delayedCount, resolveGiftItem(data).getComboSurpriseFrom());
        }
        if (isComboGift(data)) {
            maybeTriggerComboSurprise(slotIndex, resolveGiftItem(data), delayedCount);
        }
        int count = data.count;
        if (count > 1 && delayedCount < count) {
            handler.removeMessages(2, String.valueOf(slotIndex).intern());
            handler.sendMessageDelayed(handler.obtainMessage(2, slotIndex, delayedCount, String.valueOf(slotIndex).intern()), 300);
        } else {
            // combo count达到整条消息数量，或单个礼物时，延时移出 view
            handler.removeMessages(1, String.valueOf(slotIndex).intern());
            handler.sendMessageDelayed(
                    handler.obtainMessage(1, slotIndex, -1, String.valueOf(slotIndex).intern()),
                    isComboGift(data) ? 1200L : 2000L
            );
        }
    }

    private void updateComboState(int slotIndex, CritDockView view, GiftSendMessage data, boolean animate) {
        if (isComboGift(data)) {
            view.setProgressVisible(isCritCombo(data));
            // count<=1 时直接显示礼物数量，否则从1开始逐个递增
            int count = data.count <= 1 ? (int) data.getNumber() : 1;
            scheduleComboCount(slotIndex, view, data, count, animate);
        } else {
            view.setProgressVisible(false);
            // Non-combo gifts start at 0, which hides the count view.
            scheduleComboCount(slotIndex, view, data, 0, animate);
        }

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unregistering and dropping pending messages stops the manager and the handler from
        // touching these views after they are gone.
        GiftDockManager.getInstance().removeDockListener(this);
        GiftDockManager.getInstance().removeTicketListener(this);
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        fileExistsCache.clear();
    }

    /**
     * Returns true when the message is shown, which stops the manager from queuing it. Slots are
     * checked in order. The first free slot takes the message, and an occupied slot with the same
     * combo only has its data and count updated.
     */
    @Override
    public boolean onDockJoin(GiftSendMessage data) {
        boolean isSelfDock = isSelfDock(data);
        boolean sameReceiver = false;
        int i = 0;
        for (DockSlot<GiftSendMessage, CritDockView> slot : slots) {
            if (slot.data == null) {
                // 空位，直接显示
                slot.data = data;
                replaceDock(i, slot.view, data, false);
                return true;
            } else {
                if (isSameDock(slot.data, data)) {
                    // 已有相同礼物显示，更新个数
                    slot.data = data;
                    updateComboState(i, slot.view, data, true);
                    return true;
                }
                // Overwritten for each occupied slot, so after the loop it reflects the last
                // occupied slot checked.
                sameReceiver = data.getReceiverUid() == slot.data.getReceiverUid();
            }
            i++;
        }
        // When both slots hold other combos, the viewer's own gift to that receiver replaces row 0
        // with a slide instead of waiting in the queue.
        if (isSelfDock && sameReceiver) {
            // 自己发送的礼物顶替第一个坑位
            GiftDockFragment.this.slots[0].data = data;
            GiftDockFragment.this.replaceDock(0, GiftDockFragment.this.slots[0].view, data, true);
            return true;
        }
        return false;
    }

    @Override
    public void onTicketJoin(CustomTicketRtm ticketRtm) {

        // Ticket events can still arrive after the fragment is detached, and they are ignored
        // then.
        if (isDetached()) return;

        for (DockSlot<GiftSendMessage, CritDockView> slot : slots) {
            if (slot.data != null) {
                // The alert text is picked by the current language tag; if there is no entry for
                // it, no tip is shown.
                String alert = ticketRtm.actData.alertContent.get(LocaleUtils.getLanguageTag());
                if (alert != null) {
                    if (slot.data.getSenderUid() == ticketRtm.actData.uid) {
                        slot.view.showTips(alert, ticketRtm.actData.target);
                    }
                }
            }
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        CritDockView dockView1 = view.findViewById(R.id.crit_dock_view_first);
        CritDockView dockView2 = view.findViewById(R.id.crit_dock_view_second);
        slots[0] = new DockSlot<GiftSendMessage, CritDockView>(null, dockView1);
        slots[1] = new DockSlot<GiftSendMessage, CritDockView>(null, dockView2);

        dockView1.setOnClickListener(new DockClickListener(0));
        dockView2.setOnClickListener(new DockClickListener(1));
        // The handler is created before registering with the manager, because onDockJoin can run
        // straight away and replaceDock posts to the handler.
        handler = new DockHandler(this);
        GiftDockManager.getInstance().addDockListener(this);
        GiftDockManager.getInstance().addTicketListener(this);

    }


}
