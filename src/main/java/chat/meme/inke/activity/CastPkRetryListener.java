/*
 * Reacts to PK channel problems that the video SDK reports for a CastActivity. A retry first
 * checks that the activity is alive and still in its room, then restores the background covers and
 * leaves the channel keyed by the host's own uid. It then schedules a CastPkRejoinTask on the main
 * executor 500 ms later. A failed join only shows a long toast asking the user to check the
 * network.
 */
package chat.meme.inke.activity;

import android.widget.Toast;

import chat.meme.inke.StreamingApplication;
import chat.meme.inke.view.CustomToast;
import chat.meme.videosdk.audio.AgoraVideoLiveEngine;
import chat.meme.videosdk.pk.OnPkRetryListener;
import chat.meme.videosdk.pk.PkLayoutHelper;

import ludoking.chat.R;

class CastPkRetryListener implements OnPkRetryListener {
    final CastActivity activity;
    final long myUid;
    final long oppUid;
    final String pkId;

    CastPkRetryListener(CastActivity activity, long myUid, long oppUid, String pkId) {
        this.activity = activity;
        this.myUid = myUid;
        this.oppUid = oppUid;
        this.pkId = pkId;
    }

    @Override
    public void retryJoinChannel() {
        // A retry also needs a view model whose room flag is set; a null view model, or a cleared
        // flag, skips the retry entirely.
        if (activity.isDestroyed() || activity.isFinishing() || activity.globalVarViewModel == null || !activity.globalVarViewModel.isRoomFlag())
            return;
        PkLayoutHelper.restoreBackgroundCovers(activity.localVideoContainer);
        AgoraVideoLiveEngine.getVideoLiveEngine(null).leaveChannel(String.valueOf(myUid));
        // The rejoin runs later, not right after leaveChannel, and the task checks the activity
        // state again when it runs.
        StreamingApplication.getInstance().getAppExecutors().getMainExecutor().executeDelayed(new CastPkRejoinTask(this), 500L);
    }

    @Override
    public void joinChannelFail() {
        // No toast is shown once the activity is closing or gone.
        if (activity.isDestroyed() || activity.isFinishing()) return;
        CustomToast.makeText(activity, R.string.check_network, Toast.LENGTH_LONG).show();
    }
}
