/*
 * Checks the cat-run game's launch path under Robolectric, from a chat invite to the running game
 * and back out. A plain activity stands in for the chat; IntentUtil.startPortraitGame records an
 * intent on it, and that intent is replayed into a PortraitGameActivity whose game container holds
 * MeCatRunFragment. The voice engine's handler map is read by reflection once, while the game
 * runs, and the same map object is checked again after the activity is destroyed.
 */
package chat.meme.inke.game.cocos_game.meCatRun;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;

import chat.meme.inke.game.cocos_game.PortraitGameActivity;
import chat.meme.inke.utils.IntentUtil;
import chat.meme.videosdk.audio.AgoraVoiceLiveEngine;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

import java.util.Map;

import ludoking.chat.R;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Job "cat-run game from a chat invite": the invite opens MeCatRunFragment in the portrait game screen; a game with
 * voice on hands its event handler to the app-wide voice engine.
 */
@RunWith(RobolectricTestRunner.class)
public class MeCatRunFragmentTest {

    /** A voice game opened and closed: the voice engine no longer holds the closed game's handler. */
    @Test
    public void closingAVoiceGameTakesItsHandlerOffTheVoiceEngine() {
        // The device id is written into the system settings before anything launches, so it is
        // already present when the game screen and the voice engine start.
        Settings.System.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.System.ANDROID_ID, "a1b2c3");
        Bundle invite = new Bundle();
        // voice:1 in gameInfo is the case where the fragment's handler should reach the voice
        // engine.
        invite.putString("gameInfo", "{\"gameId\":3,\"voice\":1}");
        invite.putLong("oppUid", 88);
        Activity chat = Robolectric.buildActivity(Activity.class).setup().get();
        // Under Robolectric, starting an activity only records the intent on the caller's shadow;
        // nothing runs until the test pulls it with getNextStartedActivity.
        IntentUtil.startPortraitGame(chat, MeCatRunFragment.class.getName(),
                MeCatRunFragment.buildArguments("file:///android_asset/cat_run.html", MeCatRunJSBridge.class.getName(), "AppService", invite), true);
        Intent started = shadowOf(chat).getNextStartedActivity();
        // Driving the lifecycle through resume makes sure the fragment is attached and in the
        // container before it is looked up.
        ActivityController<PortraitGameActivity> game = Robolectric.buildActivity(PortraitGameActivity.class, started)
                .create().start().postCreate(null).resume();
        MeCatRunFragment page = (MeCatRunFragment) game.get().getSupportFragmentManager().findFragmentById(R.id.cocos_game_container);
        // The handler map sits two reflective fields deep in the app-wide engine, which is fetched
        // here with a null argument.
        Map<?, ?> handlers = ReflectionHelpers.getField(
                ReflectionHelpers.getField(AgoraVoiceLiveEngine.getVoiceLiveEngine(null), "mEngineEventHandler"), "mEventHandlerList");
        assertTrue(handlers.containsKey(page.agoraEventHandler));

        // The lifecycle is torn down in Android's order. The assertion after it reuses the map
        // read above, so it depends on the engine keeping that same map instance.
        game.pause().stop().destroy();
        assertFalse(handlers.containsKey(page.agoraEventHandler));
    }
}
