package ludoking.chat.host;

import android.content.Context;

import com.facebook.soloader.SoLoader;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Host set-up, not app code: Robolectric's ApplicationInfo has no native library directory and the JVM
 * has none of the app's .so files, so SoLoader (which Fresco starts) finds nothing to load. Named in
 * robolectric.properties so the tests and the start (mvn -Pstart test) run the app on this host.
 */
@Implements(value = SoLoader.class, isInAndroidSdk = false)
public class ShadowSoLoader {

    @Implementation
    protected static void init(Context context, int flags) {
    }

    @Implementation
    protected static boolean loadLibrary(String shortName) {
        return true;
    }
}
