/*
 * Floating window for an audio room. It shows a fixed animation and a cover image, expands to the
 * room on tap, and closes from its own button. While attached, it registers a voice-engine handler
 * that fetches a new token when the engine requests one and passes it to renewToken. Detaching or
 * hiding removes that handler. destroyPanel leaves the stream, removes the window, clears room
 * state and leaves and destroys the voice channel; hidePanel keeps the channel joined.
 */
package chat.meme.inke.pip;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;

import chat.meme.inke.StreamingApplication;
import chat.meme.inke.bean.parameter.WatchParams;
import chat.meme.inke.groupchat.presenter.TokenPresenter;
import chat.meme.inke.groupchat.presenter.listener.ITokenPresenter;
import chat.meme.inke.handler.LiveActionDispatcher;
import chat.meme.inke.handler.RtmConnectionManager;
import chat.meme.inke.image.ImageLoader;
import chat.meme.inke.image.MeMeDraweeView;
import chat.meme.inke.network.FpnnClient;
import chat.meme.inke.network.SimpleSubscriber;
import chat.meme.inke.rtm.TextRTMManager;
import chat.meme.inke.schema.WatchStreamAction;
import chat.meme.videosdk.audio.AGEventHandler;
import chat.meme.videosdk.audio.AgoraVoiceLiveEngine;

import ludoking.chat.R;

public class RadioPipPanel implements PipPanel {

    private final Context context;
    private final String imageUrl;
    private final long streamId;
    private PipPanel.OnPipLifeCycleListener lifeCycleListener;
    private PipPanel.OnViewportListener viewportListener;
    private PipContainer container;
    /**
     * Set true on attach. Unlike the one-to-one panel, detach does not clear it; only hidePanel
     * and destroyPanel do.
     */
    private boolean shown;
    /**
     * The handler from the most recent attach; each attach replaces it with a new one.
     */
    private AGEventHandler eventHandler;

    public RadioPipPanel(Context context, long streamId, String imageUrl) {
        this.context = context;
        this.streamId = streamId;
        this.imageUrl = imageUrl;
    }

    private void leaveStream() {
        WatchParams body = new WatchParams();
        body.setAction(WatchStreamAction.ACTION_LEAVE);
        body.setStreamId(streamId);

        FpnnClient.watchStream(null, null, rx.schedulers.Schedulers.io(), null, body, new SimpleSubscriber<>(null));
    }

    private void removeWindow() {
        try {
            WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            if (windowManager != null && container != null) {
                windowManager.removeView(container);
                container = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The field is not cleared, so a later call removes the same handler again.
     */
    private void unregisterEventHandler() {
        if (eventHandler != null) {
            AgoraVoiceLiveEngine voiceLiveEngine = AgoraVoiceLiveEngine.getVoiceLiveEngine(StreamingApplication.getInstance());
            voiceLiveEngine.removeEventHandler(eventHandler);
        }
    }

    private void registerEventHandler() {
        eventHandler = new AGEventHandler() {
            @Override
            public void onRequestToken() {
                super.onRequestToken();

                // A new presenter is created for each token request.
                TokenPresenter presenter = new TokenPresenter(null);
                presenter.requestNewToken(new ITokenPresenter.OnTokenRefreshListener() {
                    @Override
                    public void onRefreshAgoraToken(String token) {
                        AgoraVoiceLiveEngine voiceLiveEngine = AgoraVoiceLiveEngine.getVoiceLiveEngine(StreamingApplication.getInstance());
                        voiceLiveEngine.renewToken(token);
                    }
                });
            }
        };
        AgoraVoiceLiveEngine voiceLiveEngine = AgoraVoiceLiveEngine.getVoiceLiveEngine(StreamingApplication.getInstance());
        voiceLiveEngine.addEventHandler(eventHandler);
    }

    @Override
    public void destroyPanel() {
        shown = false;
        leaveStream();
        removeWindow();

        try {
            RtmConnectionManager.updateRoomState(0, 0, false);
            LiveActionDispatcher.quit();
            TextRTMManager.getInstance().clearMessages();
            unregisterEventHandler();

            // The channel is identified by the stream id written as a decimal string.
            AgoraVoiceLiveEngine.getVoiceLiveEngine(null).leaveChannel(String.valueOf(streamId));
            AgoraVoiceLiveEngine.getVoiceLiveEngine(null).destroy();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public PipContainer getView(LayoutInflater inflater) {
        container = (PipContainer) inflater.inflate(R.layout.pip_radio_layout, null);

        // Fixed in place, unlike the movable one-to-one panel.
        container.setMovable(false);

        //  注册关闭按钮事件监听器
        View closeButton = container.findViewById(R.id.pip_radio_close);
        // Destroys first and then notifies, so PipManager's onPipDestroy clears its panel
        // reference after the teardown.
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //  关闭悬浮窗
                destroyPanel();

                if (lifeCycleListener != null) {
                    lifeCycleListener.onPipDestroy();
                }
            }
        });

        //  注册点击事件监听器
        container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (viewportListener != null) {
                    viewportListener.onExpand();
                }
            }
        });

        // Ties the token handler to window attachment, so a hidden panel registers no handler.
        container.getViewTreeObserver().addOnWindowAttachListener(new ViewTreeObserver.OnWindowAttachListener() {
            @Override
            public void onWindowAttached() {
                shown = true;
                registerEventHandler();
            }

            @Override
            public void onWindowDetached() {
                unregisterEventHandler();
            }
        });

        MeMeDraweeView animationView = (MeMeDraweeView) container.findViewById(R.id.pip_radio_animation);
        ImageLoader.with(animationView).loadResource(R.drawable.radio_home_pop);

        MeMeDraweeView bgView = (MeMeDraweeView) container.findViewById(R.id.pip_radio_iv);
        ImageLoader.with(bgView).loadUrl(imageUrl);
        return container;
    }

    /**
     * Removes the window but stays in the voice channel, unlike destroyPanel.
     */
    @Override
    public void hidePanel() {
        shown = false;
        unregisterEventHandler();
        removeWindow();
    }

    @Override
    public boolean isMute() {
        AgoraVoiceLiveEngine voiceLiveEngine = AgoraVoiceLiveEngine.getVoiceLiveEngine(StreamingApplication.getInstance());
        return voiceLiveEngine.isMuteAllRemoteAudioStream();
    }

    @Override
    public boolean isShown() {
        return shown;
    }

    @Override
    public void mute(boolean mute) {
        AgoraVoiceLiveEngine voiceLiveEngine = AgoraVoiceLiveEngine.getVoiceLiveEngine(StreamingApplication.getInstance());
        voiceLiveEngine.muteAllRemoteAudio(mute);
    }

    /**
     * Never blocks closing, so PipManager closes this panel immediately.
     */
    @Override
    public boolean onInterceptDestroyEvent(final Context context, PipPanel.OnDestroyInterceptCallback callback) {
        return false;
    }

    @Override
    public void setOnPipLifeCycleListener(PipPanel.OnPipLifeCycleListener listener) {
        lifeCycleListener = listener;
    }

    @Override
    public void setOnViewportListener(PipPanel.OnViewportListener listener) {
        viewportListener = listener;
    }
}
