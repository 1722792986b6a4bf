package com.quavatro.meelivevideo;

import android.media.MediaCodecInfo;
import android.media.MediaCodecList;

/**
 * Stand-in for the native video engine's hardware H.264 encoder. The encoder is a device part that
 * is not rebuilt; it only holds whether the push is also recorded to MP4.
 */
public class H264Encoder {
    private boolean recordMP4;

    public void setRecordMP4(boolean recordMP4) {
        this.recordMP4 = recordMP4;
    }

    /**
     * The MediaCodecInfo.CodecCapabilities color format that camera frames are handed over in.
     */
    private static int colorFormat = MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420SemiPlanar;

    public static void setColorFormat(int format) {
        colorFormat = format;
    }

    /**
     * Models whose encoder mishandles NV21 input. None is known to this stand-in.
     */
    public static boolean isSpecialModel() {
        return false;
    }

    /**
     * Whether an H.264 encoder on this device takes frames in the given color format.
     */
    public static boolean supportColorFormat(int format) {
        for (int i = 0; i < MediaCodecList.getCodecCount(); i++) {
            MediaCodecInfo info = MediaCodecList.getCodecInfoAt(i);
            if (!info.isEncoder()) {
                continue;
            }
            for (String type : info.getSupportedTypes()) {
                if (!"video/avc".equalsIgnoreCase(type)) {
                    continue;
                }
                for (int supported : info.getCapabilitiesForType(type).colorFormats) {
                    if (supported == format) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

}
