/*
 * Re-enters a PK channel after the delay that CastPkRetryListener.retryJoinChannel schedules. If
 * the activity is still alive, it switches the engine into PK mode with the banner image and binds
 * the remote video into its container. It then joins the channel with the listener's uids and PK
 * id, and finally fits the local surface to the opponent portrait area.
 */
package chat.meme.inke.activity;

import chat.meme.inke.LuckGiftResources;
import chat.meme.inke.image.ImageLoader;
import chat.meme.videosdk.audio.AgoraVideoLiveEngine;
import chat.meme.videosdk.pk.PkLayoutHelper;

class CastPkRejoinTask implements Runnable {
    final CastPkRetryListener listener;

    CastPkRejoinTask(CastPkRetryListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        // Needed because this runs 500 ms after being scheduled, by which time the activity may
        // have closed; in that case nothing is rejoined.
        if (listener.activity.isDestroyed() || listener.activity.isFinishing()) return;
        AgoraVideoLiveEngine.getVideoLiveEngine(listener.activity.getApplicationContext()).setPkNow(true, ImageLoader.getImage(LuckGiftResources.bannerUrl));
        PkLayoutHelper.bindRemoteVideo(listener.activity, listener.activity.remoteVideoContainer);
        // The join uses the uids and PK id captured when the retry listener was built.
        listener.activity.joinPkChannel(listener.myUid, listener.oppUid, listener.pkId);
        PkLayoutHelper.fitSurfaceToRect(listener.activity, listener.activity.localVideoContainer, listener.activity.pkMatchedModel.oppPortrait);
    }
}
