/*
 * Drives the quiz screens under Robolectric against a MockWebServer that stands in for the config
 * server. The dispatcher logs every request path, returns canned ranking, question, answer and
 * status replies, and answers 404 to anything else. setUp clears the SettingsHandler singleton,
 * stores a login and points FlavorConfig at the server. Each test then builds an activity or
 * fragment and steps the main looper, by await or by 1-second idleFor loops, until hasText or
 * shownTexts finds the expected lines. The server's dispatch thread writes paths and answers and
 * reads putAnswer, while the test thread reads them.
 */
package chat.meme.inke.answer;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.Parcel;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import chat.meme.inke.answer.model.entity.AnswerStatusEntity;
import chat.meme.inke.answer.model.entity.ContentInfoDto;
import chat.meme.inke.answer.view.activity.AnswerActivity;
import chat.meme.inke.answer.view.activity.RankingListActivity;
import chat.meme.inke.answer.view.activity.ResurgenceActivity;
import chat.meme.inke.answer.view.fragment.AnswerFailDialogFragment;
import chat.meme.inke.answer.view.fragment.AnswerFragment;
import chat.meme.inke.answer.view.fragment.AnswerMainFragment;
import chat.meme.inke.bean.response.LoginResponse;
import chat.meme.inke.handler.SettingsHandler;
import chat.meme.inke.network.ConfigClient;
import chat.meme.inke.network.FlavorConfig;
import chat.meme.inke.utils.JsonUtils;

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
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import ludoking.chat.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Jobs "Quiz", "Quiz ranking" and "Quiz revive card": each screen opens with its title bar; the ranking shows the
 * config server's top answerers; a quiz round shows its question and sends the picked option; the quiz hall's
 * ticker shows the winners.
 */
@RunWith(RobolectricTestRunner.class)
public class QuizScreensTest {

    final MockWebServer server = new MockWebServer();
    /**
     * Every requested path, query included, in arrival order; theRankingShowsTheTopAnswerers
     * checks it to prove the rank call went out.
     */
    final List<String> paths = new CopyOnWriteArrayList<>();
    /** The bodies of the answers sent (putGetQues). */
    final List<String> answers = new CopyOnWriteArrayList<>();
    /** What putGetQues answers: by default a right answer that ends the quiz. */
    volatile String putAnswer = "{\"errorCode\":0,\"data\":{\"isRight\":1,\"isEnd\":1}}";

