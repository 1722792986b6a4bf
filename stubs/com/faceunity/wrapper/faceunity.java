/* Stand-in for the FaceUnity Nama SDK (not served): no face tracker or beauty renderer. Its licence
 * (the auth pack given to fuSetup) cannot be checked here, so setup always refuses and no item is
 * ever loaded; rendering hands the frame on unchanged. */
package com.faceunity.wrapper;

public final class faceunity {
    private faceunity() {
    }

    /** Refuses (0): the licence check stays in force and nothing here can pass it. */
    public static int fuSetup(byte[] data, byte[] ardata, byte[] authpack) {
        return 0;
    }

    public static void fuCreateEGLContext() {
    }

    public static void fuReleaseEGLContext() {
    }

    public static void fuSetMaxFaces(int faces) {
    }

    /** 0 (no item): without a licensed setup no bundle is loaded. */
    public static int fuCreateItemFromPackage(byte[] data) {
        return 0;
    }

    /** 0: there is no such item to set. */
    public static int fuItemSetParam(int item, String name, double value) {
        return 0;
    }

    public static int fuItemSetParam(int item, String name, String value) {
        return 0;
    }

    public static double fuItemGetParam(int item, String name) {
        return 0;
    }

    public static void fuDestroyItem(int item) {
    }

    public static void fuDestroyAllItems() {
    }

    public static void fuOnDeviceLost() {
    }

    /** No face tracker: no face is ever tracked. */
    public static int fuIsTracking() {
        return 0;
    }

    public static int fuGetSystemError() {
        return 0;
    }

    /** The image is left as it is. */
    public static int fuRenderToNV21Image(byte[] image, int width, int height, int frameId, int[] items, int flags) {
        return 0;
    }

    public static int fuRenderToI420Image(byte[] image, int width, int height, int frameId, int[] items, int flags) {
        return 0;
    }

    /** The input texture is handed on unchanged. */
    public static int fuRenderToTexture(int texture, int width, int height, int frameId, int[] items, int flags) {
        return texture;
    }

    public static int fuDualInputToTexture(byte[] image, int texture, int flags, int width, int height, int frameId,
            int[] items) {
        return texture;
    }
}
