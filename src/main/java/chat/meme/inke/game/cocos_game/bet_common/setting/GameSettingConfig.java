/*
 * Provides per-game settings lookups for five game ids: 1, 2, 4, 7 and 8. For each id it maps the
 * root settings layout, the audio settings layout, the highlighted nav background and the
 * preference keys for music and effects. The single instance is created on the first getInstance
 * call, and its tables are filled once in the constructor.
 */
package chat.meme.inke.game.cocos_game.bet_common.setting;

import android.util.ArrayMap;

import ludoking.chat.R;

public class GameSettingConfig {

    private static GameSettingConfig instance;

    public static GameSettingConfig getInstance() {
        if (instance == null) {
            instance = new GameSettingConfig();
        }
        return instance;
    }

    /**
     * All five tables are keyed by the same game ids, and each settings fragment reads several of
     * them, so a new game needs an entry in every table.
     */
    private final ArrayMap<Integer, Integer> rootLayoutIds;
    private final ArrayMap<Integer, Integer> audioLayoutIds = new ArrayMap<>();
    private final ArrayMap<Integer, Integer> navBackgroundIds;
    private final ArrayMap<Integer, String> bgmKeys;
    private final ArrayMap<Integer, String> audioEffectKeys;

    private GameSettingConfig() {
        audioLayoutIds.put(1, R.layout.game_rb_cat_audio_setting);
        audioLayoutIds.put(2, R.layout.game_dt_audio_setting);
        audioLayoutIds.put(7, R.layout.game_number_guess_audio_setting);
        audioLayoutIds.put(8, R.layout.game_teen_patti_audio_setting);
        audioLayoutIds.put(4, R.layout.game_cricket_audio_setting);

        rootLayoutIds = new ArrayMap<>();
        rootLayoutIds.put(1, R.layout.game_rb_cat_setting_root);
        rootLayoutIds.put(2, R.layout.game_dt_setting_root);
        rootLayoutIds.put(7, R.layout.game_ng_setting_root);
        rootLayoutIds.put(8, R.layout.game_teen_patti_setting_root);
        rootLayoutIds.put(4, R.layout.game_cricket_setting_root);

        navBackgroundIds = new ArrayMap<>();
        navBackgroundIds.put(1, R.drawable.bg_corner_6dp_be6944);
        navBackgroundIds.put(2, R.drawable.bg_corner_2dp_3b4873);
        navBackgroundIds.put(7, R.drawable.dice_nav_bg_in);
        navBackgroundIds.put(8, R.drawable.teen_patti_nav_selected);
        navBackgroundIds.put(4, R.drawable.bg_corner_6dp_d3494f);

        bgmKeys = new ArrayMap<>();
        bgmKeys.put(1, "rb_cat_bgm");
        bgmKeys.put(2, "dt_game_bgm");
        bgmKeys.put(7, "number_guess_game_bgm");
        bgmKeys.put(8, "teen_patti_game_bgm");
        bgmKeys.put(4, "cricket_game_bgm");
        audioEffectKeys = new ArrayMap<>();
        audioEffectKeys.put(1, "rb_cat_audio_effect");
        audioEffectKeys.put(2, "dt_game_audio_effect");
        audioEffectKeys.put(7, "number_guess_game_audio_effect");
        audioEffectKeys.put(8, "teen_patti_audio_effect");
        audioEffectKeys.put(4, "cricket_audio_effect");
    }


    /**
     * gameId 0, which a fragment holds when no id was passed, returns 0, and
     * BetGameAudioSettingFragment then creates no view. Any other id must be registered, because
     * the stored Integer is unboxed.
     */
    public int getAudioLayout(int gameId) {
        if (audioLayoutIds == null || gameId == 0) return 0;
        return audioLayoutIds.get(gameId);
    }

    /**
     * For example, gameId 7 gives "number_guess_game_bgm", while 0 or an unregistered id gives
     * null.
     */
    public String getBgmKey(int gameId) {
        if (bgmKeys == null || gameId == 0) return null;
        return bgmKeys.get(gameId);
    }

    public String getAudioEffectKey(int gameId) {
        if (audioEffectKeys == null || gameId == 0) return null;
        return audioEffectKeys.get(gameId);
    }

    public int getRootLayout(int gameId) {
        if (rootLayoutIds == null || gameId == 0) return 0;
        return rootLayoutIds.get(gameId);
    }

    /**
     * The drawable that BetSettingRootFragment.switchTab sets on the selected tab's nav view.
     */
    public int getNavBackground(int gameId) {
        if (navBackgroundIds == null || gameId == 0) return 0;
        return navBackgroundIds.get(gameId);
    }
}
