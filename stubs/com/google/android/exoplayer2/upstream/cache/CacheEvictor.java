// Stand-in for the ExoPlayer 2 API (com.google.android.exoplayer2) that the player code calls, not on the
// classpath in this form: decides what leaves a cache.
package com.google.android.exoplayer2.upstream.cache;

public interface CacheEvictor {
}
