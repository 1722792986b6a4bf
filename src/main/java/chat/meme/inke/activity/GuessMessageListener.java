/*
 * Receives guessing-game push messages for a live room and routes them to the LiveShowActivity it
 * holds. A status message first cancels the activity's pending hide task, then hands the entity to
 * a GuessStatusRunnable on the UI thread. Panel init, bet and win messages go, together with this
 * listener, to static helpers in NettyMessageGuessListenerDefaults. The listener keeps no state of
 * its own; it reads and writes activity fields such as guessBean, pendingRunnable, mainHandler and
 * the two operate views.
 */
package chat.meme.inke.activity;

import android.view.View;

import chat.meme.inke.bean.LiveRoomActBean;
import chat.meme.inke.operate_activity.guessing.model.entity.CommitGuessResultEntity;
import chat.meme.inke.operate_activity.guessing.model.entity.GuessChatStatusEntity;
import chat.meme.inke.operate_activity.guessing.model.entity.NettyPannelInit;
import chat.meme.inke.operate_activity.guessing.model.entity.PannelWin;
import chat.meme.inke.operate_activity.guessing.operate.HandlerGuessMessage;
import chat.meme.inke.operate_activity.guessing.operate.NettyMessageGuessListenerDefaults;

import java.util.List;

/**
 * The type Guess message listener.
 */
final class GuessMessageListener
    implements HandlerGuessMessage.NettyMessageGuessListener {

    /**
     * The Activity.
     */
    final chat.meme.inke.activity.LiveShowActivity activity;

    /**
     * Instantiates a new Guess message listener.
     *
     * @param activity the activity
     */
    GuessMessageListener(chat.meme.inke.activity.LiveShowActivity activity) {
        this.activity = activity;
    }

    /**
     * Update operate view.
     *
     * @param guessChatStatusEntity the guess chat status entity
     * @param list                  the list
     */
    void updateOperateView(GuessChatStatusEntity guessChatStatusEntity,
                           List<LiveRoomActBean> list) {
        // Without a current guess bean nothing is updated, so a status that arrives before the
        // bean is set changes no view.
        if (activity.guessBean == null) {
            return;
        }

        // The small right-hand view wins: if it is visible it gets both the status and the act
        // list. The large view gets the status alone, and only when the small one is absent or
        // hidden. If neither is visible, nothing is updated.
        if (activity.roomSmallRightOperateView != null
            && activity.roomSmallRightOperateView.getVisibility() == View.VISIBLE) {
            activity.roomSmallRightOperateView.updateGuessStatus(guessChatStatusEntity, list);
        } else if (activity.roomRightOperateView != null
            && activity.roomRightOperateView.getVisibility() == View.VISIBLE) {
            activity.roomRightOperateView.updateGuessing(guessChatStatusEntity);
        }
    }

    /**
     * Cancels the pending hide task and applies the new status on the UI thread.
     *
     * @param guessChatStatusEntity the guess chat status entity
     */
    private void handleChatStatus(GuessChatStatusEntity guessChatStatusEntity) {
        // The pending runnable is removed first so a hide task scheduled by an earlier status-2
        // message cannot remove the guess entry after a newer status arrives. The new
        // GuessStatusRunnable may store and schedule a fresh one.
        activity.mainHandler.removeCallbacks(activity.pendingRunnable);
        // runOnUiThread runs the task at once when already on the UI thread, and otherwise posts
        // it there, so the act list and views are only touched on that thread.
        activity.runOnUiThread(new GuessStatusRunnable(this, guessChatStatusEntity));
    }

    @Override
    public void chatStatus(GuessChatStatusEntity guessChatStatusEntity) {
        handleChatStatus(guessChatStatusEntity);
    }

    @Override
    public void pannelInit(NettyPannelInit pannelInit) {
        NettyMessageGuessListenerDefaults.pannelInit(this, pannelInit);
    }

    @Override
    public void pannelBet(CommitGuessResultEntity commitGuessResultEntity) {
        NettyMessageGuessListenerDefaults.pannelBet(this, commitGuessResultEntity);
    }

    @Override
    public void pannelWin(PannelWin pannelWin) {
        NettyMessageGuessListenerDefaults.pannelWin(this, pannelWin);
    }
}
