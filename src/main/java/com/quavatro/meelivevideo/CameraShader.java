package com.quavatro.meelivevideo;

import java.nio.ByteBuffer;

/**
 * Stand-in for the native video engine's camera shader (draws and encodes camera frames: a
 * renderer, not rebuilt). It holds the render / encode / preview sizes its callers set; it draws
 * nothing.
 */
public class CameraShader {
    public final boolean isNv21;
    public int renderWidth;
    public int renderHeight;
    public int encodeWidth;
    public int encodeHeight;
    public int previewWidth;
    public int previewHeight;
    public int rotation;

    public CameraShader(boolean isNv21) {
        this.isNv21 = isNv21;
    }

    public synchronized void updateNV21Buffer(ByteBuffer data, int width, int height) {
        previewWidth = width;
        previewHeight = height;
    }

    public synchronized void updateYV12Buffer(ByteBuffer data, int width, int height) {
        previewWidth = width;
        previewHeight = height;
    }
}
