// Stand-in for the ExoPlayer 2 API (com.google.android.exoplayer2) that the player code calls, not on the
// classpath in this form: the platform decoders (MediaPlayer decodes here).
package com.google.android.exoplayer2;

import android.content.Context;

public class DefaultRenderersFactory implements RenderersFactory {
    public DefaultRenderersFactory(Context context) {
    }
}
