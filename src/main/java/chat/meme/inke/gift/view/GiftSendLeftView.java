/*
 * Gift-panel control that shows a group count next to an arrow icon. Its look is held in state: 1
 * lets the user open group selection, 2 is disabled, and 3 is usable without groups. updateGift is
 * the main entry point. It picks the state from the current gift and, when the gift changes or
 * sending is disabled, tells the listener to reset its choice button. While attached to a window
 * the view listens on the default EventBus.
 */
package chat.meme.inke.gift.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import chat.meme.inke.event.DownloadDoneEvent;
import chat.meme.inke.event.GiftItemEvent;
import chat.meme.inke.gift.IGiftItem;
import chat.meme.inke.gift.INormalGift;
import chat.meme.inke.gift.db.GiftItem;

import ludoking.chat.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class GiftSendLeftView extends FrameLayout {

    @BindView(R.id.gift_send_left_view)
    View rootView;
    @BindView(R.id.gift_send_left_txt_tv)
    TextView textView;
    @BindView(R.id.gift_send_left_jt_iv)
    ImageView jtView;

    private OnChoiceGroupGiftListener listener;

    private IGiftItem giftItem = null;

    /**
     * Mirrors the last updateState call. It starts at 3 to match the look that initView sets.
     */
    public int state = 3;

    public GiftSendLeftView(Context context) {
        super(context);
        initView();
    }

    public GiftSendLeftView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    private void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.view_gift_send_left, this, true);
        ButterKnife.bind(this);
        updateState(3, "1");
    }

    /**
     * Gifts match by id, and when the first gift is a bag gift its bag id must match too. A null
     * on either side never matches, so setting or clearing a gift always counts as a change.
     */
    private boolean isSameGift(IGiftItem gift1, IGiftItem gift2) {
        if (gift1 == null || gift2 == null) return false;
        if (gift1.isBagGift())
            return (gift1.getId() == gift2.getId()) && (gift1.getBagGiftId() == gift2.getBagGiftId());
        else return gift1.getId() == gift2.getId();
    }

    /**
     * Puts the current gift back to a batch of one, and does nothing when no gift is set.
     */
    public void resetBatchNumber() {
        INormalGift gift = giftItem;
        if (gift != null)
            gift.setBatchNumber(1);
    }

    public void setHidden(boolean hidden) {
        setVisibility(hidden ? View.GONE : View.VISIBLE);
    }

    public void updateGift(boolean enable, IGiftItem currentSendGift) {
        //如果已选的礼物通道更新了，那么就得先去取消多选的状态
        if (!isSameGift(giftItem, currentSendGift) || !enable) {
            if (listener != null) listener.onResetChoiceButton(false);
        }
        giftItem = currentSendGift;
        // Enabled batch gifts that are not from the bag get state 1, and other enabled gifts get
        // state 3. A null gift or a disabled call gets state 2. In every case the text resets to
        // "1" and the view is shown.
        if (giftItem != null && enable) {
            if (giftItem.isBatch() && !giftItem.isBagGift()) {
                updateState(1, "1");
            } else {
                updateState(3, "1");
            }
        } else {
            updateState(2, "1");
        }
        setHidden(false);
    }

    // state: 1 = 可多选, 2 = 不可用, 3 = 可用但不可多选
    public void updateState(int state, String txt) {
        // A state outside 1 to 3 keeps the current background, icon and alpha, but the text is
        // still set and the state still stored.
        if (state == 1) {
            rootView.setBackgroundResource(R.drawable.bg_gift_panel_send_left);
            jtView.setImageResource(R.drawable.icon_path_3);
            textView.setAlpha(1F);
        } else if (state == 2) {
            rootView.setBackgroundResource(R.drawable.bg_gift_panel_send_left_disable);
            jtView.setImageResource(R.drawable.icon_path_1);
            textView.setAlpha(0.4F);
        } else if (state == 3) {
            rootView.setBackgroundResource(R.drawable.bg_gift_panel_send_left_not);
            jtView.setImageResource(R.drawable.icon_path_2);
            textView.setAlpha(1f);
        }
        textView.setText(txt);
        this.state = state;
    }

    /**
     * Reads the count back from the label: "12" gives 12, while empty or non-numeric text falls
     * back to 1.
     */
    public int getGroupGiftNumber() {
        int count = 1;
        if (!TextUtils.isEmpty(textView.getText())) {
            try {
                count = Integer.parseInt(textView.getText().toString());
            } catch (Exception e) {
            }
        }
        return count;
    }

    @OnClick
    public void onClickRootView(View view) {
        // Clicks do nothing unless group selection is allowed, a listener is set and the current
        // gift is not from the bag.
        if (state != 1) return;
        if (listener != null && giftItem != null && !giftItem.isBagGift())
            listener.onClickChoiceButton((GiftItem) giftItem);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Registration follows attachment, so a detached view receives no events. The isRegistered
        // check stops a repeated attach from registering twice, which EventBus rejects.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGiftEvent(DownloadDoneEvent event) {
        // After a download finishes, the gift's batch returns to one and the listener resets its
        // choice button, while the label text is left as it was.
        resetBatchNumber();
        if (listener != null) listener.onResetChoiceButton(false);
    }

    public void setListener(OnChoiceGroupGiftListener listener) {
        this.listener = listener;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGiftEvent(GiftItemEvent event) {
        // Keeps the current state but puts the label text back to "1".
        updateState(state, "1");
    }

}
