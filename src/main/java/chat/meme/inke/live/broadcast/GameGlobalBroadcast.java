/*
 * Plays one game-broadcast marquee inside a view stub that is inflated on first use. onDataPeek
 * inflates the view if needed, builds the styled text and schedules hideRunnable for 10 seconds
 * later. hideRunnable clears the playing flag, hides the view and notifies the BroadcastCallback
 * given to initCallback. isRunning therefore reports true from a peek until the hide or a reset,
 * and reset hides and cancels without notifying the callback.
 */
package chat.meme.inke.live.broadcast;

import android.content.res.Resources;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewStub;

import butterknife.BindView;
import butterknife.ButterKnife;

import chat.meme.infrastructure.wiget.MarqueeTextView;
import chat.meme.inke.helpers.NobleUtils;
import chat.meme.inke.image.ImageLoader;
import chat.meme.inke.rtm.GameBroadcastActData;
import chat.meme.inke.utils.CommonUtils;
import chat.meme.inke.utils.DisplayUtils;
import chat.meme.inke.utils.SpanBuilder;

import com.facebook.drawee.view.SimpleDraweeView;
import com.fenvonor.meme.common.BaseApplication;

import ludoking.chat.R;

/**
 * 游戏广播跑马灯
 */
public class GameGlobalBroadcast implements BroadcastViewInterface<GameBroadcastActData.GameCastData> {

    @BindView(R.id.marquee_textview)
    MarqueeTextView marqueeTextView;
    @BindView(R.id.game_broadcast_iv)
    SimpleDraweeView userPortraitIv;
    private ViewStub stub;
    private BroadcastCallback callback;

    /**
     * Volatile so that a read in isRunning from any thread sees the latest write.
     */
    private volatile boolean playing;

    private View rootView;

    public GameGlobalBroadcast(ViewStub stub) {
        this.stub = stub;
    }

    /**
     * Returns without showing anything if the stub could not be inflated.
     */
    @Override
    public void onDataPeek(GameBroadcastActData.GameCastData data) {
        inflateView();

        if (rootView == null) {
            return;
        }

        playing = true;
        rootView.setVisibility(View.VISIBLE);

        SpanBuilder builder = new SpanBuilder();
        // A non-empty grab message, as BroadcastBizLayer sets for red envelopes, is shown as-is
        // with the fixed head icon. Otherwise the text is composed from the game, user and award
        // fields.
        if (TextUtils.isEmpty(data.getGrabMessage())) {
            String gameName;
            // Game ids 1, 2, 7 and 8 map to their own name strings, and any other id uses the
            // generic game tab string.
            if (data.getGameId() == 1) {
                gameName = getStringOrNull(R.string.RB_cat);
            } else if (data.getGameId() == 2) {
                gameName = getStringOrNull(R.string.ice_fire);
            } else if (data.getGameId() == 7) {
                gameName = getStringOrNull(R.string.number_guess);
            } else if (data.getGameId() == 8) {
                gameName = getStringOrNull(R.string.teenPatti);
            } else {
                gameName = getStringOrNull(R.string.game_tab);
            }


            // Baron-invisible players get the invisible avatar and the hidden-nickname string in
            // the noble name color, instead of their portrait and nick.
            if (NobleUtils.isBaron(data.getIsInvisible())) {
                ImageLoader.with(userPortraitIv).loadResource(NobleUtils.getInvisibleAvatarRes());
                int color = NobleUtils.getNobleNameColor(BaseApplication.getContext());
                builder.openSpan(new ForegroundColorSpan(color))
                        .appendString(getResources().getString(R.string.noble_hidesetting_nickname))
                        .appendString(" ")
                        .closeSpan()
                        .openSpan(new ForegroundColorSpan(0xccffffff))
                        .appendString(getResources().getString(R.string.RB_new1, " ", gameName))
                        .closeSpan();
            } else {
                ImageLoader.with(userPortraitIv).loadUrl(data.getPortraitUrl());
                builder.openSpan(new ForegroundColorSpan(0xccffffff))
                        .appendString(getResources().getString(R.string.RB_new1, data.getNick() + " ", gameName))
                        .closeSpan();
            }

            // The award count, formatted by CommonUtils.formatInt, follows in its own color span.
            builder.openSpan(new ForegroundColorSpan(0xffffff00))
                    .appendString(" ")
                    .appendString(getResources().getString(R.string.RB_new2, CommonUtils.formatInt(data.getAwardCount())))
                    .closeSpan();
        } else {
            builder.appendText(data.getGrabMessage());
            ImageLoader.with(userPortraitIv).loadResource(R.drawable.ic_broadcast_head);
        }

        marqueeTextView.setVisibility(View.VISIBLE);
        // The marquee starts after 100 ms and always scrolls. The hide fires 10 s after this call,
        // whatever the text length.
        marqueeTextView.showTextWithDelay(builder.build(), MarqueeTextView.MarqueeAction.Always_Marquee,
                100);
        marqueeTextView.postDelayed(hideRunnable, 10000);
    }

    private void inflateView() {
        // Inflation happens once: the stub must still be attached and have a layout, and it is
        // nulled afterwards. The marquee is capped at 240 dp wide with a 20 dp gap and starts from
        // the right.
        if (rootView == null && stub != null && stub.getParent() != null && stub.getLayoutResource() != 0) {
            rootView = stub.inflate();
            stub = null;
            ButterKnife.bind(this, rootView);
            marqueeTextView.setMaxWidth(DisplayUtils.dpToPxDefault(240));
            marqueeTextView.setDivider(DisplayUtils.dpToPxDefault(20));
            marqueeTextView.setSpeed(5);
            marqueeTextView.setStartFromRight(true);
        }
    }

    private Resources getResources() {
        return rootView.getResources();
    }

    @Override
    public void initCallback(BroadcastCallback callback) {
        this.callback = callback;
    }

    @Override
    public boolean isRunning() {
        return playing;
    }

    @Override
    public void reset() {
        playing = false;
        if (rootView != null) {
            rootView.setVisibility(View.GONE);
        }

        if (marqueeTextView != null) {
            marqueeTextView.removeCallbacks(hideRunnable);
        }
    }

    private Runnable hideRunnable = new Runnable() {
        @Override
        public void run() {
            playing = false;
            if (rootView != null) {
                rootView.setVisibility(View.GONE);
            }
            if (callback != null) {
                callback.onBroadcastFinish();
            }
        }
    };

    /**
     * Returns null before inflation, since getResources reads from rootView.
     */
    private String getStringOrNull(int resId){
        if (rootView == null) return null;
        return getResources().getString(resId);
    }
}
