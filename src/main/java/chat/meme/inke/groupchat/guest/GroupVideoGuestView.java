/*
 * Shows one guest's video tile in a group video chat: initView inflates the layout, binds the
 * child views, wires click handling and fetches the guest's user card in the background for the
 * name and portrait. For a manager the mute state lives in the isMuted field; on other tiles it
 * comes from the video engine unless the field is true. refreshMuteState turns either source into
 * the portrait-and-wave overlay or the bare video. Room events reach the tile through
 * GroupChatCallBack, and only onMute acts on them. Taps on the close button go to an
 * OnGuestListener set by the owner.
 */
package chat.meme.inke.groupchat.guest;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import chat.meme.inke.bean.request.FpnnSecureRequest;
import chat.meme.inke.bean.response.CodeFpnnResponse;
import chat.meme.inke.bean.response.ObjectReturn;
import chat.meme.inke.bean.response.UserCard;
import chat.meme.inke.emoji.model.EmojiAnimModel;
import chat.meme.inke.groupchat.listeners.GroupChatCallBack;
import chat.meme.inke.groupchat.listeners.GroupChatCallBackDefaults;
import chat.meme.inke.groupchat.model.ChatRoomHelper;
import chat.meme.inke.groupchat.protocol.MuteChatReq;
import chat.meme.inke.groupchat.protocol.MuteSelfReq;
import chat.meme.inke.image.ImageLoader;
import chat.meme.inke.image.MeMeDraweeView;
import chat.meme.inke.network.FpnnClient;
import chat.meme.inke.network.SimpleSubscriber;
import chat.meme.inke.utils.LoginSessionManager;
import chat.meme.videosdk.audio.AgoraLiveEngine;
import chat.meme.videosdk.audio.AgoraVideoLiveEngine;

import com.fenvonor.meme.common.BaseApplication;

import ludoking.chat.R;

import rx.schedulers.Schedulers;

public class GroupVideoGuestView extends FrameLayout implements GroupBaseGuestView, GroupChatCallBack {
    /**
     * Set through setOnGuestListener and may stay null, so the close handler checks it before
     * calling.
     */
    private OnGuestListener guestListener;
    public TextView nameView;
    /**
     * Cached from the user card so refreshMuteState can load the portrait when the tile turns
     * muted later; it is null until the card arrives.
     */
    public String portraitUrl;
    public FrameLayout videoRootView;
    public MeMeDraweeView waveView;
    public MeMeDraweeView portraitView;
    public MeMeDraweeView portraitView2;
    public View buttonContainer;
    public ImageView closeButton;
    public ImageView cameraButton;
    public ImageView muteButton;
    /**
     * onMute compares event uids against this, and setupClickListeners compares it with the
     * logged-in uid to decide whether the tile reacts to taps.
     */
    public long guestUid;
    public boolean isManager;

    /**
     * On a manager's tile this is the guest's mute state as last confirmed by the server or by an
     * onMute event; on other tiles it only forces the muted display when true.
     */
    public boolean isMuted = false;

    public GroupVideoGuestView(Context context) {
        super(context);
    }

