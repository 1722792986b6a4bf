// Stand-in for the ExoPlayer 2 API (com.google.android.exoplayer2) that the player code calls, not on the
// classpath in this form: a media cache folder. The platform player streams by itself, so nothing is
// written into it; the folder is made and the cache can be released.
package com.google.android.exoplayer2.upstream.cache;

import java.io.File;

public final class SimpleCache {
    private final File cacheDir;

    public SimpleCache(File cacheDir, CacheEvictor evictor, byte[] secretKey) {
        this.cacheDir = cacheDir;
        if (!cacheDir.exists() && !cacheDir.mkdirs()) {
            throw new IllegalStateException("Failed to create cache directory: " + cacheDir);
        }
    }

    public File getCacheDir() {
        return cacheDir;
    }

    /** Nothing is held open. */
    public void release() {
    }
}
