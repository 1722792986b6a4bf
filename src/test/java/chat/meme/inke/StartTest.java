package chat.meme.inke;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.fenvonor.meme.common.BaseApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

/**
 * The start as the manifest gives it: the Application is created and set up, and the launcher is the
 * splash screen. (The splash screen itself joins this test once its classes are in the build.)
 */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void manifestApplicationStartsAndNamesTheSplashLauncher() {
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(app instanceof StreamingApplication);
        assertSame(app, StreamingApplication.getInstance());
        assertSame(app, BaseApplication.getContext());
        assertNotNull(StreamingApplication.getInstance().getAppExecutors());
        assertTrue(Fresco.hasBeenInitialized());

        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        List<ResolveInfo> launchers = app.getPackageManager().queryIntentActivities(launch, 0);
        assertEquals(1, launchers.size());
        assertEquals("chat.meme.inke.activity.SplashActivity", launchers.get(0).activityInfo.name);
    }
}
