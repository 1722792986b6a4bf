package chat.meme.inke.activity;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.widget.TextView;

import chat.meme.inke.bean.response.LoginResponse;
import chat.meme.inke.bean.response.SystemConfig;
import chat.meme.inke.handler.SettingsHandler;
import chat.meme.inke.login.LoginChooseActivity;
import chat.meme.inke.network.ConfigClient;
import chat.meme.inke.network.FlavorConfig;
import chat.meme.inke.network.FpnnClient;
import chat.meme.inke.utils.JsonUtils;

import com.fenvonor.meme.common.utils.PrefsManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.CopyOnWriteArrayList;

import ludoking.chat.R;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Login jobs "Splash, routing": a stored login takes the launcher to MainActivity; without one the country
 * decides between the India phone login (IN only, no stored account, login config allowing it) and the chooser.
 */
@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    private final MockWebServer server = new MockWebServer();
    private final Application app = RuntimeEnvironment.getApplication();
    private final Locale locale = Locale.getDefault();
    /** The push registrations the config server got. */
    private final List<String> devices = new CopyOnWriteArrayList<>();

    @Before
    public void setUp() throws Exception {
        // A device always has an ANDROID_ID (the logs' device id); Robolectric's settings hold none.
        Settings.System.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.System.ANDROID_ID, "a1b2c3d4");
        // The settings singleton outlives a test's Application: bind it to this one.
        ReflectionHelpers.setStaticField(SettingsHandler.class, "instance", null);
        server.setDispatcher(new okhttp3.mockwebserver.Dispatcher() {
            @Override
            public MockResponse dispatch(okhttp3.mockwebserver.RecordedRequest request) {
                if (request.getPath().equals("/rest/users/77/devices")) {
                    devices.add(request.getMethod() + " " + request.getBody().readUtf8());
                    return new MockResponse().setBody("{\"errorCode\":0}");
                }
                return new MockResponse().setResponseCode(404);
            }
        });
        server.start();
        FlavorConfig.setConfigServer(server.url("/").toString());
        ConfigClient.reset();
        FpnnClient.reset();
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.ACCESS_FINE_LOCATION);
    }

    @After
    public void tearDown() throws Exception {
        Locale.setDefault(locale);
        ReflectionHelpers.setStaticField(SettingsHandler.class, "instance", null);
        FpnnClient.reset();
        server.shutdown();
    }

    @Test
    public void storedLoginRoutesTheLauncherToMain() throws Exception {
        SettingsHandler.saveSystemConfig(JsonUtils.fromJson("{\"errorCode\":0,\"data\":{\"usergate\":{\"host\":\""
                + server.getHostName() + "\",\"port\":" + server.getPort() + "}}}", SystemConfig.class));
        SettingsHandler.saveLoginByPhone(91, "9876543210");
        SettingsHandler.getInstance().saveLoginResponse(JsonUtils.fromJson("{\"uid\":77,\"sessionToken\":\"s\","
                + "\"key\":\"MDEyMzQ1Njc4OWFiY2RlZg==\",\"iv\":\"MDEyMzQ1Njc4OWFiY2RlZg==\"}", LoginResponse.class));

        // The push token the device got earlier (as the push SDK's callback stores it).
        PrefsManager.getInstance().putString("push_token_type", "fcm");
        PrefsManager.getInstance().putString("push_token", "push-tok");

        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, launch).setup().get();
        long end = System.currentTimeMillis() + 15000;
        while ((!splash.isFinishing() || devices.isEmpty()) && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            Thread.sleep(50);
        }
        assertTrue(splash.isFinishing());
        assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        // A signed-in start registers the device's push token through the routed push service.
        assertEquals(1, devices.size());
        assertTrue(devices.get(0), devices.get(0).startsWith("POST ") && devices.get(0).contains("push-tok"));
    }

    @Test
    public void onlyIndiaWithoutAStoredAccountGetsTheIndiaPhoneLogin() {
        Intent india = route("in");
        assertEquals(IndiaPhoneLoginActivity.class.getName(), india.getComponent().getClassName());
        IndiaPhoneLoginActivity screen = Robolectric.buildActivity(IndiaPhoneLoginActivity.class, india).setup().get();
        assertTrue(((TextView) screen.findViewById(R.id.country_code)).getText().toString().contains("91"));

        assertEquals(LoginChooseActivity.class.getName(), route("us").getComponent().getClassName());
        // The login config may switch the India login off.
        SettingsHandler.saveSystemConfig(JsonUtils.fromJson("{\"errorCode\":0,\"data\":{\"loginConfig\":{\"available\":false}}}",
                SystemConfig.class));
        assertEquals(LoginChooseActivity.class.getName(), route("in").getComponent().getClassName());
        SettingsHandler.saveSystemConfig(JsonUtils.fromJson("{\"errorCode\":0,\"data\":{\"loginConfig\":{\"available\":true}}}",
                SystemConfig.class));
        assertEquals(IndiaPhoneLoginActivity.class.getName(), route("in").getComponent().getClassName());
        // A signed-out user with a stored account gets the chooser, which shows that account's card.
        SettingsHandler.saveLoginByPhone(91, "9876543210");
        assertEquals(LoginChooseActivity.class.getName(), route("in").getComponent().getClassName());
    }

    /** The screen the splash's login routing opens for a device in the given country. */
    private Intent route(String country) {
        // With no network or SIM country (as here) the device locale gives the country.
        Locale.setDefault(new Locale("en", country));
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).create().get();
        splash.checkLoginAndNavigate();
        assertTrue(splash.isFinishing());
        return shadowOf(splash).getNextStartedActivity();
    }
}
