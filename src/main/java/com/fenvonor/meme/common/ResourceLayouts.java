package com.fenvonor.meme.common;

import ludoking.chat.R;

/**
 * Layout resources of the common UI module, under the names its classes use.
 */
public final class ResourceLayouts {
    public static final int base_bottom_sheet = R.layout.base_bottom_sheet;

    private ResourceLayouts() {
    }
}
