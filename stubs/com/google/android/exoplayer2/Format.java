// Stand-in for the ExoPlayer 2 API (com.google.android.exoplayer2) that the player code calls, not on the
// classpath in this form: a track's format (only its frame size here).
package com.google.android.exoplayer2;

public final class Format {
    public static final int NO_VALUE = -1;

    public final int width;
    public final int height;

    public Format(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
