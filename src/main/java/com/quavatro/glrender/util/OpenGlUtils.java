package com.quavatro.glrender.util;

import android.opengl.GLES11Ext;
import android.opengl.GLES20;

import java.nio.ByteBuffer;

/**
 * Part of the native video engine's GL renderer (a renderer, not rebuilt): the plain GLES 2
 * texture helpers that the camera drawers call. Must run on a thread with a current GL context.
 */
public class OpenGlUtils {
    public static final int NO_TEXTURE = -1;

    /** A new external (camera) texture for a SurfaceTexture. */
    public static int genTexture() {
        int[] textures = new int[1];
        GLES20.glGenTextures(1, textures, 0);
        GLES20.glBindTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, textures[0]);
        setParams(GLES11Ext.GL_TEXTURE_EXTERNAL_OES);
        return textures[0];
    }

    /** Uploads one 8-bit plane (Y, U or V) into texId, creating it when it is NO_TEXTURE. */
    public static int loadYUVTexture(ByteBuffer data, int width, int height, int texId) {
        return load(data, width, height, texId, GLES20.GL_LUMINANCE);
    }

    /** Uploads an interleaved UV plane (two bytes a pixel). */
    public static int loadUVTexture(ByteBuffer data, int width, int height, int texId) {
        return load(data, width, height, texId, GLES20.GL_LUMINANCE_ALPHA);
    }

    /** Uploads an RGBA image. */
    public static int loadTexture(ByteBuffer data, int width, int height, int texId) {
        return load(data, width, height, texId, GLES20.GL_RGBA);
    }

    private static int load(ByteBuffer data, int width, int height, int texId, int format) {
        data.position(0);
        if (texId == NO_TEXTURE) {
            int[] textures = new int[1];
            GLES20.glGenTextures(1, textures, 0);
            texId = textures[0];
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, texId);
            setParams(GLES20.GL_TEXTURE_2D);
            GLES20.glPixelStorei(GLES20.GL_UNPACK_ALIGNMENT, 1);
            GLES20.glTexImage2D(GLES20.GL_TEXTURE_2D, 0, format, width, height, 0, format,
                    GLES20.GL_UNSIGNED_BYTE, data);
        } else {
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, texId);
            GLES20.glPixelStorei(GLES20.GL_UNPACK_ALIGNMENT, 1);
            GLES20.glTexImage2D(GLES20.GL_TEXTURE_2D, 0, format, width, height, 0, format,
                    GLES20.GL_UNSIGNED_BYTE, data);
        }
        return texId;
    }

    private static void setParams(int target) {
        GLES20.glTexParameterf(target, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameterf(target, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameteri(target, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
        GLES20.glTexParameteri(target, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);
    }
}
