package ludoking.chat;

import android.app.Activity;
import android.app.Application;
import android.content.ContentProvider;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import chat.meme.inke.bean.response.SystemConfig;
import chat.meme.inke.handler.SettingsHandler;
import chat.meme.inke.utils.JsonUtils;
import com.obterex.gate.RtmGate;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start: Robolectric, the app's host here, reads the manifest, creates the Application, starts the
 * launcher activity and every activity that it starts in turn, runs the main looper a few seconds,
 * then prints the activity that is showing with its visible texts and writes a PNG of its window
 * to app/target/start.png. Run with: mvn -B -Pstart test
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // A device always has an ANDROID_ID (the logs' device id); Robolectric's settings hold none.
        Settings.System.putString(app.getContentResolver(), Settings.System.ANDROID_ID, "a1b2c3d4");
        System.out.println("START application: " + app.getClass().getName());
        // The person at the device accepts every permission the manifest asks for.
        String[] asked = app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_PERMISSIONS).requestedPermissions;
        if (asked != null) {
            shadowOf(app).grantPermissions(asked);
        }
        // The RTM server can't be had: the system config points the app's RTM client at the local gate (stubs/).
        SettingsHandler.saveSystemConfig(JsonUtils.fromJson("{\"errorCode\":0,\"data\":{\"rtm\":{\"host\":\"localhost\",\"port\":"
                + RtmGate.get().port() + "}}}", SystemConfig.class));
        // A device creates the content providers the manifest declares (the Facebook SDK starts from one); the
        // test runner does not.
        for (ProviderInfo p : app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_PROVIDERS).providers) {
            Robolectric.buildContentProvider(Class.forName(p.name).asSubclass(ContentProvider.class)).create(p);
        }
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        List<ResolveInfo> launchers = app.getPackageManager().queryIntentActivities(launch, 0);
        Intent intent = new Intent(launch).setClassName(app, launchers.get(0).activityInfo.name)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Activity shown = null;
        for (int hop = 0; intent != null && hop < 5; hop++) {
            System.out.println("START activity: " + intent.getComponent().getClassName());
            Class<? extends Activity> cls;
            try {
                cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            } catch (ClassNotFoundException e) {
                System.out.println("START not in the build yet: " + intent.getComponent().getClassName()
                        + " (README, \"Left out of the build\")");
                break;
            }
            Activity a = Robolectric.buildActivity(cls, intent).setup().get();
            // Background threads (preloads, executors) run in real time beside the looper's clock.
            for (int i = 0; i < 20; i++) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
                Thread.sleep(100);
            }
            if (!a.isFinishing() || shown == null) {
                shown = a;
            }
            intent = shadowOf(app).getNextStartedActivity();
            if (intent != null && intent.getComponent() == null) {
                System.out.println("START (not followed) " + intent);
                intent = null;
            }
        }
        if (shown == null) {
            System.out.println("SHOWING nothing: no activity could be started");
            return;
        }
        System.out.println("SHOWING " + shown.getClass().getName());
        View root = shown.getWindow().getDecorView();
        printTexts(root);
        int w = Math.max(root.getWidth(), 1), h = Math.max(root.getHeight(), 1);
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File png = new File("target/start.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("PNG " + png.getAbsolutePath() + " (" + w + "x" + h + ")");
    }

    private static void printTexts(View v) {
        if (!v.isShown()) {
            return;
        }
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            System.out.println("TEXT " + ((TextView) v).getText());
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                printTexts(g.getChildAt(i));
            }
        }
    }
}
