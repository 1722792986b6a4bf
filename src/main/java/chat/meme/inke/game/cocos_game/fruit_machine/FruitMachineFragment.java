/*
 * Hosts the Fruit Machine web game and links its JavaScript bridge to a presenter. Page callbacks
 * such as ready, bet, open balance, open settings and exit come through the bridge listener set in
 * onViewCreated, and they go to the presenter or to local UI. The presenter pushes game state back
 * through the onAppCallback methods, each of which calls into the page. EventBus events,
 * registered while the view exists, change mute state and push balance changes. A settings child
 * fragment is shown in its container and closed either by its callback or by the back key.
 */
package chat.meme.inke.game.cocos_game.fruit_machine;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentTransaction;

import chat.meme.inke.bean.response.UserInfo;
import chat.meme.inke.event.Events;
import chat.meme.inke.event.MoneyChangeEvent;
import chat.meme.inke.game.cocos_game.GameBackPressHandler;
import chat.meme.inke.game.cocos_game.bet_common.BetFlag;
import chat.meme.inke.game.cocos_game.bet_common.BetFlag2;
import chat.meme.inke.game.cocos_game.fruit_machine.settings.FruitMachineSettingsFragment;
import chat.meme.inke.game.cocos_game.webview.BaseCocosGameWeb;
import chat.meme.inke.handler.PersonalInfoHandler;
import chat.meme.inke.utils.IntentUtil;
import chat.meme.inke.utils.logagent.LogBuilder;

import com.fenvonor.meme.common.utils.PrefsManager;

import ludoking.chat.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.Subscribe;