    /**
     * The singleton is cleared before saveLoginResponse, so the login is stored on a fresh
     * instance rather than one left over from an earlier test.
     */
    @Before
    public void setUp() throws Exception {
        ReflectionHelpers.setStaticField(SettingsHandler.class, "instance", null);
        Settings.System.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.System.ANDROID_ID, "a1b2c3");
        // Routes are matched by path prefix, so query strings and the order of parameters after
        // them do not matter.
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                paths.add(request.getPath());
                if (request.getPath().startsWith("/rest/api/riddle/aq/rank")) {
                    return new MockResponse().setBody("{\"errorCode\":0,\"data\":{\"list\":[{\"uid\":11,\"nick\":\"Ann\",\"rank\":1,\"score\":12},"
                            + "{\"uid\":12,\"nick\":\"Bob\",\"rank\":2,\"score\":11},{\"uid\":13,\"nick\":\"Cid\",\"rank\":3,\"score\":10}],"
                            + "\"userInfo\":{\"uid\":77,\"nick\":\"Me\",\"rank\":40,\"score\":2}}}");
                }
                // Only a question request for round-7 is answered, so a quiz started for any other
                // round gets a 404.
                if (request.getPath().startsWith("/rest/api/riddle/aq/getQues?sContentId=round-7")) {
                    return new MockResponse().setBody("{\"errorCode\":0,\"data\":{\"currTime\":1000,\"questionInfo\":{\"sQuestionId\":\"q1\","
                            + "\"seqId\":1,\"endTime\":1030,\"question\":\"Sky colour?\",\"option\":[{\"answer\":\"Red\",\"betOption\":\"A\"},"
                            + "{\"answer\":\"Blue\",\"betOption\":\"B\"},{\"answer\":\"Green\",\"betOption\":\"C\"}]}}}");
                }
                if (request.getPath().startsWith("/rest/api/riddle/aq/putGetQues")) {
                    // The body is recorded before the reply goes back, so a test awaiting a
                    // non-empty answers list can read it at once.
                    answers.add(request.getBody().readUtf8());
                    return new MockResponse().setBody(putAnswer);
                }
                if (request.getPath().startsWith("/rest/api/riddle/aq/status")) {
                    return new MockResponse().setBody("{\"errorCode\":0,\"data\":{\"currencySymbol\":\"$\",\"withdrawList\":["
                            + "{\"nick\":\"Ann\",\"amount\":1234},{\"nick\":\"Bob\",\"amount\":50}]}}");
                }
                // Unmatched paths get a 404 rather than a hang.
                return new MockResponse().setResponseCode(404);
            }
        });
        server.start();
        // The login uses uid 77, the same uid as the userInfo entry in the ranking reply.
        SettingsHandler.getInstance().saveLoginResponse(JsonUtils.fromJson("{\"uid\":77,\"sessionToken\":\"s\","
                + "\"key\":\"MDEyMzQ1Njc4OWFiY2RlZg==\",\"iv\":\"MDEyMzQ1Njc4OWFiY2RlZg==\"}", LoginResponse.class));
        FlavorConfig.setConfigServer(server.url("/").toString());
        // The reset comes after the server address is set, so the address in use is this test's
        // server.
        ConfigClient.reset();
        // The quiz screens' background videos are assets of the app; Robolectric's player is told they play.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
    }

    @After
    public void tearDown() throws Exception {
        // Clearing the singleton again keeps this test's login from reaching the next test class.
        ReflectionHelpers.setStaticField(SettingsHandler.class, "instance", null);
        server.shutdown();
    }

    @Test
    public void theRankingShowsTheTopAnswerers() throws Exception {
        // setup() runs create, start and resume, so the ranking request is sent before await
        // starts.
        Activity ranking = Robolectric.buildActivity(RankingListActivity.class).setup().get();
        await(() -> hasText(ranking.getWindow().getDecorView(), "Ann"));
        assertEquals(ranking.getString(R.string.dati_top_rank), ((TextView) ranking.findViewById(R.id.common_title_tv)).getText().toString());
        assertTrue(hasText(ranking.getWindow().getDecorView(), "Ann"));
        assertTrue(paths.stream().anyMatch(p -> p.startsWith("/rest/api/riddle/aq/rank")));
    }

    @Test
    public void theReviveScreenOpens() throws Exception {
        Activity revive = Robolectric.buildActivity(ResurgenceActivity.class).setup().get();
        // The condition is never true, so this idles the main looper for the full 3 seconds and
        // lets the screen settle.
        await(() -> false);
        // A screen that rejected its start would be finishing at this point.
        assertFalse(revive.isFinishing());
        assertEquals(revive.getString(R.string.dati_get_card), ((TextView) revive.findViewById(R.id.common_title_tv)).getText().toString());
    }

    @Test
    public void theQuizOpensWithTheRoundItWasStartedFor() throws Exception {
        AnswerStatusEntity status = new AnswerStatusEntity();
        // status 1 together with a content id is the input the quiz screen is started with.
        status.status = 1;
        status.contentInfo = new ContentInfoDto();
        status.contentInfo.sContentId = "round-7";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AnswerActivity.class).putExtra("AnswerStatusEntity", status);
        // The status travels to the new screen marshalled, as between activities.
        Parcel parcel = Parcel.obtain();
        // Writing the intent to a parcel and reading it back serializes the extra, as a real
        // activity start does.
        intent.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        Intent delivered = Intent.CREATOR.createFromParcel(parcel);
        // The class loader is set so the serializable AnswerStatusEntity extra can be resolved
        // when it is read.
        delivered.setExtrasClassLoader(getClass().getClassLoader());
        parcel.recycle();
        assertEquals("round-7", ((AnswerStatusEntity) delivered.getSerializableExtra("AnswerStatusEntity")).contentInfo.sContentId);

        // The quiz is built from the unmarshalled intent, so it only sees what survived the
        // parcel.
        Activity quiz = Robolectric.buildActivity(AnswerActivity.class, delivered).setup().get();
        await(() -> false);
        assertFalse(quiz.isFinishing());
        assertTrue(quiz.findViewById(R.id.activity_comm_container).isShown());

        // After the example (8 s) and the round's count-down (3 s) the question shows; a picked option is sent and its result shows.
        for (int s = 0; s < 15 && !hasText(quiz.getWindow().getDecorView(), "Sky colour?"); s++) {
            // Each step moves the looper clock on 1 second. The 100 ms sleep gives the HTTP
            // threads real time to answer. Fifteen steps cover the 8 s example plus the 3 s
            // count-down with room to spare.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            Thread.sleep(100);
        }
        assertTrue(hasText(quiz.getWindow().getDecorView(), "Sky colour?"));
        assertTrue(hasText(quiz.getWindow().getDecorView(), "Blue"));
        // The result must be hidden before a pick, so its appearance later proves it came from the
        // answer.
        assertFalse(quiz.findViewById(R.id.result_tv).isShown());
        // Option B is "Blue". With the default putAnswer (isRight 1) the result reads as correct.
        quiz.findViewById(R.id.answer_topic_b).performClick();
        await(() -> !answers.isEmpty());
        await(() -> quiz.findViewById(R.id.result_tv).isShown());
        assertEquals(quiz.getString(R.string.dati_correct), ((TextView) quiz.findViewById(R.id.result_tv)).getText().toString());
        // The body is JSON. It carries the picked letter, the round id from the intent and the
        // question id q1 from the getQues reply.
        JSONObject sent = new JSONObject(answers.get(0));
        assertEquals("B", sent.getString("betOption"));
        assertEquals("round-7", sent.getString("sContentId"));
        assertEquals("q1", sent.getString("sQuestionId"));
    }

    @Test
    public void aWrongAnswerWhoseReviveRunsOutShowsOneFailNotice() throws Exception {
        // Set before the activity is built, so the first answer gets this wrong-answer reply with
        // isEnd 0 instead of the default right one.
        putAnswer = "{\"errorCode\":0,\"data\":{\"isRight\":0,\"reasonCode\":1,\"winOption\":\"B\",\"isEnd\":0}}";
        AnswerStatusEntity status = new AnswerStatusEntity();
        status.status = 1;
        status.contentInfo = new ContentInfoDto();
        status.contentInfo.sContentId = "round-7";
        FragmentActivity quiz = Robolectric.buildActivity(AnswerActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                AnswerActivity.class).putExtra("AnswerStatusEntity", status)).setup().get();
        for (int s = 0; s < 15 && !hasText(quiz.getWindow().getDecorView(), "Sky colour?"); s++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            Thread.sleep(100);
        }
        // Option A is "Red", a wrong answer, since the reply's winOption is B.
        quiz.findViewById(R.id.answer_topic_a).performClick();
        await(() -> !answers.isEmpty());
        // The revive offer opens 2 s after the wrong answer; its count-down then runs out without a revive.
        for (int s = 0; s < 8; s++) {
            // Eight 1-second steps cover the 2 s delay before the revive offer and let its
            // count-down run out.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            Thread.sleep(100);
        }
        // get() throws if no AnswerFragment is attached, which fails the test.
        Fragment answer = quiz.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof AnswerFragment).findFirst().get();
        // Counting exactly one AnswerFailDialogFragment fails the test if the notice is missing or
        // shown twice.
        assertEquals(1, answer.getChildFragmentManager().getFragments().stream()
                .filter(f -> f instanceof AnswerFailDialogFragment).count());
    }

    @Test
    public void theWinnersTickerShowsEachWinnersLine() throws Exception {
        // A plain FragmentActivity hosts the quiz hall fragment on its own.
        FragmentActivity home = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        AnswerMainFragment hall = AnswerMainFragment.newInstance("Quiz");
        // commitNow attaches the fragment synchronously, so its views exist for findViewById
        // straight after.
        home.getSupportFragmentManager().beginTransaction().add(android.R.id.content, hall).commitNow();
        // Marks the fragment visible, as a pager would.
        hall.setUserVisibleHint(true);
        ViewFlipper ticker = home.findViewById(R.id.view_flipper);
        // Two children are expected, one for each withdrawList entry in the status reply.
        await(() -> ticker.getChildCount() == 2);
        String won = home.getString(R.string.dati_broadcast);
        // The amount 1234 is expected as "1,234" with the currency symbol after it. Only the shown
        // child's TextViews are collected, so the lines come from Ann's entry alone.
        assertEquals(Arrays.asList("Ann " + won, "1,234$"), shownTexts(ticker, new ArrayList<>()));
        // showNext brings Bob's entry forward, and his amount of 50 shows as "50$".
        ticker.showNext();
        assertEquals(Arrays.asList("Bob " + won, "50$"), shownTexts(ticker, new ArrayList<>()));
    }

    /**
     * Walks the view tree depth-first, parent before children, adding the text of each shown
     * TextView to the given list and returning that list.
     */
    static List<String> shownTexts(View v, List<String> texts) {
        if (v instanceof TextView && v.isShown()) texts.add(((TextView) v).getText().toString());
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) shownTexts(((ViewGroup) v).getChildAt(i), texts);
        }
        return texts;
    }

    static boolean hasText(View v, String text) {
        // Matches on contains, not equality. The search stops at the first shown TextView that
        // holds the text.
        if (v instanceof TextView && v.isShown() && ((TextView) v).getText().toString().contains(text)) return true;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                if (hasText(((ViewGroup) v).getChildAt(i), text)) return true;
            }
        }
        return false;
    }

    /**
     * Does not fail on timeout; it just returns after 3 seconds of wall time and leaves the check
     * to the caller's assertions.
     */
    static void await(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 3000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            // Each round moves the looper clock on 200 ms. The 50 ms sleep gives background
            // threads real time to post their results.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            Thread.sleep(50);
        }
    }
}
