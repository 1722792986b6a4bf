// Stand-in for the ExoPlayer 2 API (com.google.android.exoplayer2) that the player code calls, not on the
// classpath in this form: buffering policy.
package com.google.android.exoplayer2;

public interface LoadControl {
}
