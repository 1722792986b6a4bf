/*
 * Uses one MockWebServer as both the user gateway and the config server. Each request body carries
 * a params field that LoginSessionManager decrypts. service/modify stores a new signature or
 * profession in the test's fields, and service/getUserInfo for uid 77 returns those fields
 * encrypted under result. The test points SettingsHandler at the mock, saves a login, resets the
 * clients and fetches the profile. It then edits the signature through EditSignatureActivity,
 * passing its result back to EditingActivity, and edits the profession through a dialog; each time
 * it waits until the server holds the new value and the screen or the cache shows it. The local
 * await polls the main looper for up to 10 seconds.
 */
package chat.meme.inke.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.widget.EditText;
import android.widget.TextView;

import chat.meme.inke.bean.response.LoginResponse;
import chat.meme.inke.bean.response.SystemConfig;
import chat.meme.inke.handler.PersonalInfoHandler;
import chat.meme.inke.handler.SettingsHandler;
import chat.meme.inke.network.ConfigClient;
import chat.meme.inke.network.FlavorConfig;
import chat.meme.inke.network.FpnnClient;
import chat.meme.inke.utils.JsonUtils;
import chat.meme.inke.utils.LoginSessionManager;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import ludoking.chat.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Jobs "My profile" and "Edit profile, signature": my profile is fetched from the gateway (service/getUserInfo);
 * EditingActivity shows it, opens EditSignatureActivity on the signature row, and sends the saved signature
 * (service/modify), after which the profile is fetched again; the profession row's edit dialog saves the same way.
 */
@RunWith(RobolectricTestRunner.class)
public class EditingActivityTest {

    /**
     * A new mock server for each test; it is started only after its dispatcher is set.
     */
    private final MockWebServer server = new MockWebServer();
    /** The signature the gateway holds for user 77. */
    private volatile String signature = "old words";
    /** The profession the gateway holds for user 77. */
    private volatile String profession = "";

    @After
    public void tearDown() throws Exception {
        // Clears the SettingsHandler singleton so the gate address and login saved here don't
        // carry into the next test.
        ReflectionHelpers.setStaticField(SettingsHandler.class, "instance", null);
        FpnnClient.reset();
        server.shutdown();
    }

