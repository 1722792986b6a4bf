/*
 * Binds a background-music toggle and a sound-effects toggle to boolean preferences whose keys
 * each subclass supplies. Each toggle starts from the stored value, or from the default when
 * nothing is stored. On every change the new value is written back and an event is posted on the
 * default EventBus. The subclass's layout must contain both toggle ids, because the views are used
 * without null checks.
 */
package chat.meme.inke.game.cocos_game.bet_common.setting;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import chat.meme.inke.game.cocos_game.bet_common.BetFlag;
import chat.meme.inke.game.cocos_game.bet_common.BetFlag2;
import chat.meme.inke.view.CustomToggleView;

import com.fenvonor.meme.common.utils.PrefsManager;

import ludoking.chat.R;

import org.greenrobot.eventbus.EventBus;

public abstract class BaseAudioSettingFragment extends Fragment {

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        CustomToggleView bgmToggle = view.findViewById(R.id.cocos_game_bgm_toggle);
        CustomToggleView audioEffectToggle = view.findViewById(R.id.cocos_game_audio_effect_toggle);

        boolean isBgmOn = PrefsManager.getInstance().getBoolean(getBgmKey(), isBgmOnByDefault());
        boolean isAudioEffectOn = PrefsManager.getInstance().getBoolean(getAudioEffectKey(), isAudioEffectOnByDefault());

        bgmToggle.setToggleOn(isBgmOn);
        audioEffectToggle.setToggleOn(isAudioEffectOn);

        // BetFlag2 carries the music state and BetFlag carries the effects state, so listeners
        // tell the two apart only by event type.
        bgmToggle.setOnToggleChanged(on -> {
            PrefsManager.getInstance().putBoolean(getBgmKey(), on);
            EventBus.getDefault().post(new BetFlag2(on));
        });

        audioEffectToggle.setOnToggleChanged(on -> {
            PrefsManager.getInstance().putBoolean(getAudioEffectKey(), on);
            EventBus.getDefault().post(new BetFlag(on));
        });
    }

    /**
     * Keys are read in onViewCreated, so any subclass state they depend on must be ready by then.
     */
    public abstract String getBgmKey();

    public abstract String getAudioEffectKey();

    protected boolean isBgmOnByDefault() {
        return false;
    }

    protected boolean isAudioEffectOnByDefault() {
        return true;
    }
}
