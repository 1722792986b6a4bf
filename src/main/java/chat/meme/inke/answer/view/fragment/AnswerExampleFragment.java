/*
 * Full-screen fragment that plays a bundled example video for the quiz and starts an 8-second
 * countdown under the tag "AnswerExampleFragment". When the countdown finishes, a ShowAnswerEvent
 * goes out on the default EventBus. The close button finishes the host activity. onDestroy removes
 * the timer callback by the same tag and tears down the video background.
 */
package chat.meme.inke.answer.view.fragment;

import android.os.Bundle;

import androidx.appcompat.widget.AppCompatImageView;

import butterknife.BindView;

import chat.meme.inke.answer.base.BaseOnlineFragment;
import chat.meme.inke.answer.view.status.AnswerSurfaceBackGround;
import chat.meme.inke.event.answer.bus.ShowAnswerEvent;
import chat.meme.inke.feedhot.ui.PreviewFrameLayout;
import chat.meme.inke.utils.timer.GlobalTimer;
import chat.meme.inke.utils.timer.GlobalTimerRegistry;

import timber.log.Timber;

import ludoking.chat.R;

import org.greenrobot.eventbus.EventBus;

/**
 * <p>答题展示视频的fragment。</p>
 */
public class AnswerExampleFragment extends BaseOnlineFragment {


    @BindView(R.id.surface_answer_example)
    public PreviewFrameLayout surfacePreview;

    @BindView(R.id.close_fragment)
    public AppCompatImageView closerFragment;

    /**
     * Created in initViews; it stays null until then, so onDestroy checks it before calling into
     * it.
     */
    public AnswerSurfaceBackGround surfaceBackground;


    public static AnswerExampleFragment newInstance() {
        return new AnswerExampleFragment();
    }

    /**
     * Duration is in seconds and becomes milliseconds with a 1000 ms tick: 8 gives 8000 ms, or 8
     * ticks. The timer under the tag is restarted and started before the callback is added to the
     * registry by that tag.
     */
    private void startCountdown(long duration, String tag) {

        GlobalTimerRegistry.getInstance().restartTimer(duration * 1000, 1000, tag, false);
        GlobalTimerRegistry.getInstance().startTimer(tag);
        GlobalTimerRegistry.getInstance().addCallback(tag, new GlobalTimer.Callback() {

            @Override
            public void onTick(long millisUntilFinished) {
            }

            @Override
            public void onFinish() {
                // The post is wrapped so that an exception thrown by a subscriber is printed and
                // does not escape the timer callback.
                try {

                    EventBus.getDefault().post(new ShowAnswerEvent());
                } catch (Exception ignored) {
                    ignored.printStackTrace();
                }
            }

            @Override
            public boolean ignore() {
                return false;
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            if (EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().unregister(this);
            }
            // The tag must match the one passed to startCountdown in initViews, or the callback
            // stays registered after the fragment is gone.
            GlobalTimerRegistry.getInstance().removeCallback("AnswerExampleFragment", null);
            if (surfaceBackground != null) {
                surfaceBackground.onDestroy();
            }
        } catch (Exception e) {
            Timber.e(e);
        }
    }

    @Override
    protected void initArguments() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_example_view;
    }

    @Override
    protected void initViews() {

        surfaceBackground = new AnswerSurfaceBackGround();
        // The video comes from the app's asset folder through a file URI; the path must match the
        // asset's file name exactly, including its space.
        surfaceBackground.setupPlayback(getActivity(), surfacePreview, "file:///android_asset/answer_ example.mp4");

        // After 8 seconds the countdown finishes and sends a ShowAnswerEvent.
        startCountdown(8, "AnswerExampleFragment");


        // Closing finishes the whole host activity, not only this fragment.
        closerFragment.setOnClickListener(v -> finishActivity());

    }

    @Override
    protected void releaseResources() {

    }

    @Override
    protected void initData() {

    }


    @Override
    protected boolean isTitleBarVisible() {
        return false;
    }
}
