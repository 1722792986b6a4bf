/*
 * Holds one fixed enabled switch; the name argument is discarded.
 */
package com.fenvonor.meme.common.feature;

public class FeatureFlag {
    public final boolean enabled;

    public FeatureFlag(boolean enabled, String name) {
        this.enabled = enabled;
    }
}
