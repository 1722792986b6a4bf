// Stand-in for the ExoPlayer 2 API (com.google.android.exoplayer2) that the player code calls, not on the
// classpath in this form: a playback failure.
package com.google.android.exoplayer2;

public final class ExoPlaybackException extends Exception {
    public ExoPlaybackException(String message, Throwable cause) {
        super(message, cause);
    }
}
