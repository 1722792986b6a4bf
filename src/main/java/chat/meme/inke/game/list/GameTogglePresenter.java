/*
 * Sends game toggle requests and loads the toggle list through ConfigClient, doing the work on the
 * io scheduler and delivering results on the Android main thread. Each kind of request keeps one
 * Subscription, which is cancelled before a new request of that kind and in onDestroy. Each toggle
 * outcome shows a toast and posts a GameToggleEvent, carrying the requested state on success and
 * its opposite on failure. List outcomes go to the view unless the lifecycle is already destroyed.
 */
package chat.meme.inke.game.list;

import chat.meme.inke.foundation.BaseContract;
import chat.meme.inke.foundation.BaseLifecyclePresenter;
import chat.meme.inke.game.list.model.GameList;
import chat.meme.inke.game.list.model.ToggleReq;
import chat.meme.inke.network.ConfigClient;
import chat.meme.inke.network.response.ResponseSubscriber;
import chat.meme.inke.view.CustomToast;

import com.fenvonor.meme.common.BaseApplication;

import ludoking.chat.R;

import org.greenrobot.eventbus.EventBus;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class GameTogglePresenter extends BaseLifecyclePresenter {

    private Subscription listSubscription;

    private Subscription toggleSubscription;

    private final BaseContract.BaseLifecycleView<GameList> view;

    public GameTogglePresenter(BaseContract.BaseLifecycleView<GameList> view) {
        super(view == null ? null : view.getLifecycle());
        this.view = view;
    }

    /**
     * Skips null or already unsubscribed subscriptions, so it can be called before any request has
     * been made.
     */
    private void unsubscribeQuietly(Subscription subscription) {
        if (subscription == null || subscription.isUnsubscribed()) return;
        subscription.unsubscribe();
    }

    public void switchToggle(long anchorId, long streamId, int streamType, long gameId, boolean toggled) {
        // Only the latest toggle request delivers its toast and event; an earlier one still in
        // flight is dropped.
        unsubscribeQuietly(toggleSubscription);

        final boolean curToggled = toggled;

        // The request sends 1 for on and 0 for off.
        toggleSubscription = ConfigClient.getInstance().switchGameToggle(new ToggleReq(anchorId, streamId, streamType, gameId, toggled ? 1 : 0))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResponseSubscriber<Void>() {
                    @Override
                    public void onResponseSucceed(Void data) {
                        super.onResponseSucceed(data);

                        CustomToast.makeTextFromResource(BaseApplication.getContext(), curToggled ? R.string.game_start : R.string.game_close).show();
                        EventBus.getDefault().post(new GameToggleEvent(curToggled, streamId, gameId));
                    }

                    @Override
                    public void onResponseFailed(int code, String message) {
                        super.onResponseFailed(code, message);

                        CustomToast.makeTextFromResource(BaseApplication.getContext(), R.string.op_failed).show();
                        // On failure the event carries the opposite of the requested state. For
                        // example, a failed request to turn a game on posts false for that stream
                        // and game.
                        EventBus.getDefault().post(new GameToggleEvent(!curToggled, streamId, gameId));
                    }
                });
    }

    public void loadToggleList(long anchorId, long streamId, int streamType) {
        unsubscribeQuietly(listSubscription);

        listSubscription = ConfigClient.getInstance().getGameToggleList(anchorId, streamId, streamType)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResponseSubscriber<GameList>() {
                    @Override
                    public void onResponseSucceed(GameList data) {
                        super.onResponseSucceed(data);
                        // Unlike the toggle callbacks, list results are dropped once the lifecycle
                        // is destroyed.
                        if (isDestroy()) return;
                        view.onBusinessSuccess(data);
                    }

                    @Override
                    public void onResponseFailed(int code, String message) {
                        super.onResponseFailed(code, message);

                        if (isDestroy()) return;
                        view.onBusinessFailed(message);
                    }
                });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Both requests are cancelled after super.onDestroy, so no callback reaches the view
        // afterwards.
        unsubscribeQuietly(listSubscription);
        unsubscribeQuietly(toggleSubscription);
    }
}
