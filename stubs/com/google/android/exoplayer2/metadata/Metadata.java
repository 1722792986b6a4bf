// Stand-in for the ExoPlayer 2 API (com.google.android.exoplayer2) that the player code calls, not on the
// classpath in this form: timed metadata (none comes from the platform player).
package com.google.android.exoplayer2.metadata;

public final class Metadata {
}
