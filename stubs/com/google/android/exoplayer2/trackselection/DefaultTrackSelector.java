// Stand-in for the ExoPlayer 2 API (com.google.android.exoplayer2) that the player code calls, not on the
// classpath in this form: renderers can be switched off by index.
package com.google.android.exoplayer2.trackselection;

import android.util.SparseBooleanArray;

public class DefaultTrackSelector extends MappingTrackSelector {
    public static final class Parameters {
        private final SparseBooleanArray rendererDisabledFlags;

        Parameters(SparseBooleanArray rendererDisabledFlags) {
            this.rendererDisabledFlags = rendererDisabledFlags;
        }

        public boolean getRendererDisabled(int rendererIndex) {
            return rendererDisabledFlags.get(rendererIndex);
        }
    }

    public static final class ParametersBuilder {
        private final SparseBooleanArray rendererDisabledFlags = new SparseBooleanArray();

        public ParametersBuilder setRendererDisabled(int rendererIndex, boolean disabled) {
            rendererDisabledFlags.put(rendererIndex, disabled);
            return this;
        }

        public Parameters build() {
            return new Parameters(rendererDisabledFlags.clone());
        }
    }

    private Parameters parameters = new ParametersBuilder().build();

    public Parameters getParameters() {
        return parameters;
    }

    public ParametersBuilder buildUponParameters() {
        ParametersBuilder builder = new ParametersBuilder();
        for (int i = 0; i < parameters.rendererDisabledFlags.size(); i++) {
            builder.setRendererDisabled(parameters.rendererDisabledFlags.keyAt(i), parameters.rendererDisabledFlags.valueAt(i));
        }
        return builder;
    }

    public void setParameters(Parameters parameters) {
        this.parameters = parameters;
        // This stub invalidates on every call, unlike ExoPlayer, which invalidates only when the
        // new parameters differ from the current ones.
        invalidate();
    }
}
