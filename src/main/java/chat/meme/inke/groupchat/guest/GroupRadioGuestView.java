/*
 * Shows one participant in a group voice room, with their portrait, a speaking wave and, for the
 * host or the user's own seat, mute and close controls. setup must run once after construction. It
 * inflates the layout, binds the views, reads the engine's local mute state, registers for volume
 * reports and starts an asynchronous user-card fetch that loads the portrait. The engine's volume
 * reports are posted to volumeHandler, which calls onVolumeUpdate to show or hide the wave. Attach
 * and detach register and unregister with GroupChatManager for quit events. Detach also removes
 * the engine handler and drops any queued volume messages.
 */
package chat.meme.inke.groupchat.guest;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import chat.meme.inke.StreamingApplication;
import chat.meme.inke.bean.response.ObjectReturn;
import chat.meme.inke.bean.response.UserCard;
import chat.meme.inke.groupchat.listeners.GroupChatCallBack;
import chat.meme.inke.groupchat.manager.GroupChatManager;
import chat.meme.inke.image.MeMeDraweeView;
import chat.meme.inke.image.ImageLoader;
import chat.meme.inke.network.FpnnClient;
import chat.meme.inke.network.SimpleSubscriber;
import chat.meme.inke.utils.LoginSessionManager;
import chat.meme.videosdk.audio.AGEventHandler;
import chat.meme.videosdk.audio.AgoraVoiceLiveEngine;
import chat.meme.videosdk.audio.VoicerBean;

import com.fenvonor.meme.common.BaseApplication;

import java.util.List;

import ludoking.chat.R;

import rx.schedulers.Schedulers;

public class GroupRadioGuestView extends FrameLayout implements GroupBaseGuestView, GroupChatCallBack {
    @BindView(R.id.iv_mute)
    ImageView iv_mute;
    @BindView(R.id.iv_line)
    ImageView iv_line;
    @BindView(R.id.btn_container)
    View btn_container;
    @BindView(R.id.portrait_view)
    MeMeDraweeView portrait_view;
    @BindView(R.id.wave_view)
    MeMeDraweeView wave_view;
    /**
     * Identifies the participant this view shows. It is compared with speaker ids and quit events.
     */
    long guestUid;
    /**
     * True when the view shows the host. The mute and line icons are then hidden, and the root
     * click is always allowed.
     */
    boolean host;
    /**
     * A local copy of the engine's mute flag. onClickMute flips it, and updateMuteState pushes it
     * back to the engine.
     */
    boolean muted = false;

    private OnGuestListener guestListener;

    public GroupRadioGuestView(Context context) {
        super(context);
    }

    public GroupRadioGuestView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Skips empty URLs and views that are not visible. The wave drawable is preloaded but hidden
     * until a volume report shows speech.
     */
    private void loadPortrait(final String url) {
        if (TextUtils.isEmpty(url) || getVisibility() != View.VISIBLE) return;
        ImageLoader.with(portrait_view).loadUrl(url);
        ImageLoader.with(wave_view).loadDrawable(R.drawable.webp_group_chat_voice);
        wave_view.setVisibility(View.GONE);
    }


    /**
     * Inflation must come before ButterKnife.bind, because the bound ids live in the inflated
     * layout attached to this view.
     */
    public void setup(final long guestUid, final boolean host) {
        this.host = host;
        this.guestUid = guestUid;
        LayoutInflater.from(BaseApplication.getContext()).inflate(R.layout.group_radio_wrapper, this,
                true);
        ButterKnife.bind(this);

        if (this.host) {
            iv_mute.setVisibility(GONE);
            iv_line.setVisibility(GONE);
        } else {
            // Only non-host views start from the engine's current mute state. The host view keeps
            // the default false.
            muted = AgoraVoiceLiveEngine.getVoiceLiveEngine(StreamingApplication.getInstance()).isLocalAudioMuted();
            updateMuteState();
        }
        AgoraVoiceLiveEngine.getVoiceLiveEngine(StreamingApplication.getInstance()).addEventHandler(eventHandler);
        // The card arrives on the main thread, so loadPortrait can touch views directly.
        FpnnClient.getUserCard(null, null, Schedulers.io(), rx.android.schedulers.AndroidSchedulers.mainThread(), guestUid,
                new SimpleSubscriber<ObjectReturn<UserCard>>(null) {
                    @Override
                    public void onNext(ObjectReturn<UserCard> ret) {
                        UserCard card = ret.getReturnObject(UserCard.class);
                        loadPortrait(card.getPortraitUrl());
                    }
                });
    }

