/*
 * Drives the bingo preparation screen by issuing three calls through ConfigClient: cancel the
 * game, load a page of joined users, and start the game. Each call runs on the Rx io scheduler and
 * delivers its result on the Android main thread. The result then goes to the optional
 * PrepareView, and failures also show a toast. Joined users from successive pages build up in one
 * list that getBaseData exposes. Callbacks check isDestroy before touching the view, and onDestroy
 * cancels the user-list and start-game subscriptions.
 */
package chat.meme.inke.operate_activity.bingo.prepare;

import chat.meme.inke.StreamingApplication;
import chat.meme.inke.foundation.BaseContract;
import chat.meme.inke.foundation.BaseLifecyclePresenter;
import chat.meme.inke.network.ConfigClient;
import chat.meme.inke.network.response.ResponseSubscriber;
import chat.meme.inke.operate_activity.bingo.common.BingoBroadcastUtils;
import chat.meme.inke.operate_activity.bingo.model.BingoUser;
import chat.meme.inke.operate_activity.bingo.model.ReqBase;
import chat.meme.inke.operate_activity.bingo.model.RespBase;
import chat.meme.inke.view.CustomToast;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class BingoPreparePresenter extends BaseLifecyclePresenter implements BaseContract.IBaseListPresenter<BingoUser> {

    /**
     * Joined users gathered across pages: a load at offset 0 clears it, later offsets append to
     * it, and getBaseData returns this same list object.
     */
    private final ArrayList<BingoUser> users;

    /**
     * May be null, so every callback checks it before calling into the view.
     */
    private final BingoPrepareContract$PrepareView view;

    /**
     * Kept so a new request can cancel the one still pending, and so onDestroy can cancel whatever
     * is outstanding.
     */
    private Subscription userSubscription;
    private Subscription startGameSubscription;

    public BingoPreparePresenter(BingoPrepareContract$PrepareView listView) {
        // A null view gives the base presenter a null lifecycle instead of throwing here.
        super(listView != null ? listView.getLifecycle() : null);
        view = listView;
        users = new ArrayList<>();
    }

    /**
     * Maps the server code to a message resource and toasts it with the application context; any
     * exception is printed and swallowed so a toast problem cannot break the network callback.
     */
    private void showErrorToast(int error) {
        try {
            CustomToast.makeTextFromResource(StreamingApplication.getInstance(),
                    BingoBroadcastUtils.getErrorMessageRes(error)).show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Sends a cancel request for the activity. activeCancel is not sent to the server; it is
     * handed back to the view unchanged on either success path.
     */
    public void cancelGame2(long activityId, final boolean activeCancel) {
        ConfigClient.getInstance().cancelGame(new ReqBase(activityId))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResponseSubscriber<Void>() {
                    @Override
                    public void onResponseSucceed(Void aVoid) {
                        super.onResponseSucceed(aVoid);

                        // Once the presenter is destroyed the result is dropped, so a late
                        // response cannot update a screen that is gone.
                        if (isDestroy()) {
                            return;
                        }

                        if (view != null) {
                            view.onGameCancel(activeCancel);
                        }
                    }

                    @Override
                    public void onResponseFailed(int code, String dataEnc) {
                        super.onResponseFailed(code, dataEnc);
                        if (isDestroy()) {
                            return;
                        }

                        // this error code is handled as a completed cancel
                        if (code == 200708) {
                            if(view != null) view.onGameCancel(activeCancel);
                        } else {
                            // Any other code reports the failure with its code and also shows the
                            // mapped error toast.
                            if(view != null) view.onGameCancelFailed(code);
                            showErrorToast(code);
                        }
                    }
                });
    }

    /**
     * Loads one page of up to 20 joined users starting at the view's current item offset, then
     * merges the page into users.
     */
    public void loadBingoUsers(long activityId) {
        // Cancels any earlier page request so an older response cannot merge into the list after a
        // newer one.
        if (userSubscription != null) userSubscription.unsubscribe();
        // Captured once so the callback sees the offset this request was made with, even if the
        // view's count changes meanwhile; with no view the load starts at 0.
        final int startOffset = view != null ? view.getItemOffset() : 0;
        userSubscription = ConfigClient.getInstance().getBingoUser(startOffset, 20, activityId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResponseSubscriber<UserList>() {
                    @Override
                    public void onResponseSucceed(UserList userList) {
                        super.onResponseSucceed(userList);

                        if (isDestroy()) return;

                        if (userList != null) {
                            // This local shadows the field inside this block only, which is why
                            // the field is reached through BingoPreparePresenter.this here.
                            final ArrayList<BingoUser> users = userList.getUserList();
                            if (BingoPreparePresenter.this.users != null) {
                                // Offset 0 acts as a refresh, replacing the list; for example,
                                // offset 20 keeps the first 20 users and appends the next page
                                // after them.
                                if (startOffset == 0) {
                                    BingoPreparePresenter.this.users.clear();
                                }
                                BingoPreparePresenter.this.users.addAll(users);
                            }
                        }

                        if (view != null) {
                            // Outside the if block users is the presenter's field again, so the
                            // view always receives the whole accumulated list, even when userList
                            // was null.
                            view.onBusinessSuccess(users);
                        }
                    }

                    @Override
                    public void onResponseFailed(int code, String dataEnc) {
                        super.onResponseFailed(code, dataEnc);

                        // The raw dataEnc string goes to the view, and the code is used for the
                        // toast.
                        if (view != null) {
                            view.onBusinessFailed(dataEnc);
                        }


                        showErrorToast(code);


                    }
                });

    }

    /**
     * Adds to the accumulated list without notifying the view; a null argument is ignored.
     */
    public void appendUsers(List<BingoUser> mUsers) {
        if (users != null && mUsers != null) {
            users.addAll(mUsers);
        }
    }

    @Override
    public List<BingoUser> getBaseData() {
        // Returns the live list, so callers see later clears and appends.
        return users;
    }

    /**
     * Asks the server to start the game for the activity; a pending start request is cancelled
     * first so only the latest one reaches the view.
     */
    public void startGame2(final long activityId) {
        if (startGameSubscription != null) startGameSubscription.unsubscribe();
        startGameSubscription = ConfigClient.getInstance().startGame(new ReqBase(activityId))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResponseSubscriber<RespBase>() {
                    @Override
                    public void onResponseSucceed(RespBase respBase) {
                        super.onResponseSucceed(respBase);
                        if (isDestroy()) return;
                        if (view != null) {
                            // A null response body still reaches the view as a start, with null
                            // content.
                            String bulletContent = respBase != null ? respBase.getActivityContent() : null;
                            view.onGameStart(bulletContent);
                        }
                    }

                    @Override
                    public void onResponseFailed(int code, String dataEnc) {
                        super.onResponseFailed(code, dataEnc);
                        if (isDestroy()) return;
                        if (view != null) {
                            // The view is told the start failed, and the code is shown as a toast
                            // afterwards.
                            view.onGameStarFailed();

                        }


                        showErrorToast(code);

                    }
                });
    }

    @Override
    public void onDestroy() {
        // The base presenter is destroyed first, so isDestroy is already true for any callback
        // that runs while the subscriptions are being cancelled.
        super.onDestroy();
        if (userSubscription != null && !userSubscription.isUnsubscribed()) {
            userSubscription.unsubscribe();
        }
        if (startGameSubscription != null) startGameSubscription.unsubscribe();
    }

}
