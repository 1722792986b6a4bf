package chat.meme.inke.foundation.activity;

/**
 * A fragment hosted by WrapperActivity that handles back presses first.
 */
public interface WrapperCallback {

    /** @return true when the back press was handled and the activity must not act on it. */
    boolean onBackPress();
}
