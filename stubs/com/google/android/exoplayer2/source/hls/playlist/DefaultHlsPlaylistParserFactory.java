// Stand-in for the ExoPlayer 2 API (com.google.android.exoplayer2) that the player code calls, not on the
// classpath in this form: the default HLS playlist parsing.
package com.google.android.exoplayer2.source.hls.playlist;

public final class DefaultHlsPlaylistParserFactory implements HlsPlaylistParserFactory {
}
