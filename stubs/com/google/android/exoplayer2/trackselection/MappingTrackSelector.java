// Stand-in for the ExoPlayer 2 API (com.google.android.exoplayer2) that the player code calls, not on the
// classpath in this form: renderers mapped to the source's tracks.
package com.google.android.exoplayer2.trackselection;

public abstract class MappingTrackSelector extends TrackSelector {
    /** The renderers (their track types) of the current media. */
    public static final class MappedTrackInfo {
        private final int[] rendererTypes;

        public MappedTrackInfo(int[] rendererTypes) {
            this.rendererTypes = rendererTypes;
        }

        public int getRendererCount() {
            return rendererTypes.length;
        }

        public int getRendererType(int rendererIndex) {
            return rendererTypes[rendererIndex];
        }
    }

    private MappedTrackInfo currentMappedTrackInfo;

    public final MappedTrackInfo getCurrentMappedTrackInfo() {
        return currentMappedTrackInfo;
    }

    /** Set by the player once the media's tracks are known (null when nothing is prepared). */
    public final void setCurrentMappedTrackInfo(MappedTrackInfo info) {
        currentMappedTrackInfo = info;
    }
}
