package chat.meme.inke;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.provider.Settings;
import android.view.ViewGroup;
import android.widget.TextView;

import chat.meme.inke.login.LoginChooseActivity;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.fenvonor.meme.common.BaseApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.List;

import ludoking.chat.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The start as the manifest gives it: the Application is set up, the launcher (splash screen) runs with no
 * stored login and hands over to the login chooser, which shows its sign-in choices.
 */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void launcherWithNoStoredLoginOpensTheLoginChooser() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // A device always has an ANDROID_ID (the logs' device id); Robolectric's settings hold none.
        Settings.System.putString(app.getContentResolver(), Settings.System.ANDROID_ID, "a1b2c3d4");
        assertTrue(app instanceof StreamingApplication);
        assertSame(app, StreamingApplication.getInstance());
        assertSame(app, BaseApplication.getContext());
        assertTrue(Fresco.hasBeenInitialized());
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.ACCESS_FINE_LOCATION);

        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        List<ResolveInfo> launchers = app.getPackageManager().queryIntentActivities(launch, 0);
        assertEquals(1, launchers.size());
        Class<? extends Activity> launcher = Class.forName(launchers.get(0).activityInfo.name).asSubclass(Activity.class);
        Activity splash = Robolectric.buildActivity(launcher, launch.setClass(app, launcher)).setup().get();
        // The splash routes when its preload (a background thread) finishes, at the latest after its 8 s timer.
        long end = System.currentTimeMillis() + 15000;
        while (!splash.isFinishing() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            Thread.sleep(50);
        }
        assertTrue(splash.isFinishing());
        Intent next = shadowOf(app).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(LoginChooseActivity.class.getName(), next.getComponent().getClassName());

        LoginChooseActivity chooser = Robolectric.buildActivity(LoginChooseActivity.class, next).setup().get();
        ViewGroup channels = chooser.findViewById(R.id.login_channel_container);
        assertEquals(1, channels.getChildCount());
        assertTrue(chooser.findViewById(R.id.login_facebook).isShown());
        assertTrue(chooser.findViewById(R.id.login_mobile).isShown());
        // With no stored account the card offers Facebook: its label sits inside it and shows; the screen has no title.
        TextView card = chooser.findViewById(R.id.tv_nick);
        assertSame(chooser.findViewById(R.id.nickname_container), card.getParent());
        assertTrue(card.isShown());
        assertEquals(chooser.getString(R.string.log_in_with_facebook), card.getText().toString());
        assertNull(chooser.findViewById(R.id.toolbar_title));
    }
}
