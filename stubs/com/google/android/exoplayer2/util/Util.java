// Stand-in for the ExoPlayer 2 API (com.google.android.exoplayer2) that the player code calls, not on the
// classpath in this form: content type from a URI.
package com.google.android.exoplayer2.util;

import android.net.Uri;

import com.google.android.exoplayer2.C;

import java.util.Locale;

public final class Util {
    private Util() {
    }

    /** From overrideExtension if given, else from the URI's path. */
    public static int inferContentType(Uri uri, String overrideExtension) {
        String name = overrideExtension != null && !overrideExtension.isEmpty()
                ? "." + overrideExtension : uri.getPath() == null ? "" : uri.getPath();
        name = name.toLowerCase(Locale.US);
        if (name.endsWith(".mpd")) {
            return C.TYPE_DASH;
        }
        if (name.endsWith(".m3u8")) {
            return C.TYPE_HLS;
        }
        if (name.endsWith(".ism") || name.endsWith(".isml") || name.matches(".*\\.ism(l)?/manifest(\\(.+\\))?")) {
            return C.TYPE_SS;
        }
        return C.TYPE_OTHER;
    }
}