public class FruitMachineFragment extends BaseCocosGameWeb<FruitMachineJSBridge> implements FruitMachineContract.IFruitMachineView
    , FruitMachineJSBridge.FMJsListener, FruitMachineSettingsFragment.SettingsCloseCallback , GameBackPressHandler {


    /**
     * createdAt of the last balance event pushed to the page. It starts at 0, and events not newer
     * than it are dropped.
     */
    private long lastBalance;

    private FruitMachinePresenter presenter = new FruitMachinePresenter(this);
    private FruitMachineSettingsFragment settingsFragment;
    private View settingContainer;

    private void applyAudioSettings() {
        // Both settings default to true when nothing is stored, so sound starts on; the stored
        // flags mean enabled, so they are negated to mute.
        boolean bgmAudio = PrefsManager.getInstance().getBoolean("fm_game_bgm", true);
        boolean soundEffect = PrefsManager.getInstance().getBoolean("fm_game_audio_effect", true);
        muteBGM(!bgmAudio);
        muteAudioEffect(!soundEffect);
    }

    private void showRechargeDialog() {
        IntentUtil.startAccountForFragment(FruitMachineFragment.this, 5, 1, true);
    }

    private void showSettings() {
        // Made once and reused; later calls replace the container's content with this same
        // instance.
        if (settingsFragment == null) {
            settingsFragment = new FruitMachineSettingsFragment();
        }
        if (settingContainer != null) {
            settingContainer.setVisibility(View.VISIBLE);
        }
        FragmentTransaction fragmentTransaction = getChildFragmentManager().beginTransaction();
        fragmentTransaction.replace(R.id.fruit_machine_setting_container, settingsFragment, "settings");
        fragmentTransaction.show(settingsFragment);
        // Allows commit after state is saved instead of throwing, at the cost that the transaction
        // can then be lost.
        fragmentTransaction.commitAllowingStateLoss();
    }


    private void refreshBalance() {
        UserInfo userInfo = PersonalInfoHandler.getUserInfo();
        // With no user info, the page gets no balance update.
        if (userInfo != null) {
            onAppCallbackBalanceChanged(userInfo.getGameAndBalance());
        }
    }
    // --------------------------------------------------- js-cpp invoke ----------------------------------------------------


    @Override
    public void onAppCallbackBalanceChanged(long cents) {
        callJavascript("onAppCallbackBalanceChanged", toJsLong(cents));
    }

    @Override
    public void onAppCallbackBetStart(long timestampInMs) {
        // The second argument is always false here.
        callJavascript("onAppCallbackBetStart", timestampInMs, false);
    }

    @Override
    public void onAppCallbackBetStop() {
        callJavascript("onAppCallbackBetStop");
    }

    @Override
    public void onAppCallbackGameReset() {
        callJavascript("onAppCallbackGameReset");
    }

    @Override
    public void onAppCallbackGameResult(String lines, int lineBet, String detail, boolean bonus) {
        callJavascript("onAppCallbackGameResult", lines, toJsInt(lineBet), toJsString(detail), bonus);
    }

    @Override
    public void onAppCallbackInitDockChips(String chipValueListString, int lineBet) {
        callJavascript("onAppCallbackInitDockChips", chipValueListString, lineBet);
    }

    @Override
    public void onAppCallbackInitHistory(String winLineRecords) {
        callJavascript("onAppCallbackInitHistory", winLineRecords);
    }

    @Override
    public void onAppCallbackRemoteBet(int lineIndex, String betNum, boolean lineBetStatus) {
        callJavascript("onAppCallbackRemoteBet", lineIndex, toJsString(betNum), lineBetStatus);
    }

    @Override
    public void onAppCallbackSelfBetResult(int lineBet, String tag, String coin, boolean status) {
        callJavascript("onAppCallbackSelfBetResult", lineBet, toJsString(tag), toJsString(coin), status);
    }

    @Override
    public boolean onBackPressed() {
        // Back is consumed only while settings are open: it closes them and returns true.
        // Otherwise false lets the caller handle the key.
        if (settingContainer != null && settingContainer.getVisibility() == View.VISIBLE) {
            onSettingsClose();
            return true;
        }
        return false;
    }

    @Override
    public void onBalanceUpdate() {
        refreshBalance();
    }



    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Guarded because the view can be created again for the same fragment. Unregistering in
        // onDestroyView means events only arrive while a view exists.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        return inflater.inflate(R.layout.fragment_cocos_fruit_machine, container, false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(BetFlag2 betFlag2) {
        // A true flag plays background music.
        muteBGM(!betFlag2.flag);
    }

    @Override
    public void onGameExit() {
        if (getActivity() != null) {
            getActivity().finish();
        }
    }

    @Override
    public void onGameReady() {
        if (getActivity() == null) return;

        // Only stopLoadingPulse is posted to the UI thread; the presenter init and audio settings
        // run directly on the caller's thread.
        getActivity().runOnUiThread(this::stopLoadingPulse);

        presenter.initMachine();
        applyAudioSettings();
    }

    @Override
    public void onOpenBalance() {
        if (getActivity() == null) return;
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                showRechargeDialog();
            }
        });

    }

    @Override
    public void onOpenConfig() {
        if (getActivity() != null) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    showSettings();
                }
            });
        }

    }

    @Override
    public void onRequestToBet(String lineBet, String line, String bet, String singleBet) {
        // The four strings come by position from the bridge's array. A non-numeric amount throws
        // NumberFormatException. For example, singleBet "500" with a balance of 300 opens recharge
        // and places no bet. When user info is null, the check is skipped and the bet goes ahead.
        int singleBetCoin = Integer.parseInt(singleBet);
        UserInfo userInfo = PersonalInfoHandler.getUserInfo();
        if (userInfo != null && singleBetCoin > userInfo.getBalance()) {
            showRechargeDialog();
            return;
        }
        int lineNum = Integer.parseInt(line);
        int betNum = Integer.parseInt(bet);
        // lineBet goes on as a string, and line and bet go on as ints.
        presenter.bet(lineBet, lineNum, betNum, singleBet);
    }

    @Override
    public void onSettingsClose() {
        if (settingsFragment != null) {
            FragmentTransaction fragmentTransaction = getChildFragmentManager().beginTransaction();
            // Hidden rather than removed, so showSettings can show the same instance again.
            fragmentTransaction.hide(settingsFragment);
            fragmentTransaction.commitAllowingStateLoss();
        }
        if (settingContainer != null) {
            settingContainer.setVisibility(View.GONE);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        FruitMachineJSBridge jsBridge = getJSBridge();

        // Without a bridge, an error event is logged and no page callback reaches this fragment.
        if (jsBridge != null) {
            jsBridge.setFMJsListener(this);
        } else {
            LogBuilder logBuilder = LogBuilder.create("cocos_game");
            logBuilder.putTag("sub-flow", "fruit-machine");
            logBuilder.putDetail("flow-result", "error");
            logBuilder.putDetail("flow-msg", "jsBridge is null");
            logBuilder.send();
        }
        // Looked up after the bridge setup. showSettings and onBackPressed check it for null.
        settingContainer = view.findViewById(R.id.fruit_machine_setting_container);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(BetFlag betFlag) {
        // A false enabled mutes sound effects.
        muteAudioEffect(!betFlag.enabled);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MoneyChangeEvent event) {
        if (event.type != Events.MoneyChangeType.blance_changed) {
            return;
        }

        // createdAt orders the events. With lastBalance 1000, an event at 1000 is ignored and one
        // at 1001 is accepted. The mark moves before the user info check, so it advances even when
        // nothing is pushed.
        if (lastBalance >= event.createdAt) {
            return;
        }
        lastBalance = event.createdAt;
        UserInfo userInfo = PersonalInfoHandler.getUserInfo();
        if (userInfo == null) {
            return;
        }
        onAppCallbackBalanceChanged(userInfo.getGameAndBalance());
    }

    @Override
    public void onCountdownFinish() {
    }
}
