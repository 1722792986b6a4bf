/*
 * Builds a confirmation whose text is an optional string resource followed by one "option: count"
 * line per bet, and acts on the option type when OK is pressed. Types 1 and 2 call the server to
 * open or cancel custody and post a CustodyEvent only on success; type 2 also clears the game in
 * CustodyManager. Any other type, 0 included, posts an enabled CustodyEvent with closePanel set
 * and then a CloseGamePanelEvent, with no server call. When the framework rebuilds the fragment
 * through the no-argument constructor, both lists are null, so OK does nothing.
 */
package chat.meme.inke.game.custody;

import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import java.util.List;

import chat.meme.inke.bean.response.JavaBaseResponse;
import chat.meme.inke.game.cocos_game.bet_common.BaseBetUserInfo;
import chat.meme.inke.game.custody.model.GameInfoModel;
import chat.meme.inke.network.ConfigClient;
import chat.meme.inke.network.response.ResponseSubscriber;

import org.greenrobot.eventbus.EventBus;

/**
 * Asks about custody with the user's bets of the round listed. Option type 1 offers to start
 * custody, 2 to end it, 3 and 4 to close the game while custody goes on.
 */
public class CustodyAlertDialog extends DialogFragment {
    private final List<BaseBetUserInfo> betInfoList;
    private final GameInfoModel gameInfoModel;
    /**
     * These are plain fields, not fragment arguments, so they are 0 again if the dialog is
     * rebuilt.
     */
    private int messageRes;
    private int optType;

    public CustodyAlertDialog() {
        this(null, null);
    }

    public CustodyAlertDialog(List<BaseBetUserInfo> betInfoList, GameInfoModel gameInfoModel) {
        this.betInfoList = betInfoList;
        this.gameInfoModel = gameInfoModel;
    }

    /**
     * Call this before the dialog is shown, since the message is read only in onCreateDialog;
     * optType is read again when OK is pressed.
     */
    public void setMessage(int messageRes, int optType) {
        this.messageRes = messageRes;
        this.optType = optType;
    }

    public int getOptType() {
        return optType;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        StringBuilder message = new StringBuilder();
        if (messageRes != 0) {
            message.append(getString(messageRes));
        }
        if (betInfoList != null) {
            for (BaseBetUserInfo info : betInfoList) {
                // Example: resource text "Stop?" and bets A:10, B:5 give "Stop?\nA: 10\nB: 5".
                // With messageRes 0, the first bet line gets no leading newline because the
                // builder is still empty.
                if (!TextUtils.isEmpty(message)) message.append('\n');
                message.append(info.getBetOption()).append(": ").append(info.getBetCount());
            }
        }
        // Cancel has a null listener, so it only dismisses the dialog; OK runs onConfirm.
        return new AlertDialog.Builder(requireContext())
                .setMessage(message)
                .setPositiveButton(android.R.string.ok, (dialog, which) -> onConfirm())
                .setNegativeButton(android.R.string.cancel, null)
                .create();
    }

    private void onConfirm() {
        // With no game info there is nothing to send, so the tap is ignored.
        if (gameInfoModel == null) {
            return;
        }
        // Read once into a final local so that the response callbacks below can capture it.
        final int gameId = gameInfoModel.getGameId();
        if (optType == 1) {
            // The request runs on the io scheduler and its result on the main thread. The event is
            // posted only from onResponseSucceed.
            ConfigClient.getInstance().openTrusteeship(gameInfoModel)
                    .subscribeOn(rx.schedulers.Schedulers.io())
                    .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe(new ResponseSubscriber<JavaBaseResponse>("trusteeship/open") {
                        @Override
                        public void onResponseSucceed(JavaBaseResponse data) {
                            super.onResponseSucceed(data);
                            EventBus.getDefault().post(new CustodyEvent(gameId, true));
                        }
                    });
        } else if (optType == 2) {
            ConfigClient.getInstance().trusteeshipCancel(gameInfoModel)
                    .subscribeOn(rx.schedulers.Schedulers.io())
                    .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe(new ResponseSubscriber<JavaBaseResponse>("trusteeship/cancel") {
                        @Override
                        public void onResponseSucceed(JavaBaseResponse data) {
                            super.onResponseSucceed(data);
                            // The local flag is cleared before posting, so subscribers to the
                            // event already see isCustodyEnabled false for this game.
                            CustodyManager.getInstance().setCustodyEnabled(gameId, false);
                            EventBus.getDefault().post(new CustodyEvent(gameId, false));
                        }
                    });
        } else {
            // Custody goes on; the game screen closes.
            CustodyEvent event = new CustodyEvent(gameId, true);
            // Set before posting, because subscribers read this field from the posted object.
            event.closePanel = true;
            EventBus.getDefault().post(event);
            EventBus.getDefault().post(new CloseGamePanelEvent());
        }
    }
}