    /**
     * Updates the icon, hides the wave while muted, and applies the same flag to the engine's
     * local audio stream.
     */
    void updateMuteState() {
        iv_mute.setImageResource(muted ? R.drawable.radio_btn_mute_close : R.drawable.radio_btn_mute_open);
        wave_view.setVisibility(muted ? GONE : VISIBLE);
        AgoraVoiceLiveEngine.getVoiceLiveEngine(StreamingApplication.getInstance()).muteLocalAudioStream(muted);
    }

    /**
     * Example: with guestUid 42 and a non-host view, a report with uid 0 and valume 80 is taken as
     * 42 and shows the wave. The same report with valume 30 shows the wave and then hides it
     * straight away.
     */
    public void onVolumeUpdate(List<VoicerBean> bean) {
        // While muted, the wave is forced hidden and reports are ignored.
        if (muted) {
            wave_view.setVisibility(GONE);
            return;
        }
        for (int i = 0; i < bean.size(); i++) {
            VoicerBean voicerBean = bean.get(i);
            long speakerUid = voicerBean.uid;
            // A report with uid 0 is treated as this view's participant when the view is not the
            // host's.
            if (speakerUid == 0 && !host) {
                speakerUid = (int) guestUid;
            }
            if (guestUid == speakerUid) {
                if (wave_view.getVisibility() != VISIBLE) {
                    wave_view.setVisibility(VISIBLE);
                    ImageLoader.with(wave_view).loadDrawable(R.drawable.webp_group_chat_voice);
                }
                if (voicerBean.valume < 50) {
                    wave_view.setVisibility(GONE);
                }
                // Only the first matching entry is used. If no entry matches, the wave keeps its
                // current state.
                break;
            }
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Registering here lets onQuit hear about participants leaving while the view is on
        // screen.
        GroupChatManager.getInstance().addCallback(this);
    }

    @OnClick(R.id.iv_close)
    public void onClickClose() {
        if (guestListener != null) guestListener.onClose();
    }

    @OnClick(R.id.iv_mute)
    public void onClickMute() {
        muted = !muted;
        updateMuteState();
    }

    /**
     * Only the host view or the logged-in user's own view can toggle the button container. Clicks
     * on other views are ignored.
     */
    @OnClick(R.id.root_view)
    public void onClickRoot() {
        if (!host && guestUid != LoginSessionManager.getUid()) return;
        if (btn_container.getVisibility() == VISIBLE) {
            btn_container.setVisibility(GONE);
        } else {
            btn_container.setVisibility(VISIBLE);

        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        AgoraVoiceLiveEngine.getVoiceLiveEngine(StreamingApplication.getInstance()).removeEventHandler(eventHandler);
        GroupChatManager.getInstance().removeCallback(this);
        // Removing queued messages stops a pending volume report from updating the view after it
        // has left the window.
        if (volumeHandler != null) {
            volumeHandler.removeCallbacksAndMessages(null);
        }
    }

    @Override
    public void onQuit(long uid) {
        // Quit events for other participants are ignored.
        if (uid == guestUid && guestListener != null) {
            guestListener.onQuit();
        }
    }

    public void setOnGuestListener(OnGuestListener guestListener) {
        this.guestListener = guestListener;
    }

    // Volume reports are passed to the handler so the wave view is updated on its thread.
    private AGEventHandler eventHandler = new AGEventHandler() {
        @Override
        public void onAudioVolumeIndication(List<VoicerBean> speakers) {
            super.onAudioVolumeIndication(speakers);
            // Any earlier report that has not been handled yet is dropped, so the handler works
            // only on the latest speaker list.
            volumeHandler.removeMessages(1111);
            Message msg = volumeHandler.obtainMessage(1111, speakers);
            volumeHandler.sendMessage(msg);
        }
    };
    /**
     * Created with no Looper argument, so the handler runs on the thread that constructs the view.
     * Message code 1111 carries a volume report list.
     */
    public Handler volumeHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1111) {
                List<VoicerBean> voicerBean = (List<VoicerBean>) msg.obj;
                onVolumeUpdate(voicerBean);
            }
        }
    };
}
