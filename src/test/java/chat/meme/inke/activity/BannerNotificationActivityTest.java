/*
 * Drives BannerNotificationActivity under Robolectric. open builds the screen for a fixed URL,
 * optionally with a stored login, and flushes the main looper. bridge pulls the object registered
 * as "MeMeApp" from the web view's shadow, so a test can call it as page script would. The tests
 * then check the loaded URL, the intents the activity records as started, whether it is finishing,
 * and what the web view client decides for store links and web links.
 */
package chat.meme.inke.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.provider.Settings;
import android.webkit.WebView;

import chat.meme.inke.bean.response.LoginResponse;
import chat.meme.inke.handler.SettingsHandler;
import chat.meme.inke.utils.JsonUtils;
import chat.meme.inke.web.WebAppBridge;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWebView;
import org.robolectric.util.ReflectionHelpers;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/**
 * In-app web page (BannerNotificationActivity.createIntent(ctx, url)) and its JS bridge "MeMeApp": the page is
 * loaded; a page can open further pages (signed-in users only), close its window, read the session, and its
 * store links leave the web view.
 */
@RunWith(RobolectricTestRunner.class)
public class BannerNotificationActivityTest {

    @Before
    public void setUp() {
        // A device always has an ANDROID_ID (the logs' device id); Robolectric's settings hold none.
        Settings.System.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.System.ANDROID_ID, "a1b2c3d4");
    }

    private BannerNotificationActivity open(boolean signedIn) {
        // Clears the settings singleton first, so a login saved by an earlier open or an earlier
        // test does not carry over from memory; a guest open saves nothing after this.
        ReflectionHelpers.setStaticField(SettingsHandler.class, "instance", null);
        if (signedIn) {
            // Only a signed-in open stores the shared login fixture; the second test expects its
            // token to read back from the bridge as "77;tok".
            SettingsHandler.getInstance().saveLoginResponse(
                    JsonUtils.fromJson(SettingActivityTest.LOGIN, LoginResponse.class));
        }
        Intent intent = BannerNotificationActivity.createIntent(RuntimeEnvironment.getApplication(),
                "https://web.example/event");
        BannerNotificationActivity activity = Robolectric.buildActivity(BannerNotificationActivity.class, intent)
                .setup().get();
        // Runs the work posted to the main thread during setup, so it has happened before the
        // caller asserts.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private static WebAppBridge bridge(WebView webView) {
        // The shadow records interfaces added to the web view by name; the cast fails if the
        // object registered as MeMeApp is not a WebAppBridge.
        return (WebAppBridge) shadowOf(webView).getJavascriptInterface("MeMeApp");
    }

    @Test
    public void pageIsLoadedOpensAnotherPageAndClosesItsWindow() {
        BannerNotificationActivity activity = open(true);
        assertEquals("https://web.example/event", shadowOf(activity.webView).getLastLoadedUrl());

        // For a signed-in user, openUrl does not load the URL in place: it starts another instance
        // of this same activity, with the new URL in EXTRA_NOTIFICATION.
        bridge(activity.webView).callHandler("openUrl", "https://web.example/next");
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(BannerNotificationActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("https://web.example/next", next.getStringExtra(BannerNotificationActivity.EXTRA_NOTIFICATION));

        // closeWindow ends this activity, so it reports that it is finishing.
        bridge(activity.webView).callHandler("closeWindow");
        assertTrue(activity.isFinishing());
    }

    @Test
    public void bridgeGivesTheSessionAndOpensPagesOnlyForSignedInUsers() throws Exception {
        BannerNotificationActivity guest = open(false);
        // A guest's session JSON has no token key at all, not an empty one.
        assertFalse(new JSONObject(bridge(guest.webView).getUserInfo()).has("token"));
        bridge(guest.webView).callHandler("openUrl", "https://web.example/next");
        // A guest's openUrl starts nothing, so no next activity is recorded.
        assertNull(shadowOf(guest).getNextStartedActivity());

        BannerNotificationActivity user = open(true);
        JSONObject info = new JSONObject(bridge(user.webView).getUserInfo());
        assertEquals("77;tok", info.getString("token"));
        assertEquals("android", info.getString("X-MeMe-Platform"));
        // popupUrl opens DialogWebActivity instead of a full-screen page.
        bridge(user.webView).callHandler("popupUrl", "https://web.example/half");
        Intent popup = shadowOf(user).getNextStartedActivity();
        assertEquals(DialogWebActivity.class.getName(), popup.getComponent().getClassName());

        // A store link is handed to the system; an ordinary link stays in the web view.
        ShadowWebView web = shadowOf(user.webView);
        // A return of true means the client handled the link itself, here by starting an
        // ACTION_VIEW intent for the market URI.
        assertTrue(web.getWebViewClient().shouldOverrideUrlLoading(user.webView, "market://details?id=ludoking.chat"));
        Intent store = shadowOf(user).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals(Uri.parse("market://details?id=ludoking.chat"), store.getData());
        // A return of false leaves the https link to load inside the web view.
        assertFalse(web.getWebViewClient().shouldOverrideUrlLoading(user.webView, "https://web.example/other"));
    }
}
