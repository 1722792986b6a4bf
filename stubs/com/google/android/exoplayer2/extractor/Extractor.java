// Stand-in for the ExoPlayer 2 API (com.google.android.exoplayer2) that the player code calls, not on the
// classpath in this form: a container extractor (the platform player reads containers itself).
package com.google.android.exoplayer2.extractor;

public interface Extractor {
}
