package chat.meme.inke.activity;

import chat.meme.inke.operate_activity.op_presenter.BubbleTipManager;

/**
 * The delayed runnable to show more bubble tip.
 */
final class ShowMoreDelayedRunnable
    implements Runnable {

    /**
     * The Show more.
     */
    final ShowMoreRunnable showMore;

    /**
     * Instantiates a new Show more delayed Runnable.
     *
     * @param showMore the show more runnable
     */
    ShowMoreDelayedRunnable(ShowMoreRunnable showMore) {
        this.showMore = showMore;
    }

    @Override
    public void run() {
        // The delayed post can fire after the activity has begun finishing. The bubble is then
        // skipped rather than shown on a closing screen.
        if (showMore.activity.isFinishing()) {
            return;
        }
        BubbleTipManager.getInstance().showBubble(
            showMore.activity.moreBtn,
            showMore.tipBean.content,
            showMore.activity.isCast(),
            showMore.tipBean);
    }
}
