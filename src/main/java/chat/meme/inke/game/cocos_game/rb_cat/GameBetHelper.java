/*
 * Process-wide helper that places a bet for one of several games by id. When a bet succeeds while
 * custody is on for that game, it turns custody off both locally and on the server. Requests run
 * on the io scheduler and report back on the Android main thread. The two stored subscriptions let
 * unsubscribeAll stop the latest bet request and the latest cancel request.
 */
package chat.meme.inke.game.cocos_game.rb_cat;

import chat.meme.inke.bean.response.JavaBaseResponse;
import chat.meme.inke.game.cocos_game.bet_common.model.BaseBetResp;
import chat.meme.inke.game.custody.CustodyEvent;
import chat.meme.inke.game.custody.CustodyManager;
import chat.meme.inke.game.custody.model.GameInfoModel;
import chat.meme.inke.handler.RtmConnectionManager;
import chat.meme.inke.network.ConfigClient;
import chat.meme.inke.network.response.ResponseSubscriber;
import chat.meme.inke.network.response.ResponseWrapper;
import chat.meme.inke.view.CustomToast;

import com.fenvonor.meme.common.BaseApplication;

import ludoking.chat.R;

import org.greenrobot.eventbus.EventBus;

import rx.Observable;
import rx.Subscription;

public class GameBetHelper {
    /**
     * volatile so that the double-checked lock in getInstance never hands out a reference before
     * the constructed object is visible to other threads.
     */
    private static volatile GameBetHelper instance;

    /**
     * Holds only the most recent request: each placeBet or custody cancel overwrites the field, so
     * unsubscribeAll cannot stop earlier requests still in flight.
     */
    private Subscription betSubscription;
    private Subscription cancelSubscription;

    private GameBetHelper() {
    }

    public static GameBetHelper getInstance() {
        if (instance == null) {
            synchronized (GameBetHelper.class) {
                if (instance == null) {
                    instance = new GameBetHelper();
                }
            }
        }
        return instance;
    }

    public void placeBet(String option, int betValue, int gameId) {
        Observable<ResponseWrapper<BaseBetResp>> observable = null;
        // Only game ids 1, 2, 4, 7 and 8 have a bet request; any other id leaves observable null,
        // and nothing is sent. Games 4 and 7 pass the fixed string "0" as their last argument.
        switch (gameId) {
            case 1:
                observable = ConfigClient.getInstance().betRbCat(RtmConnectionManager.getGroupId(), betValue, option);
                break;
            case 2:
                observable = ConfigClient.getInstance().betDt(RtmConnectionManager.getGroupId(), betValue, option);
                break;
            case 4:
                observable = ConfigClient.getInstance().betCricket(RtmConnectionManager.getGroupId(), betValue, option, "0");
                break;
            case 7:
                observable = ConfigClient.getInstance().betNumberGuess(RtmConnectionManager.getGroupId(), betValue, option, "0");
                break;
            case 8:
                observable = ConfigClient.getInstance().betTeenPatti(RtmConnectionManager.getGroupId(), betValue, option);
                break;
        }
        if (observable != null) {
            betSubscription = observable.subscribeOn(rx.schedulers.Schedulers.io())
                    .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe(new ResponseSubscriber<BaseBetResp>() {
                        @Override
                        public void onResponseSucceed(BaseBetResp resp) {
                            super.onResponseSucceed(resp);
                            // 下注成功后，取消自我托管
                            if (CustodyManager.getInstance().isCustodyEnabled(gameId)) {
                                CustodyManager.getInstance().setCustodyEnabled(gameId, false);
                                new CustomToast(BaseApplication.getContext(), R.string.game_custody_cancelled).show();
                                EventBus.getDefault().post(new CustodyEvent(gameId, false));
                                GameInfoModel gameInfoModel = new GameInfoModel();
                                gameInfoModel.setGameId(gameId);
                                gameInfoModel.setStreamId(RtmConnectionManager.getGroupId());
                                cancelSubscription = ConfigClient.getInstance().trusteeshipCancel(gameInfoModel)
                                        .subscribeOn(rx.schedulers.Schedulers.io())
                                        .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                                        .subscribe(new ResponseSubscriber<JavaBaseResponse>("trusteeship/cancel") {
                                            @Override
                                            public void onResponseFailed(int code, String message) {
                                                super.onResponseFailed(code, message);
                                            }
                                        });
                            }
                        }

                        @Override
                        public void onResponseFailed(int code, String msg) {
                            super.onResponseFailed(code, msg);
                            // Beyond the default failure handling, code 1000114 shows an extra
                            // toast only for games 2, 4 and 8; games 1 and 7 get none.
                            if (code == 1000114) {
                                if (gameId == 2 || gameId == 8 || gameId == 4) {
                                    CustomToast.makeTextFromResource(BaseApplication.getContext(), R.string.ice_fire_2_sides_toast).show();
                                }
                            }
                        }
                    });
        }
    }

    public void unsubscribeAll() {
        // Works before any bet has been placed, because both fields are then null; subscriptions
        // that are already finished or stopped are left alone.
        if (betSubscription != null && !betSubscription.isUnsubscribed()) {
            betSubscription.unsubscribe();
        }
        if (cancelSubscription != null && !cancelSubscription.isUnsubscribed()) {
            cancelSubscription.unsubscribe();
        }
    }
}
