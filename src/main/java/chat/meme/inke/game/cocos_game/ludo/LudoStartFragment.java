/*
 * Bottom sheet that lets the user start a two- or four-player Ludo game in the current RTM group.
 * A button tap asks the server to create the game on an IO thread. On success, back on the main
 * thread, it closes the sheet and hands a locally built player for the logged-in user to the
 * host's LudoLifecycleCallback. The host context supplies both that callback and the
 * LiveShowInterface used to refuse a second game.
 */
package chat.meme.inke.game.cocos_game.ludo;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import chat.meme.inke.activity.LiveShowInterface;
import chat.meme.inke.game.cocos_game.ludo.model.Ludo;
import chat.meme.inke.game.cocos_game.ludo.model.LudoPlayer;
import chat.meme.inke.handler.RtmConnectionManager;
import chat.meme.inke.network.ConfigClient;
import chat.meme.inke.network.response.ResponseSubscriber;
import chat.meme.inke.utils.DisplayUtils;
import chat.meme.inke.utils.LoginSessionManager;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.fenvonor.meme.common.ui.BaseBottomSheet;

import ludoking.chat.R;

public class LudoStartFragment extends BaseBottomSheet implements View.OnClickListener {

    public static LudoStartFragment newInstance() {
        return new LudoStartFragment();
    }

    /**
     * Pins the sheet open: it cannot be swiped away, it peeks at 208 dp, and the root view is
     * sized to that peek height. Failures, such as a null view, are only printed.
     */
    @Override
    protected void onBehaviorReady(BottomSheetBehavior<View> behavior) {
        super.onBehaviorReady(behavior);
        try {
            behavior.setHideable(false);
            behavior.setPeekHeight(DisplayUtils.dpToPxDefault(208.0F));
            int peekHeight = behavior.getPeekHeight();
            getView().getLayoutParams().height = peekHeight;
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Both collaborators are optional and are taken from the host only if it implements them;
     * without the callback, a successful create is not handed on.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof LudoLifecycleCallback) {
            lifecycleCallback = (LudoLifecycleCallback) context;
        }
        if (context instanceof LiveShowInterface) {
            liveShowInterface = (LiveShowInterface) context;
        }
    }

    /**
     * Removes the sheet with state loss allowed after a back press or an outside tap.
     */
    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
        dismissAllowingStateLoss();
    }

    private LudoLifecycleCallback lifecycleCallback;

    private LiveShowInterface liveShowInterface;

    /**
     * A tap while a game is already running just closes the sheet.
     */
    @Override
    public void onClick(View v) {
        if (liveShowInterface != null && liveShowInterface.isLudoPlaying()) {
            Log.w("LudoStartFragment", "ludo game already start.");
            dismiss();
            return;
        }
        // -1 marks a view that is neither player button, and nothing is requested for it.
        int players = -1;
        switch (v.getId()) {
            case R.id.game_ludo_start_2_player_btn:
                players = 2;
                break;
            case R.id.game_ludo_start_4_player_btn:
                players = 4;
                break;
        }
        if (players > 0) {
            // Copied into an effectively final local so the success callback can pass the chosen
            // count.
            int finalPlayers = players;
            // The request carries the RTM group id and the count, runs on an IO thread and is
            // observed on the main thread, so the callback may touch views.
            ConfigClient.getInstance().createLudo(RtmConnectionManager.getGroupId(), players)
                    .subscribeOn(rx.schedulers.Schedulers.io())
                    .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe(new ResponseSubscriber<Ludo.Create>() {
                        @Override
                        public void onResponseSucceed(Ludo.Create data) {
                            super.onResponseSucceed(data);
                            // A response that arrives after the fragment lost its activity or view
                            // is ignored.
                            if (getActivity() == null || getView() == null) return;
                            dismiss();
                            LudoPlayer player = new LudoPlayer();
                            // The creator is always placed at position 3 and identified by the
                            // logged-in uid, with nickname and avatar taken from the response.
                            player.setPlayerPosition(3);
                            player.setNickname(data.getNickname());
                            player.setAvatar(data.getAvatar());
                            player.setUid(LoginSessionManager.getUid());
                            if (lifecycleCallback != null) {
                                lifecycleCallback.onLudoCreated("create", player, finalPlayers, data.getSignKey(), data.getLudoPlayId(), data.isRankOpen());
                            }
                        }

                        // Failures get only ResponseSubscriber's default handling, and the sheet
                        // stays open.
                        @Override
                        public void onResponseFailed(int result, String errorMessage) {
                            super.onResponseFailed(result, errorMessage);
                        }
                    });
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_game_ludo_start, container, false);
    }

    /**
     * Both button labels come from the same format string filled with "2" or "4", and both taps
     * route to onClick.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        TextView tv_2 = (TextView) view.findViewById(R.id.game_ludo_start_2_player_btn);
        tv_2.setText(getString(R.string.ludo_players, "2"));
        tv_2.setOnClickListener(this);

        TextView tv_4 = (TextView) view.findViewById(R.id.game_ludo_start_4_player_btn);
        tv_4.setText(getString(R.string.ludo_players, "4"));
        tv_4.setOnClickListener(this);
    }

    @Override
    protected boolean isFullScreen() {
        return true;
    }

    @Override
    public int getTheme() {
        return R.style.BottomSheetOpaque;
    }

    @Override
    protected boolean shouldRemoveImmediately() {
        return true;
    }
}
