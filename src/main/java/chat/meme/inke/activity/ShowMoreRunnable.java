package chat.meme.inke.activity;

import chat.meme.inke.operate_activity.room_view.bottom.TimedContentBean;

/**
 * The Runnable class to show more bubble tip in appointed duration.
 */
final class ShowMoreRunnable
    implements Runnable {

    /**
     * The Tip bean.
     */
    final TimedContentBean tipBean;
    /**
     * The Activity.
     */
    final chat.meme.inke.activity.LiveShowActivity activity;

    /**
     * Instantiates a new Show more runnable.
     *
     * @param activity the activity the live show activity
     * @param tipBean  the tip bean which content to show
     */
    ShowMoreRunnable(LiveShowActivity activity, TimedContentBean tipBean) {
        this.activity = activity;
        this.tipBean = tipBean;
    }

    @Override
    public void run() {
        // The bubble waits 4000 ms when isCast() is true and 1000 ms otherwise. The delay is
        // posted on moreBtn.
        activity.moreBtn.postDelayed(new ShowMoreDelayedRunnable(this),
            activity.isCast()
                ? 4000L
                : 1000L);
    }
}
