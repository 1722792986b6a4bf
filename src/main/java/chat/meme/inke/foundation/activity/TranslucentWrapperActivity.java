package chat.meme.inke.foundation.activity;

/**
 * WrapperActivity with a translucent window (its manifest entry gives the translucent theme), so
 * the wrapped fragment shows over the screen that started it.
 */
public class TranslucentWrapperActivity extends WrapperActivity {
}
