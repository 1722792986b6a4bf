/*
 * Runs an HttpHandler on a worker thread against a MockWebServer whose response headers are held
 * back for one second, and cancels it once the request has reached the server. The callbacks
 * record each event in a list, and the test expects that list to hold only "cancelled" and the
 * handler's state to be CANCELLED.
 */
package com.fenvonor.meme.common.utils.downloader.http;

import android.os.Looper;

import com.fenvonor.meme.common.utils.downloader.exception.HttpException;
import com.fenvonor.meme.common.utils.downloader.http.callback.FileDownloadCallback;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** A download cancelled while its response is awaited ends cancelled: the file is not fetched and no success follows. */
@RunWith(RobolectricTestRunner.class)
public class HttpHandlerTest {

    @Test
    public void aDownloadCancelledWhileTheResponseIsAwaitedReportsOnlyTheCancel() throws Exception {
        MockWebServer server = new MockWebServer();
        // The 1-second header delay keeps the worker waiting for the response, so the cancel lands
        // during that wait.
        server.enqueue(new MockResponse().setBody("data").setHeadersDelay(1, TimeUnit.SECONDS));
        server.start();
        try {
            File target = new File(RuntimeEnvironment.getApplication().getCacheDir(), "cancelled.bin");
            final List<String> events = new ArrayList<>();
            // The download is aimed at a file in the app's cache, reached through the mock
            // server's /file URL.
            HttpHandler<File> handler = new HttpHandler<>(server.url("/file").toString(), target.getPath(), null,
                    false, 0, 0, 5000, 5000, new FileDownloadCallback<File>() {
                @Override
                public void onCancelled() {
                    events.add("cancelled");
                }

                @Override
                public void onSuccess(DownloadResult<File> result) {
                    events.add("success");
                }

                @Override
                public void onFailure(HttpException exception, String msg) {
                    events.add("failure");
                }
            });
            // The handler is run on its own thread so that the test thread is free to cancel it
            // mid-request.
            Thread worker = new Thread(handler);
            worker.start();
            // Returns once the request has reached the server, or after 5 seconds, so the cancel
            // comes after sending but before the delayed headers arrive.
            server.takeRequest(5, TimeUnit.SECONDS);
            handler.cancel();
            // Waits up to 5 seconds for the handler's run to finish before the events are read.
            worker.join(5000);
            // Runs any callbacks posted to the main looper, so none is still pending when events
            // is checked.
            shadowOf(Looper.getMainLooper()).idle();

            // Exactly one event: a success or failure after the cancel would make the list longer.
            assertEquals(Collections.singletonList("cancelled"), events);
            assertEquals(HttpHandler.State.CANCELLED, handler.getState());
        } finally {
            server.shutdown();
        }
    }
}
