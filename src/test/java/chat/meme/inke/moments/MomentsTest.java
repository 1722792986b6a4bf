/*
 * Drives the moments screens end to end against a MockWebServer that stands in for both the
 * gateway and the config server. setUp saves a system config that points the usergate at the mock
 * server and a login session for uid 77. It then resets the clients and waits until the profile
 * fetch has filled the user cache. The dispatcher decrypts each request's params, stores them in
 * received by path, and answer builds the reply, which can depend on earlier requests, so a
 * published moment changes the next list. Each test builds activities or fragments with
 * Robolectric, polls with await until the expected text shows, then checks the params the gateway
 * received.
 */
package chat.meme.inke.moments;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import chat.meme.infrastructure.ui.BaseFragmentWrapperActivity;
import chat.meme.infrastructure.ui.MeMeGoTo;
import chat.meme.inke.bean.response.LoginResponse;
import chat.meme.inke.fragment.FollowedMomentsFragment;
import chat.meme.inke.bean.response.SystemConfig;
import chat.meme.inke.handler.PersonalInfoHandler;
import chat.meme.inke.handler.SettingsHandler;
import chat.meme.inke.moments.photo.PhotoChooserGridFragment;
import chat.meme.inke.moments.publish.MomentsPublishBuilder;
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
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.BooleanSupplier;

