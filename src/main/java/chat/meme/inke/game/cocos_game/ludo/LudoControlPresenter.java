/*
 * Sends the local player's Ludo actions to the server for the current chat room: joining, leaving,
 * reconnecting, dice rolls, piece moves, wins, hand-over, kicks, start, close and cancel. Each
 * request runs on the io scheduler and delivers its result on the main thread. Seat actions carry
 * a signature from signFor. setGameInfo must be called first, so that the signature and the
 * requests use the right session key and game type. The presenter tracks its held seat in
 * currentSeat: it sets the seat when a join or re-enter succeeds, clears it when a leave or
 * self-kick succeeds, and leaves the held seat in onDestroy.
 */
package chat.meme.inke.game.cocos_game.ludo;

import chat.meme.inke.foundation.BaseLifecyclePresenter;
import chat.meme.inke.handler.RtmConnectionManager;
import chat.meme.inke.network.ConfigClient;
import chat.meme.inke.network.response.ResponseSubscriber;
import chat.meme.inke.utils.LoginSessionManager;
import chat.meme.inke.view.CustomToast;

import com.fenvonor.meme.common.BaseApplication;
import com.fenvonor.meme.common.utils.HashUtils;

import ludoking.chat.R;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class LudoControlPresenter extends BaseLifecyclePresenter {

    /**
     * Set by setGameInfo. Before that call gameType is 0 and sessionKey is null, and onDestroy
     * resets gameType to -1.
     */
    private String sessionKey;
    private int gameType;
    /**
     * The seat this client occupies, or -1 when it holds none; volatile, so a write from one
     * thread is visible to any thread that later reads it.
     */
    private volatile int currentSeat = -1;
    private final ILudoView view;
    private final long roomId;

    public LudoControlPresenter(ILudoView view) {
        super(view == null ? null : view.getLifecycle());
        this.view = view;
        // The room is fixed at construction from the RTM group id, and later changes to that group
        // are not picked up.
        roomId = RtmConnectionManager.getGroupId();
    }

    /**
     * Hashes the concatenated string of session key, room id, user id, seat and game type. For
     * example, key "k", room 42, uid 7, seat 2 and type 1 give the input "k42721". A null session
     * key is concatenated as the text "null".
     */
    private String signFor(int seat) {
        return HashUtils.hash(sessionKey + roomId + LoginSessionManager.getUid() + seat + gameType);
    }

    //---------------------加入游戏---------------------
    private Subscription joinSubscription;

    public void joinGame(final int seat) {
        // Cancelling the previous join first means that only the latest join's callback can set
        // currentSeat.
        unsubscribeQuietly(joinSubscription);
        joinSubscription = ConfigClient.getInstance()
                .joinLudoGame(roomId, seat, gameType, signFor(seat))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResponseSubscriber<Void>("ludo/enter") {
                    @Override
                    public void onResponseSucceed(Void data) {
                        super.onResponseSucceed(data);
                        currentSeat = seat;
                    }
                });
    }

    //---------------------离开游戏---------------------
    private Subscription leaveSubscription;

    public void leaveGame(final int seat) {
        unsubscribeQuietly(leaveSubscription);
        leaveSubscription = ConfigClient.getInstance()
                .leaveLudoGame(roomId, seat, gameType, signFor(seat))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResponseSubscriber<Void>("ludo/leave") {
                    @Override
                    public void onResponseSucceed(Void data) {
                        super.onResponseSucceed(data);
                        // After destruction the view is not notified and currentSeat is left
                        // unchanged.
                        if (isDestroy()) {
                            return;
                        }
                        if (LudoControlPresenter.this.view != null) {
                            currentSeat = -1;
                            LudoControlPresenter.this.view.onSelfLeave();
                        }
                    }
                });
    }

    //---------------------断线重连---------------------
    private Subscription reEnterSubscription;

    public void reEnterGame(final int seat) {
        unsubscribeQuietly(reEnterSubscription);
        reEnterSubscription = ConfigClient.getInstance()
                .reEnterLudoGame(roomId, seat, gameType, signFor(seat))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResponseSubscriber<Void>("ludo/reEnter") {
                    @Override
                    public void onResponseSucceed(Void data) {
                        super.onResponseSucceed(data);
                        currentSeat = seat;
                    }
                });
    }

    //---------------------掷骰子---------------------
    private Subscription rollSubscription;

    /**
     * res is forwarded as the dice result for the given seat; a success changes no local state.
     */
    public void rollDice(final int res, final int seat) {
        unsubscribeQuietly(rollSubscription);
        rollSubscription = ConfigClient.getInstance()
                .rolling(roomId, res, seat, gameType, signFor(seat))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResponseSubscriber<>("ludo/shake"));
    }

    //---------------------移动棋子---------------------
    private Subscription moveSubscription;

    /**
     * The timestamp is sent in whole seconds, so 12345 ms becomes 12. beforePosition and
     * afterPosition are passed through as strings, unchanged.
     */
    public void moveChess2(final int res, final int i, final int seat, final int beforeStatus, final String beforePosition, final String afterPosition) {
        moveSubscription = ConfigClient.getInstance()
                .moveChess(roomId, seat, beforeStatus, gameType, res, i, beforePosition, afterPosition, System.currentTimeMillis() / 1000, signFor(seat))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResponseSubscriber<>("ludo/go"));
    }

    /**
     * The subscription is not kept, so onDestroy cannot cancel this request.
     */
    public void reportVictory(final int seat) {
        ConfigClient.getInstance()
                .ludoVictory(roomId, gameType, seat, signFor(seat))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResponseSubscriber<>("ludo/win"));
    }

    //---------------------开始游戏---------------------
    public void startGame() {
        // Sends no signature and identifies the game only by room and game type.
        ConfigClient.getInstance()
                .startLudoGame(roomId, gameType)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResponseSubscriber<>("ludo/start"));
    }


    //---------------------交出权限--------------------
    public void handOver(int seat) {
        ConfigClient.getInstance()
                .handover(roomId, gameType, seat, signFor(seat))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResponseSubscriber<>("ludo/handover"));
    }

    //-----------------------kick用户
    private Subscription kickSubscription;

    /**
     * Sends no signature, unlike the seat actions such as join or roll.
     */
    public void kickUser(final long userId, int seat) {
        kickSubscription = ConfigClient.getInstance()
                .ludoKickUser(roomId, seat, userId, gameType)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResponseSubscriber<Void>("ludo/kick") {
                    @Override
                    public void onResponseSucceed(Void data) {
                        super.onResponseSucceed(data);
                        if (isDestroy()) {
                            return;
                        }
                        // Kicking someone else only shows a toast. Kicking your own uid clears
                        // currentSeat and notifies the view, as a normal leave does.
                        if (userId != LoginSessionManager.getUid()) {
                            CustomToast.makeTextFromResource(BaseApplication.getContext(), R.string.ludo_kicked_out).show();
                            return;
                        }
                        if (LudoControlPresenter.this.view != null) {
                            currentSeat = -1;
                            LudoControlPresenter.this.view.onSelfLeave();
                        }
                    }
                });
    }

    //------------------关闭游戏---------------
    public void closeGame() {
        ConfigClient.getInstance()
                .closeLudoGame(roomId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResponseSubscriber<Void>("ludo/close") {
                    @Override
                    public void onResponseSucceed(Void data) {
                        super.onResponseSucceed(data);
                        // Only a null view stops the close notification.
                        if (view != null) {
                            view.onCloseSuccess();
                        }
                    }
                });
    }

    //--------------------取消游戏---------------
    public void cancelGame() {
        ConfigClient.getInstance()
                .cancelLudoGame(roomId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResponseSubscriber<>("ludo/cancel"));
    }

    /**
     * Must be called before any signed request, because signFor and the seat requests read these
     * fields.
     */
    public void setGameInfo(String sessionKey, int gameType) {
        this.sessionKey = sessionKey;
        this.gameType = gameType;
    }

    /**
     * Lets the caller set a seat held before this presenter existed, so that onDestroy will leave
     * it.
     */
    public void setCurrentSeat(int currentSeat) {
        this.currentSeat = currentSeat;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // A held seat is released on the server before the state is reset. leaveSubscription is
        // not cancelled below, so this request is not cut off here.
        if (currentSeat != -1) {
            leaveGame(currentSeat);
        }
        // Values of -1 for both fields mark the presenter as having no game and no seat.
        gameType = -1;
        currentSeat = -1;
        unsubscribeQuietly(kickSubscription);
        unsubscribeQuietly(joinSubscription);
        unsubscribeQuietly(reEnterSubscription);
        unsubscribeQuietly(rollSubscription);
        unsubscribeQuietly(moveSubscription);
    }

    private void unsubscribeQuietly(Subscription subscription) {
        // Null and already-cancelled subscriptions are skipped, so calling this twice does no
        // harm.
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
    }
}
