package chat.meme.inke.day_signin.services;

/**
 * Told when a sign-in animation has finished.
 */
public interface OnDaySignInAnimListener {
    void onAnimFinsh();
}
