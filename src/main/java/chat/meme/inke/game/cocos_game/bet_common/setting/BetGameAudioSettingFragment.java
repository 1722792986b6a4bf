/*
 * Adds a deposit-amount choice to the shared music and effects toggles, on a layout chosen per
 * game. The game id from the arguments selects the layout and preference keys through
 * GameSettingConfig. Deposit state must be handed in through setCustodyState before the view is
 * created, because onViewCreated fills the radio buttons from it. Choosing a different amount is
 * refused while custody is on for the game. Otherwise the choice is sent with setAmount, and the
 * selection moves only when that call succeeds.
 */
package chat.meme.inke.game.cocos_game.bet_common.setting;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.constraintlayout.widget.Group;

import chat.meme.inke.bean.response.JavaBaseResponse;
import chat.meme.inke.game.custody.CustodyLimitModel;
import chat.meme.inke.game.custody.CustodyManager;
import chat.meme.inke.game.custody.ManualRadioGroup;
import chat.meme.inke.game.custody.model.GameInfoModel;
import chat.meme.inke.handler.RtmConnectionManager;
import chat.meme.inke.network.ConfigClient;
import chat.meme.inke.network.response.ResponseSubscriber;
import chat.meme.inke.view.CustomToast;

import java.util.List;

import ludoking.chat.R;

import org.greenrobot.eventbus.EventBus;

public class BetGameAudioSettingFragment extends BaseAudioSettingFragment implements ManualRadioGroup.OnChildRadioButtonClickedListener {

    private int gameId;
    private boolean depositEnabled;
    private int currentAmountId;
    /**
     * Amount options in display order, where option i is shown on the radio group's child i.
     */
    private List<CustodyLimitModel> custodyLimits;

    private Group depositGroup;
    private ManualRadioGroup custodyRadioGroup;

    public static Bundle createArguments(int gameId) {
        Bundle args = new Bundle();
        args.putInt("game_id", gameId);
        return args;
    }

    public static BetGameAudioSettingFragment newInstance(int gameId) {
        BetGameAudioSettingFragment fragment = new BetGameAudioSettingFragment();
        fragment.setArguments(createArguments(gameId));
        return fragment;
    }

    @Override
    public String getBgmKey() {
        return GameSettingConfig.getInstance().getBgmKey(gameId);
    }

    @Override
    public String getAudioEffectKey() {
        return GameSettingConfig.getInstance().getAudioEffectKey(gameId);
    }

    /**
     * Only stores the values; they take effect the next time the view is created, not on a view
     * that already exists.
     */
    public void setCustodyState(boolean depositEnabled, int currentAmountId, List<CustodyLimitModel> custodyLimits) {
        this.depositEnabled = depositEnabled;
        this.currentAmountId = currentAmountId;
        this.custodyLimits = custodyLimits;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            gameId = args.getInt("game_id");
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // For gameId 0 the layout is 0 and no view is made, so the framework skips onViewCreated
        // and neither the toggles nor the deposit options are set up.
        int audioLayout = GameSettingConfig.getInstance().getAudioLayout(gameId);
        if (audioLayout == 0) {
            return null;
        }
        return inflater.inflate(audioLayout, container, false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    public void onRadioButtonCheckedClicked(AppCompatRadioButton child) {

    }

    @Override
    public void onRadioButtonDifferentFromCheckedClicked(AppCompatRadioButton child, AppCompatRadioButton checked) {

        if (CustodyManager.getInstance().isCustodyEnabled(gameId)) {//已托管
            new CustomToast(getContext(), R.string.game_custody_cannot_change).show();
            return;
        }
        // The tag holds the option id that onViewCreated stored on this button.
        final int selectAmountId = (int) child.getTag();
        GameInfoModel gameInfoModel = new GameInfoModel();
        gameInfoModel.setStreamId(RtmConnectionManager.getGroupId());
        gameInfoModel.setGameId(gameId);
        gameInfoModel.setAmountId(selectAmountId);

        // Choosing the amount already in force sends no request; the button is just checked again.
        if (currentAmountId == selectAmountId) {
            child.setChecked(true);
            return;
        }

        // The request runs on an IO thread and only the success path is handled here, so after a
        // failure this subscriber leaves currentAmountId and the checked button as they were.
        ConfigClient.getInstance().setAmount(gameInfoModel)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new ResponseSubscriber<JavaBaseResponse>("setAmount") {
                    @Override
                    public void onResponseSucceed(JavaBaseResponse result) {
                        super.onResponseSucceed(result);
                        //设置当前托管额度
                        currentAmountId = selectAmountId;
                        child.setChecked(true);
                    }
                });
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        // The base call sets up the toggles, and the same layout must also contain
        // custodyRadioGroup and depositGroup.
        super.onViewCreated(view, savedInstanceState);
        custodyRadioGroup = view.findViewById(R.id.custodyRadioGroup);
        custodyRadioGroup.setOnChildRadioButtonClickedListener(this);
        depositGroup = view.findViewById(R.id.depositGroup);
        // The deposit section is hidden when deposits are off or the limits list is null or empty.
        if (!depositEnabled || custodyLimits == null || custodyLimits.isEmpty()) {
            depositGroup.setVisibility(View.GONE);
        } else {
            depositGroup.setVisibility(View.VISIBLE);
            // The radio group needs at least as many children as there are limits, and children
            // past the list's end are left untouched. For example, with limits a (id 3) and b (id
            // 5) and currentAmountId 5, child 0 shows a's name, and child 1 shows b's name and is
            // checked.
            for (int i = 0; i < custodyLimits.size(); i++) {
                AppCompatRadioButton radioButton = (AppCompatRadioButton) custodyRadioGroup.getChildAt(i);
                radioButton.setText(custodyLimits.get(i).getName());
                radioButton.setTag(custodyLimits.get(i).getId());
                radioButton.setChecked(currentAmountId == custodyLimits.get(i).getId());
                radioButton.setVisibility(View.VISIBLE);
            }
        }
    }
}
