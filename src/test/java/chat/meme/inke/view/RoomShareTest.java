/*
 * Checks room sharing against a local RoomServer that answers the share-link preload with a link
 * template and answers every other REST call with errorCode 1. The first test preloads the links,
 * enters a room, opens the share sheet and taps Copy link, then checks the clipboard, the toast
 * and that the sheet has closed. The second test checks that a WhatsApp share with no title sends
 * only the link. The third test builds the screenshot screen from a file in the cache, picks QQ
 * through an EventBus event, waits for the photo upload and checks the last toast after the screen
 * is destroyed.
 */
package chat.meme.inke.view;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import chat.meme.inke.activity.AudienceActivity;
import chat.meme.inke.activity.RoomServer;
import chat.meme.inke.activity.ShowScreenShotActivity;
import chat.meme.inke.event.ShareDestinationEvent;
import chat.meme.inke.live.RoomViews;
import chat.meme.inke.manager.ShareBottomViewManager;
import chat.meme.inke.profile.pretty.presenter.PrettyPreloader;
import chat.meme.inke.utils.share.ShareUtil;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import ludoking.chat.R;

import java.io.File;
import java.nio.file.Files;

import static chat.meme.inke.activity.RoomServer.await;
import static chat.meme.inke.activity.RoomServer.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Job "share a room": the room's bottom menu holds Share, which slides up the share sheet; Copy link copies the
 * room's share link. A screenshot taken in the room is shared from the screenshot screen.
 */
@RunWith(RobolectricTestRunner.class)
public class RoomShareTest {

    private final RoomServer server = new RoomServer();

    @Before
    public void setUp() throws Exception {
        server.answers.put("/rest/api/activity/preloadEntry", "{\"errorCode\":0,\"data\":{\"shareUrlInfo\":{\"shareLiveUrl\":\"http://localhost/live/{aid}\"}}}");
        // Every REST path without its own answer gets errorCode 1.
        server.restDefault = "{\"errorCode\":1}";
        server.start();
    }

    @After
    public void tearDown() throws Exception {
        server.stop();
    }

    @Test
    public void shareFromTheRoomMenuShowsTheSheetAndCopiesTheRoomLink() throws Exception {
        // The home screen preloads the share links before a room is entered.
        PrettyPreloader.getInstance().preload();
        // Waits until the preloaded template gives a non-empty link for id 500, so the room's copy
        // action has a link to copy.
        await(() -> !PrettyPreloader.getInstance().getShareLiveUrl(500).isEmpty());
        AudienceActivity room = server.enter(0, true);
        ShareBottomView sheet = RoomViews.openShareSheet(room);
        assertEquals(View.VISIBLE, sheet.getVisibility());
        // The copy item is found by its visible text, after the sheet has been laid out.
        View copy = RoomViews.find(RoomViews.layOut(sheet), room.getString(R.string.copy_link));
        assertNotNull(copy);

        ((View) copy.getParent()).performClick();
        await(() -> ShadowToast.getLatestToast() != null);
        ClipboardManager clipboard = (ClipboardManager) room.getSystemService(Context.CLIPBOARD_SERVICE);
        assertTrue(clipboard.getPrimaryClip().getItemAt(0).getText().toString().startsWith("http://localhost/live/500"));
        assertEquals(room.getString(R.string.copy_link_success), ((TextView) ShadowToast.getLatestToast().getView()).getText().toString());
        // Copying also hides the sheet.
        assertTrue(sheet.getVisibility() != View.VISIBLE);
    }

    @Test
    public void aWhatsAppShareWithoutTitleSendsOnlyTheLink() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // The title is null; the assertion below requires the sent text to be the bare link with
        // nothing added.
        assertTrue(ShareUtil.shareTextToWhatsApp(host, null, "http://localhost/live/500"));
        // The share starts its intent for a result, so it is read from the started-for-result
        // queue.
        Intent sent = shadowOf(host).getNextStartedActivityForResult().intent;
        assertEquals("http://localhost/live/500", sent.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void aScreenshotSharedToQqWithNoSavedSnapshotIsNotReportedAsAFailedUpload() throws Exception {
        // The upload answers with success and a URL, so the server gives the screen no reason to
        // report a failed upload.
        server.answers.put("/rest/photos", "{\"errorCode\":0,\"data\":{\"url\":\"http://localhost/p.jpg\"}}");
        File shot = new File(RuntimeEnvironment.getApplication().getCacheDir(), "shot.jpg");
        // The screenshot file has to exist on disk before the screen is built from its path.
        Files.write(shot.toPath(), new byte[]{1, 2, 3});
        ActivityController<ShowScreenShotActivity> screen = Robolectric.buildActivity(ShowScreenShotActivity.class,
                ShowScreenShotActivity.createIntent(RuntimeEnvironment.getApplication(), shot.getPath(), "t", "u")).setup();

        // Posting to the default EventBus stands in for picking QQ in the share sheet.
        EventBus.getDefault().post(new ShareDestinationEvent(ShareBottomViewManager.ShareDestination.QQ));
        // Waits until the screen has sent the screenshot to /rest/photos.
        await(() -> !server.request("/rest/photos").isEmpty());
        idle(1000);
        // The screen is torn down in lifecycle order, so any toast raised while it closes happens
        // before the check.
        screen.pause().stop().destroy();
        // The last toast must not be the localized upload-failed message.
        assertNotEquals(screen.get().getString(R.string.meme_photo_album_upload_failed), RoomServer.toastText());
    }
}
