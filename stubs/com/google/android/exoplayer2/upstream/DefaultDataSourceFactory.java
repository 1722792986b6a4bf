// Stand-in for the ExoPlayer 2 API (com.google.android.exoplayer2) that the player code calls, not on the
// classpath in this form: local files, content URIs, and HTTP through the given factory.
package com.google.android.exoplayer2.upstream;

import android.content.Context;

public final class DefaultDataSourceFactory implements DataSource.Factory {
    public final DataSource.Factory baseFactory;

    public DefaultDataSourceFactory(Context context, DataSource.Factory baseFactory) {
        this.baseFactory = baseFactory;
    }
}
