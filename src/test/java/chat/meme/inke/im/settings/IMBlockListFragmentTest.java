/*
 * Checks the block list. The test signs in as account 77 and adds accounts 2002 and 3003 to the IM
 * black list. It launches the list through MeMeGoTo from a throwaway activity, then builds
 * BaseFragmentWrapperActivity from the intent that launch recorded. It expects exactly two rows,
 * with the first row's signature showing the signnature_null string.
 */
package chat.meme.inke.im.settings;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.provider.Settings;

import androidx.recyclerview.widget.RecyclerView;

import chat.meme.infrastructure.ui.BaseFragmentWrapperActivity;
import chat.meme.infrastructure.ui.MeMeGoTo;
import chat.meme.inke.im.network.ImNetworkManager;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.LoginInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import ludoking.chat.R;

import static chat.meme.inke.activity.RoomServer.await;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * Job "block list" (IM settings): the users blocked through IM are listed, one row each, with their profile.
 */
@RunWith(RobolectricTestRunner.class)
public class IMBlockListFragmentTest {

    @Test
    public void blockedUsersAreListed() throws Exception {
        // The application gives access to the system settings store and to the recorded launch
        // intent.
        Application app = RuntimeEnvironment.getApplication();
        // A device has an Android id; the app's log records carry it.
        Settings.System.putString(app.getContentResolver(), Settings.System.ANDROID_ID, "a1b2c3");
        // The sign-in comes before the blocking calls, so both entries are added as account 77.
        NIMClient.getService(AuthService.class).login(new LoginInfo("77", "token"));
        ImNetworkManager.addToBlackList("2002", null);
        ImNetworkManager.addToBlackList("3003", null);

        // Opened from a screen, as the settings row does.
        MeMeGoTo.launchSimple(Robolectric.buildActivity(Activity.class).setup().get(), IMBlockListFragment.class.getName());
        // Under Robolectric the launch is only recorded, so the intent is taken from the
        // application's shadow and its screen is built by hand.
        Intent intent = shadowOf(app).getNextStartedActivity();
        Activity screen = Robolectric.buildActivity(BaseFragmentWrapperActivity.class, intent).setup().get();
        RecyclerView list = screen.findViewById(R.id.recyclerView);
        // Rows arrive asynchronously; waiting for exactly two means one row per blocked account.
        await(() -> list.getChildCount() == 2);
        assertEquals(2, list.getChildCount());
        // The blocked entries carry only account ids, and the first row's signature must read
        // R.string.signnature_null.
        assertEquals(app.getString(R.string.signnature_null),
                ((android.widget.TextView) list.getChildAt(0).findViewById(R.id.signature)).getText().toString());
    }
}
