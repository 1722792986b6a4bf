package com.quavatro.meelivevideo;

/**
 * Stand-in for the native video engine's hardware H.264 encoder. The encoder is a device part that
 * is not rebuilt; it only holds whether the push is also recorded to MP4.
 */
public class H264Encoder {
    private boolean recordMP4;

    public void setRecordMP4(boolean recordMP4) {
        this.recordMP4 = recordMP4;
    }

}