import ludoking.chat.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Jobs "My moments", "Moment detail with comments", "Publish a photo moment" and "Follow tab's moments": the gateway
 * (service/*) answers user 77's moments, one moment's comments, photo uploads, publishing and the followed timeline,
 * whose locked photo is bought (service/buyPhoto).
 */
@RunWith(RobolectricTestRunner.class)
public class MomentsTest {

    /**
     * One moment, id 5, by uid 77 with one photo of id 1. answer returns it as is or rewrites
     * fields by plain string replacement, so the exact substrings "Sunny day", "\"uid\":77",
     * "\"photoId\":[1]" and "\"type\":0" must stay in it.
     */
    static final String MOMENT = "{\"momentId\":5,\"uid\":77,\"nickname\":\"Me\",\"content\":\"Sunny day\",\"photoUrls\":[\"moments/1.jpg\"],\"photoId\":[1],\"likeCount\":3,"
            + "\"commentCount\":1,\"ctime\":1700000000000,\"mtype\":0,\"type\":0}";

    /**
     * Started in setUp and shut down in tearDown; its host and port go into the saved system
     * config, and its root URL becomes the config server.
     */
    final MockWebServer server = new MockWebServer();
    /** The last params the gateway received for each service path. */
    final Map<String, JSONObject> received = new ConcurrentHashMap<>();

    @Before
    public void setUp() throws Exception {
        // Clears the SettingsHandler singleton so the config and session saved below land in a
        // fresh instance rather than one left by another test.
        ReflectionHelpers.setStaticField(SettingsHandler.class, "instance", null);
        // Gives the Robolectric device a fixed ANDROID_ID value for every run.
        Settings.System.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.System.ANDROID_ID, "a1b2c3");
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                try {
                    // The request body is a JSON object whose "params" string is decrypted with
                    // LoginSessionManager; the reply is encrypted the same way into a "result"
                    // member.
                    JSONObject params = new JSONObject(LoginSessionManager.decryptString(
                            new JSONObject(request.getBody().readUtf8()).getString("params")));
                    received.put(request.getPath(), params);
                    String json = answer(request.getPath(), params);
                    // A path answer does not know, or a getMomentsV2 for a uid other than 77, gets
                    // 404.
                    if (json == null) return new MockResponse().setResponseCode(404);
                    return new MockResponse().setBody(new JSONObject().put("result", LoginSessionManager.encryptString(json)).toString());
                } catch (Exception e) {
                    // A body that is not JSON with a decryptable "params" member, or any failure
                    // while building the reply, ends as a 400 response.
                    return new MockResponse().setResponseCode(400);
                }
            }
        });
        server.start();
        // Points the usergate at the mock server's host and port, so the /service/ calls reach the
        // dispatcher.
        SettingsHandler.saveSystemConfig(JsonUtils.fromJson("{\"errorCode\":0,\"data\":{\"usergate\":{\"host\":\""
                + server.getHostName() + "\",\"port\":" + server.getPort() + "}}}", SystemConfig.class));
        // Saves a session for uid 77 with a token, key and iv before the first gateway request,
        // the profile fetch below, is made.
        SettingsHandler.getInstance().saveLoginResponse(JsonUtils.fromJson("{\"uid\":77,\"sessionToken\":\"s\","
                + "\"key\":\"MDEyMzQ1Njc4OWFiY2RlZg==\",\"iv\":\"MDEyMzQ1Njc4OWFiY2RlZg==\"}", LoginResponse.class));
        // FpnnClient and ConfigClient are reset around setting the config server to the mock
        // server's root.
        FpnnClient.reset();
        FlavorConfig.setConfigServer(server.url("/").toString());
        ConfigClient.reset();
        // The profile fetch is answered with uid 77 and balance 100, and await holds until the
        // cache has it. Because await never fails on timeout, a missing profile shows only as
        // later assertion failures.
        PersonalInfoHandler.fetchUserInfo();
        await(() -> PersonalInfoHandler.getCachedUserInfo() != null && PersonalInfoHandler.getCachedUserInfo().getUid() == 77);
    }

    /**
     * Chooses the reply JSON by path, and null makes the dispatcher send 404. It reads received,
     * so a reply can depend on what was sent before, for example a moments list after a publish.
     */
    String answer(String path, JSONObject params) throws Exception {
        switch (path) {
            case "/service/getUserInfo":
                return "{\"uid\":77,\"nickName\":\"Me\",\"balance\":100}";
            case "/service/getMomentsV2":
                JSONObject published = received.get("/service/publishMomentV2");
                // Until a publish has been received the list holds MOMENT unchanged. After one,
                // MOMENT's content becomes the published text, e.g. "Beach walk", which is how the
                // refreshed list in the publish test shows the new moment.
                String list = published == null ? MOMENT : MOMENT.replace("Sunny day", published.getString("content"));
                return params.getLong("uid") == 77 ? "{\"offset\":5,\"list\":[" + list + "]}" : null;
            case "/service/uploadPhoto":
                return "{\"photoUrl\":\"moments/new.jpg\"}";
            case "/service/publishMomentV2":
                return MOMENT;
            case "/service/getTimelineV2":
                // The followed timeline holds one moment by uid 9 with content "Friend's day",
                // whose photo 31 carries access [1], price 37 and type 2. The follow-tab test
                // expects photoId 31 and anchorId 9 back in buyPhoto's params, and the price 37 on
                // screen.
                return "{\"offset\":5,\"list\":[" + MOMENT.replace("\"uid\":77", "\"uid\":9").replace("Sunny day", "Friend's day")
                        .replace("\"photoId\":[1]", "\"photoId\":[31],\"access\":[1],\"price\":37").replace("\"type\":0", "\"type\":2") + "]}";
            case "/service/buyPhoto":
                return "{\"photoUrl\":\"moments/open.jpg\"}";
            case "/service/getMomentV2":
                return MOMENT;
            case "/service/getComments":
                return "{\"offset\":9,\"list\":[{\"uid\":8,\"nickName\":\"Ann\",\"commentId\":9,\"content\":\"Nice one\",\"ctime\":1700000000000}]}";
            default:
                return null;
        }
    }

    @After
    public void tearDown() throws Exception {
        // Clears the singleton and resets FpnnClient again so this test's session does not reach
        // the next one, then stops the server.
        ReflectionHelpers.setStaticField(SettingsHandler.class, "instance", null);
        FpnnClient.reset();
        server.shutdown();
    }

    @Test
    @Config(qualifiers = "w411dp-h891dp") // a phone's screen: the comments show below the moment
    public void myMomentsListsMineAndTheDetailShowsItsComments() throws Exception {
        // setup() takes the activity through create, start and resume, which sends the
        // getMomentsV2 request for uid 77 checked below.
        MyMomentsActivity mine = Robolectric.buildActivity(MyMomentsActivity.class).setup().get();
        await(() -> hasText(mine.getWindow().getDecorView(), "Sunny day"));
        assertTrue(hasText(mine.getWindow().getDecorView(), "Sunny day"));
        assertEquals(77, received.get("/service/getMomentsV2").getLong("uid"));

        // Tapping the moment opens its detail, which lists the comments.
        ((RecyclerView) mine.findViewById(R.id.moments_list)).getChildAt(0).performClick();
        // Robolectric does not launch started activities, so the detail's intent is taken from the
        // shadow and built into its own BaseFragmentWrapperActivity.
        Intent detail = shadowOf(mine).getNextStartedActivity();
        Activity detailScreen = Robolectric.buildActivity(BaseFragmentWrapperActivity.class, detail).setup().get();
        await(() -> hasText(detailScreen.getWindow().getDecorView(), "Nice one"));
        assertTrue(hasText(detailScreen.getWindow().getDecorView(), "Sunny day"));
        assertTrue(hasText(detailScreen.getWindow().getDecorView(), "Nice one"));
        // The comments were asked for moment 5, the momentId carried in MOMENT.
        assertEquals(5, received.get("/service/getComments").getLong("momentId"));
    }

    @Test
    public void aPhotoMomentIsUploadedAndPublishedWhileAnEmptyOneIsRefused() throws Exception {
        MyMomentsActivity mine = Robolectric.buildActivity(MyMomentsActivity.class).setup().get();
        // With no image and no text, publish starts no activity, which getNextStartedActivity
        // returning null confirms.
        MomentsPublishBuilder.create(mine).publish();
        assertNull(shadowOf(mine).getNextStartedActivity());

        File photo = new File(mine.getCacheDir(), "photo.jpg");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            // Writes a real 64 by 48 JPEG at quality 90 into the cache directory, so the publish
            // screen has a readable file to upload.
            Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        MomentsPublishBuilder.create(mine).addImage(photo.getPath()).publish();
        Activity publish = Robolectric.buildActivity(BaseFragmentWrapperActivity.class, shadowOf(mine).getNextStartedActivity()).setup().get();
        // The tappable location row holds its text, which reads "Locating" while the place is looked up.
        assertTrue(hasText(publish.findViewById(R.id.location_layout), publish.getString(R.string.locating)));
        ((EditText) publish.findViewById(R.id.edit_text)).setText("Beach walk");
        // The toolbar's right text is the publish action; the screen finishes at once, and the
        // upload and publish requests follow.
        publish.findViewById(R.id.toolbar_right_text).performClick();
        assertTrue(publish.isFinishing());

        // After uploadPhoto, publishMomentV2 and the list refresh, the list shows "Beach walk"
        // because answer rewrote MOMENT's content.
        await(() -> hasText(mine.getWindow().getDecorView(), "Beach walk"));
        assertTrue(received.get("/service/uploadPhoto").getString("pic").length() > 0);
        assertEquals("Beach walk", received.get("/service/publishMomentV2").getString("content"));
        // The photo URL sent with the moment is the one the uploadPhoto answer returned, so the
        // upload has to finish before the publish is sent.
        assertEquals("moments/new.jpg", received.get("/service/publishMomentV2").getJSONArray("photoUrl").getString(0));
        assertTrue(hasText(mine.getWindow().getDecorView(), "Beach walk"));
    }

    @Test
    public void theAlbumOpensOnceItsStoragePermissionIsGranted() throws Exception {
        MyMomentsActivity mine = Robolectric.buildActivity(MyMomentsActivity.class).setup().get();
        // The toolbar's add button offers album, video and photo; the user picks the album.
        mine.findViewById(R.id.toolbar_right_image).performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        // The album asks for storage, and the user grants it.
        ShadowActivity.PermissionsRequest asked = shadowOf(mine).getLastRequestedPermission();
        shadowOf(mine.getApplication()).grantPermissions(asked.requestedPermissions);
        // The grant results array is all zeros, and 0 is PackageManager.PERMISSION_GRANTED, so
        // each requested permission reads as granted.
        mine.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[asked.requestedPermissions.length]);
        // Runs the work the permission callback posted to the main looper before the started
        // activity is checked.
        shadowOf(Looper.getMainLooper()).idle();

        Intent next = shadowOf(mine).getNextStartedActivity();
        // The album opens as a MeMeGoTo target carried in the "goto_item" extra, whose target
        // names PhotoChooserGridFragment.
        assertEquals(PhotoChooserGridFragment.class.getName(), ((MeMeGoTo.GotoTarget) next.getParcelableExtra("goto_item")).target);
        // No "go to settings" prompt follows the grant.
        assertFalse(ShadowAlertDialog.getLatestAlertDialog().isShowing());
    }

    @Test
    public void theFollowTabsMomentsListTheTimelineWhoseLockedPhotoIsBought() throws Exception {
        // A bare FragmentActivity hosts the fragment; commitNow attaches it and creates its views
        // before the wait starts.
        FragmentActivity home = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        home.getSupportFragmentManager().beginTransaction().add(android.R.id.content, FollowedMomentsFragment.newInstance(true)).commitNow();
        await(() -> hasText(home.getWindow().getDecorView(), "Friend's day"));
        assertTrue(hasText(home.getWindow().getDecorView(), "Friend's day"));
        // The first timeline page is requested with startOffset -1.
        assertEquals(-1, received.get("/service/getTimelineV2").getLong("startOffset"));

        // The friend's photo is locked at 37 coins; tapping it buys it from its owner.
        assertTrue(hasText(home.findViewById(R.id.item_moments_pay_tips_view), "37"));
        ((View) home.findViewById(R.id.item_moments_pic_view).getParent()).performClick();
        await(() -> received.containsKey("/service/buyPhoto"));
        JSONObject bought = received.get("/service/buyPhoto");
        assertEquals(5, bought.getLong("momentId"));
        assertEquals(31, bought.getLong("photoId"));
        assertEquals(9, bought.getLong("anchorId"));
        // The bought photo shows as unlocked, without its price.
        await(() -> hasText(home.getWindow().getDecorView(), home.getString(R.string.chat_dynamic_over)));
        // hasText matches substrings of any shown text, so this also fails if "37" appears inside
        // some other shown text.
        assertFalse(hasText(home.getWindow().getDecorView(), "37"));
    }

    /**
     * Searches depth first from v and returns the first TextView that is shown and whose text
     * contains text as a substring. A view that is not shown never matches, even when its text
     * does.
     */
    static View findText(View v, String text) {
        if (v instanceof TextView && v.isShown() && ((TextView) v).getText().toString().contains(text)) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = findText(((ViewGroup) v).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    static boolean hasText(View v, String text) {
        return findText(v, text) != null;
    }

    static void await(BooleanSupplier done) throws InterruptedException {
        // Polls until done holds or 10 seconds of real time pass, and returns either way without
        // failing, so the assertions after each call do the checking. Each round advances the main
        // looper's clock by 200 ms, running posted work that falls due, then sleeps 50 ms so the
        // server and network threads can answer.
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            Thread.sleep(50);
        }
    }
}
