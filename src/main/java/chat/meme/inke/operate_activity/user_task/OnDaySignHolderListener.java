package chat.meme.inke.operate_activity.user_task;

/**
 * Taps in the sign-in row of the user task list.
 */
public interface OnDaySignHolderListener {
    /** The red bag on a sign-in day was tapped. */
    void onClickRedBag();
}