    public GroupVideoGuestView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private void setupClickListeners() {
        // Only a manager, or a guest looking at their own tile, gets handlers; everyone else has
        // all four listeners cleared in the else branch, so taps do nothing.
        if (isManager || guestUid == LoginSessionManager.getUid()) {
            muteButton.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (isManager) {
                        // A manager mutes the guest through the server
                        MuteChatReq muteChatReq = new MuteChatReq(guestUid, isMuted ? 0L : 1L);
                        // The request carries the target level, not the current one: if isMuted is
                        // false it sends 1, and if it is true it sends 0.
                        FpnnClient.muteGroupChat(null, Schedulers.io(), rx.android.schedulers.AndroidSchedulers.mainThread(), muteChatReq,
                                new SimpleSubscriber<ObjectReturn<CodeFpnnResponse>>(null) {
                                    @Override
                                    public void onNext(ObjectReturn<CodeFpnnResponse> codeFpnnResponseObjectReturn) {
                                        super.onNext(codeFpnnResponseObjectReturn);
                                        // The field flips only after the server answers, so the
                                        // icon and overlay show the confirmed state.
                                        isMuted = !isMuted;
                                        refreshMuteState();
                                    }

                                    @Override
                                    public void onError(Throwable e) {
                                        super.onError(e);
                                        // On failure the field is unchanged, so this just redraws
                                        // the previous state.
                                        refreshMuteState();
                                    }
                                });
                    } else {
                        // The guest toggles their own local video stream and reports the previous state
                        AgoraLiveEngine videoLiveEngine = AgoraVideoLiveEngine.getVideoLiveEngine(null);
                        boolean localVideoMuted = videoLiveEngine.isLocalVideoMuted();
                        // The local stream is toggled before the request is sent, so the video
                        // changes at once and onError's refresh still shows the toggled engine
                        // state.
                        videoLiveEngine.muteLocalVideoStream(!localVideoMuted);
                        // For example, a muted stream is unmuted locally and the request carries
                        // 1.
                        MuteSelfReq muteSelfReq = new MuteSelfReq(localVideoMuted ? 1L : 0L);
                        FpnnClient.getInstance().muteChat(new FpnnSecureRequest<>(muteSelfReq))
                                .subscribeOn(Schedulers.io())
                                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                                .subscribe(new SimpleSubscriber<ObjectReturn<CodeFpnnResponse>>(null) {
                                    @Override
                                    public void onNext(ObjectReturn<CodeFpnnResponse> codeFpnnResponseObjectReturn) {
                                        super.onNext(codeFpnnResponseObjectReturn);
                                        refreshMuteState();
                                    }

                                    @Override
                                    public void onError(Throwable e) {
                                        super.onError(e);

                                        refreshMuteState();
                                    }
                                });
                    }
                }
            });
            cameraButton.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Flips between cameras on the shared video engine; the tap handler below
                    // shows this button only on non-manager tiles.
                    AgoraLiveEngine videoLiveEngine = AgoraVideoLiveEngine.getVideoLiveEngine(getContext().getApplicationContext());
                    videoLiveEngine.switchCamera();
                }
            });
            closeButton.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (guestListener != null) {
                        guestListener.onClose();
                    }

                }
            });
            setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Each tap on the tile toggles the button row. When the row appears, a manager
                    // gets the mute button and a guest gets the camera button, and the close
                    // button keeps the visibility the layout gave it.
                    if (buttonContainer.getVisibility() == View.VISIBLE) {
                        buttonContainer.setVisibility(View.GONE);
                    } else {
                        buttonContainer.setVisibility(View.VISIBLE);
                        cameraButton.setVisibility(isManager ? View.GONE : View.VISIBLE);
                        muteButton.setVisibility(isManager ? View.VISIBLE : View.GONE);
                    }

                }
            });
        } else {
            closeButton.setOnClickListener(null);
            cameraButton.setOnClickListener(null);
            muteButton.setOnClickListener(null);
            setOnClickListener(null);
        }
    }

    /**
     * Must run once before the tile is used, because the constructors leave every view field null.
     * isManager and guestUid are assigned first because setupClickListeners reads them.
     */
    public void initView(long guestUid, boolean isManager) {
        this.isManager = isManager;
        this.guestUid = guestUid;
        LayoutInflater.from(BaseApplication.getContext()).inflate(R.layout.group_video_wrapper, this, true);
        videoRootView = (FrameLayout) findViewById(R.id.video_root_view);
        nameView = (TextView) findViewById(R.id.tv_name);
        muteButton = (ImageView) findViewById(R.id.iv_mute);
        closeButton = (ImageView) findViewById(R.id.iv_close);
        waveView = (MeMeDraweeView) findViewById(R.id.wave_view);

        cameraButton = (ImageView) findViewById(R.id.iv_camera);
        portraitView = (MeMeDraweeView) findViewById(R.id.portrait_view);
        buttonContainer = findViewById(R.id.btn_container);
        portraitView2 = (MeMeDraweeView) findViewById(R.id.portrait_view2);
        // The overlay views and the button row carry this tile as their tag, so code holding one
        // of those views can reach the tile.
        portraitView.setTag(this);
        portraitView2.setTag(this);
        buttonContainer.setTag(this);
        // The buttons start hidden until a tap on the tile reveals them.
        buttonContainer.setVisibility(View.GONE);
        setupClickListeners();

        // The result is delivered on the main thread, so onNext can set views directly.
        FpnnClient.getUserCard(null, null, Schedulers.io(), rx.android.schedulers.AndroidSchedulers.mainThread(), guestUid,
                new SimpleSubscriber<ObjectReturn<UserCard>>(null) {
                    @Override
                    public void onNext(ObjectReturn<UserCard> userCardObjectReturn) {

                        UserCard guestCard = userCardObjectReturn.getReturnObject(UserCard.class);
                        // If a response has no card, the name and portrait stay unset.
                        if (null == guestCard) {
                            return;
                        }
                        nameView.setText(guestCard.getNickName());
                        portraitUrl = guestCard.getPortraitUrl();
                        // The portrait loads now only if the muted overlay is already showing;
                        // otherwise refreshMuteState loads the cached URL when the tile turns
                        // muted.
                        if (!TextUtils.isEmpty(portraitUrl) && portraitView.getVisibility() == VISIBLE) {
                            ImageLoader portraitLoader = ImageLoader.with(portraitView);
                            portraitLoader.setStyle(1);
                            portraitLoader.loadUrl(portraitUrl);
                            ImageLoader.with(portraitView2)
                                    .loadUrl(portraitUrl);
                        }
                    }
                });
    }

    // Shows the portrait and voice wave instead of the video while it is muted
    public void refreshMuteState() {
        // This local copy shadows the field and decides the overlay below.
        boolean isMuted = false;
        if (isManager) {
            isMuted = this.isMuted;
            // On a manager's tile the icon follows only the field, so true shows voice_open.
            muteButton.setImageResource(this.isMuted ? R.drawable.mg_live_ic_voice_open : R.drawable.mg_live_ic_voice_close);
        } else {
            if (this.isMuted) {
                isMuted = true;
                muteButton.setImageResource(R.drawable.mg_live_ic_voice_open);
            } else {
                // When the field is false, the engine's local video state decides, and that state
                // reflects toggles made by the guest's own mute button.
                AgoraLiveEngine videoLiveEngine = AgoraVideoLiveEngine.getVideoLiveEngine(muteButton.getContext().getApplicationContext());
                isMuted = videoLiveEngine.isLocalVideoMuted();
                muteButton.setImageResource((isMuted ? R.drawable.mg_live_ic_voice_open : R.drawable.mg_live_ic_voice_close));
            }
        }
        // When muted, both portraits and the animated wave are shown over the video; when unmuted,
        // all three are hidden so the video shows.
        if (isMuted) {
            portraitView.setVisibility(VISIBLE);
            portraitView2.setVisibility(VISIBLE);
            waveView.setVisibility(VISIBLE);
            // Without a cached URL only the wave animation is loaded.
            if (!TextUtils.isEmpty(portraitUrl)) {
                ImageLoader portraitLoader = ImageLoader.with(portraitView);
                portraitLoader.setStyle(1);
                portraitLoader.loadUrl(portraitUrl);
                ImageLoader.with(portraitView2)
                        .loadUrl(portraitUrl);
            }
            ImageLoader.with(waveView).loadResource(R.drawable.webp_group_chat_voice);
        } else {
            portraitView.setVisibility(GONE);
            portraitView2.setVisibility(GONE);
            waveView.setVisibility(GONE);
        }

    }

    @Override
    public void onMute(long uid, int muteLevel) {
        // Events for other guests are ignored. A muteLevel of 1 means muted and any other value
        // unmutes, so 2 clears isMuted.
        if (guestUid == uid) {
            isMuted = muteLevel == 1;
            refreshMuteState();
        }
    }

    /**
     * The remaining room events need nothing from a single tile, so they are left empty or passed
     * to the no-op defaults.
     */
    @Override
    public void onQuit(long uid) {

    }

    @Override
    public void onApply(int count) {

    }

    @Override
    public void onRefuse(long uid) {

    }

    @Override
    public void onEmoji(EmojiAnimModel model) {
        GroupChatCallBackDefaults.onEmoji(this, model);
    }

    @Override
    public void onBlock(final long uid) {

    }


    public void setOnGuestListener(OnGuestListener guestListener) {
        this.guestListener = guestListener;
    }

    @Override
    public void onContributorUpdate(ChatRoomHelper notification) {

    }

    @Override
    public void onAccept(long joinUid, int code, String message, String identity) {

    }

    @Override
    public void onChangeTopic(int topicId) {

    }

    @Override
    public void onTicketUpdate(long uid, long ticket) {

    }

    @Override
    public void onChangeFrame(long uid, int frameStyle) {
        GroupChatCallBackDefaults.onChangeFrame(this, uid, frameStyle);
    }
}
