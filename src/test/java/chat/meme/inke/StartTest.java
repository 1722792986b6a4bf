package chat.meme.inke;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The start as the manifest gives it: the Application, then the launcher activity resumed. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void manifestApplicationStartsAndLauncherResumes() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(app instanceof StreamingApplication);
        assertTrue(StreamingApplication.getInstance() == app);

        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        List<ResolveInfo> launchers = app.getPackageManager().queryIntentActivities(launch, 0);
        assertEquals(1, launchers.size());
        Class<? extends Activity> cls = Class.forName(launchers.get(0).activityInfo.name).asSubclass(Activity.class);
        assertEquals("chat.meme.inke.activity.SplashActivity", cls.getName());

        ActivityController<? extends Activity> controller = Robolectric.buildActivity(cls, new Intent(launch).setClassName(app, cls.getName())).setup();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertTrue(controller.get().getWindow().getDecorView().isAttachedToWindow());
    }
}
