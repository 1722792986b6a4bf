package chat.meme.inke.user;

import android.os.Looper;

import androidx.fragment.app.FragmentActivity;

import chat.meme.inke.login.UserListResponse;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.util.ArrayList;

import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * Job "follow guide" (recommended performers): the guide shown over the home screen survives a rotation.
 */
@RunWith(RobolectricTestRunner.class)
public class UserFollowGuideAB_BTest {

    @Test
    public void aRotationWhileTheGuideShowsDoesNotCrash() throws Exception {
        ActivityController<FragmentActivity> home = Robolectric.buildActivity(FragmentActivity.class).setup();
        UserFollowGuideAB_B guide = new UserFollowGuideAB_B();
        // What loadAndShow stores from the server's answer before it shows the guide.
        Field users = UserFollowGuideAB_B.class.getDeclaredField("users");
        users.setAccessible(true);
        users.set(guide, new ArrayList<UserListResponse.UserInfo2>());
        guide.show(home.get().getSupportFragmentManager(), "FollowAb/B");
        shadowOf(Looper.getMainLooper()).idle();

        // The system restores the guide as a new instance, without the list.
        home.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(home.get().getSupportFragmentManager().findFragmentByTag("FollowAb/B"));
    }
}
