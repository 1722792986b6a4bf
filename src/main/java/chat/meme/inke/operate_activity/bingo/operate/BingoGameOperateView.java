/*
 * Room operate entry that shows an activity icon, an optional text background and a status line.
 * setActivity loads the images and, when the bean has a status URL, fetches the status and passes
 * it to showStatusText. showStatusText records the game id from a status-1 response, ignores
 * responses for other ids and picks marquee or plain text. On status 4 for a caster it queues a
 * message; after 10 seconds the handler asks the click listener to reload the entry, provided the
 * id still matches. reset and setActivity both drop any queued reload.
 */
package chat.meme.inke.operate_activity.bingo.operate;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import chat.meme.infrastructure.wiget.MarqueeTextView;
import chat.meme.inke.bean.LiveRoomActBean;
import chat.meme.inke.image.MeMeDraweeView;
import chat.meme.inke.image.ImageLoader;
import chat.meme.inke.network.ConfigClient;
import chat.meme.inke.network.response.ResponseSubscriber;
import chat.meme.inke.operate_activity.bean.RoomOperateCode;
import chat.meme.inke.operate_activity.room_view.BaseRoomOperateView;
import chat.meme.inke.utils.NetworkUtils;
import chat.meme.inke.utils.CommonUtils;
import chat.meme.inke.utils.DisplayUtils;

import ludoking.chat.R;

public class BingoGameOperateView extends BaseRoomOperateView {

    @BindView(R.id.view_icon_view)
    MeMeDraweeView iconView;
    @BindView(R.id.view_text_background)
    MeMeDraweeView textBgView;
    @BindView(R.id.view_text_view)
    MarqueeTextView textView;

    /**
     * -1 means no game is tracked yet, so responses with any bid are accepted until a status-1
     * response fixes the id.
     */
    private long bingoId = -1;
    private boolean isCaster = false;

    /**
     * Created without a Looper argument, so it runs on the looper of the thread that constructs
     * the view.
     */
    private Handler delayHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Clears any other queued 1111 messages so that only one reload request is sent per
            // delay.
            removeMessages(1111);
            if (msg.what == 1111) {
                // msg.obj carries the bid boxed by obtainMessage. Example: a message queued for
                // bid 7 is dropped once bingoId has become 8. With bingoId still -1 it always goes
                // through.
                if (isCaster && (bingoId < 0 || (long) msg.obj == bingoId)) {
                    if (clickListener != null) {
                        clickListener.onItemClick(RoomOperateCode.RELOAD_OPERATE_BY_BINGO, null);
                    }
                }
            }
        }
    };

    public BingoGameOperateView(Context context) {
        super(context);
        initView();
    }

    @Override
    public void reset() {
        if (delayHandler != null) {
            delayHandler.removeCallbacksAndMessages(null);
        }
    }

    public void loadStatus(String url) {
        ConfigClient.getInstance()
                .bingoGameOperateStatus(NetworkUtils.buildUrl(url))
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new ResponseSubscriber<BingoGameOperateStatus>() {
                    @Override
                    public void onResponseSucceed(BingoGameOperateStatus result) {
                        if (result == null) {
                            return;
                        }
                        showStatusText(result.activityContent, result.status, result.bid);
                    }
                });
    }

    public void setActivity(LiveRoomActBean bean, boolean isCaster) {
        if (bean == null) {
            return;
        }
        // Drops a reload queued for the previous activity before this bean replaces it.
        if (delayHandler != null) {
            delayHandler.removeCallbacksAndMessages(null);
        }
        this.roomActBean = bean;
        this.isCaster = isCaster;

        ImageLoader.with(iconView).load(bean.url);
        textView.setAutoSpeed(true);
        // The background view is only made visible here. With an empty smallUrl its visibility is
        // left as it was.
        if (!TextUtils.isEmpty(bean.smallUrl)) {
            ImageLoader.with(textBgView).load(bean.smallUrl);
            textBgView.setVisibility(VISIBLE);
        }

        if (!TextUtils.isEmpty(bean.statusUrl)) {
            loadStatus(bean.statusUrl);
        }
    }

    public void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.layout_operate_normal, this, true);
        ButterKnife.bind(this);
    }

    /**
     * Example with bingoId 5: (text, 2, 6) returns early; (text, 1, 6) sets bingoId to 6 and then
     * shows the text.
     */
    public void showStatusText(String statusText, int status, long bid) {

        if (status == 1) {
            this.bingoId = bid;
        }

        if (this.bingoId != bid && this.bingoId >= 0) {
            return;
        }

        if (TextUtils.isEmpty(statusText)) {
            return;
        }
        // Text that would be cut off at these dp sizes scrolls as a marquee; shorter text is set
        // directly.
        if (CommonUtils.isTextTruncated(statusText, DisplayUtils.dpToPxDefault(7.0f), DisplayUtils.dpToPxDefault(30.0f))) {
            //设置跑马灯效果
            textView.showText(statusText);
        } else {
            textView.setText(statusText);
        }
        if (status == 4 && isCaster) {
            //10s之后通知重新加载活动入口
            Message msg = delayHandler.obtainMessage(1111, bid);
            delayHandler.sendMessageDelayed(msg, 10 * 1000);
        }
    }

    /**
     * Reached through the root view's click listener set in the binding class. It forwards the
     * activity code and bean stored by setActivity.
     */
    @OnClick
    public void onClickView() {
        if (clickListener != null) {
            clickListener.onItemClick(roomActBean.activityCode(), roomActBean);
        }
    }
}