    @Test
    public void aSavedSignatureIsSentAndTheProfileFetchedAgain() throws Exception {
        // Cleared also on entry, in case an earlier test in the same process left a singleton
        // holding another gate address.
        ReflectionHelpers.setStaticField(SettingsHandler.class, "instance", null);
        // Gives the device a fixed id in Settings before the handlers and clients are set up.
        Settings.System.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.System.ANDROID_ID, "a1b2c3");
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                try {
                    // The body is JSON whose params string LoginSessionManager decrypts into a
                    // second JSON object; if either step fails, the catch below answers 400.
                    JSONObject params = new JSONObject(LoginSessionManager.decryptString(
                            new JSONObject(request.getBody().readUtf8()).getString("params")));
                    // modify is matched first and answers "{}" without a uid check.
                    if (request.getPath().equals("/service/modify")) {
                        // optString falls back to the current value, so a modify that carries only
                        // description leaves profession unchanged, and the reverse.
                        signature = params.getJSONObject("values").optString("description", signature);
                        profession = params.getJSONObject("values").optString("profession", profession);
                        return new MockResponse().setBody("{}");
                    }
                    // Any other path, or getUserInfo for a uid other than 77, gets 404.
                    if (!request.getPath().equals("/service/getUserInfo") || params.getLong("uid") != 77) {
                        return new MockResponse().setResponseCode(404);
                    }
                    // Built from the current fields, so a fetch made after modify returns the new
                    // signature and profession.
                    String user = new JSONObject().put("uid", 77).put("nickName", "Me").put("description", signature)
                            .put("profession", profession).toString();
                    // The answer is encrypted and wrapped under result, in the same way the
                    // request's params are.
                    return new MockResponse().setBody(new JSONObject().put("result", LoginSessionManager.encryptString(user)).toString());
                } catch (Exception e) {
                    return new MockResponse().setResponseCode(400);
                }
            }
        });
        server.start();
        // The usergate host and port in this config are what point the gateway client at the mock
        // server.
        SettingsHandler.saveSystemConfig(JsonUtils.fromJson("{\"errorCode\":0,\"data\":{\"usergate\":{\"host\":\""
                + server.getHostName() + "\",\"port\":" + server.getPort() + "}}}", SystemConfig.class));
        SettingsHandler.getInstance().saveLoginResponse(JsonUtils.fromJson("{\"uid\":77,\"sessionToken\":\"s\","
                + "\"key\":\"MDEyMzQ1Njc4OWFiY2RlZg==\",\"iv\":\"MDEyMzQ1Njc4OWFiY2RlZg==\"}", LoginResponse.class));
        // Runs only after the gate address and login are saved, so the client is reset with both
        // of them already in place.
        FpnnClient.reset();
        // The config server is also the mock; its dispatcher answers 404 to every path other than
        // modify and getUserInfo.
        FlavorConfig.setConfigServer(server.url("/").toString());
        ConfigClient.reset();

        PersonalInfoHandler.fetchUserInfo();
        // fetchUserInfo works asynchronously, so the test waits until the cache holds user 77
        // before building the screen that reads it.
        await(() -> PersonalInfoHandler.getCachedUserInfo() != null && PersonalInfoHandler.getCachedUserInfo().getUid() == 77);
        EditingActivity editing = Robolectric.buildActivity(EditingActivity.class).setup().get();
        TextView shown = editing.findViewById(R.id.user_signature);
        assertEquals("old words", shown.getText().toString());

        editing.findViewById(R.id.signature_line).performClick();
        // Robolectric does not launch the next activity, so the recorded intent is used to build
        // EditSignatureActivity by hand.
        Intent edit = shadowOf(editing).getNextStartedActivity();
        assertEquals(EditSignatureActivity.class.getName(), edit.getComponent().getClassName());
        EditSignatureActivity signatureScreen = Robolectric.buildActivity(EditSignatureActivity.class, edit).setup().get();
        EditText field = signatureScreen.findViewById(R.id.signature_eidt);
        assertEquals("old words", field.getText().toString());
        field.setText("new words");
        signatureScreen.findViewById(R.id.toolbar_right_text).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(signatureScreen).getResultCode());

        // Hands the signature screen's result intent to EditingActivity for the same request
        // intent, as if the signature screen had returned.
        shadowOf(editing).receiveResult(edit, Activity.RESULT_OK, shadowOf(signatureScreen).getResultIntent());
        // The new text shows at once; the await that follows covers the modify call and the
        // refetched profile.
        assertEquals("new words", shown.getText().toString());
        await(() -> "new words".equals(PersonalInfoHandler.getCachedUserInfo().getDescription()));
        // Read from the field that the dispatcher set when modify arrived.
        assertEquals("new words", signature);
        assertEquals("new words", PersonalInfoHandler.getCachedUserInfo().getDescription());

        // The profession row opens the edit dialog; saving sends the new profession, which then shows.
        editing.findViewById(R.id.profession_line).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        ((EditText) dialog.findViewById(R.id.edit_name)).setText("Pilot");
        // android.R.id.button1 is the dialog's positive button.
        dialog.findViewById(android.R.id.button1).performClick();
        TextView professionShown = editing.findViewById(R.id.user_profession);
        await(() -> "Pilot".equals(professionShown.getText().toString()));
        assertEquals("Pilot", profession);
        assertEquals("Pilot", professionShown.getText().toString());
    }

    /**
     * Advances the paused main looper by 200 ms on each pass and sleeps 50 ms so the network
     * threads can answer; after 10 seconds it returns without failing, and the assertion that
     * follows reports the problem.
     */
    private static void await(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            Thread.sleep(50);
        }
    }
}
