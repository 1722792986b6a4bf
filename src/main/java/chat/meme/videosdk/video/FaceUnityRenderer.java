/*
 * Wraps the native faceunity calls around a three-slot item array holding beauty, effect and magic
 * handles at indices 0, 1 and 2. The array is passed to every render call. Replacing a slot
 * destroys the slot's previous handle when a different one takes its place. release destroys all
 * items and frees the EGL context only if initialize created it.
 */
package chat.meme.videosdk.video;

import android.content.Context;
import android.os.Trace;
import android.util.Log;

import com.faceunity.wrapper.faceunity;

public class FaceUnityRenderer {

    /**
     * Index 0 holds the beauty item, index 1 the effect item and index 2 the magic item; an unset
     * slot holds 0.
     */
    private final int[] faceItems;
    private int beautyItemHandle;
    private int effectItemHandle;
    private int magicItemHandle;
    /**
     * Set to true by setBeautyItem and never cleared in this class.
     */
    private boolean ready;
    private boolean eglCreated;

    public FaceUnityRenderer(Context context) {
        this.faceItems = new int[3];
        this.beautyItemHandle = 0;
        this.effectItemHandle = 0;
        this.magicItemHandle = 0;
    }

    public int getBeautyItemHandle() {
        return this.beautyItemHandle;
    }

    public boolean isReady() {
        return this.ready;
    }

    /**
     * FaceUnity creates its own EGL context only when createEgl is true, before setup, and release
     * frees it only in that case. Tracking is limited to one face.
     */
    public void initialize(boolean createEgl, byte[] baseData) {
        this.eglCreated = createEgl;
        if (createEgl) {
            faceunity.fuCreateEGLContext();
        }
        // Setup must precede the item and render calls below; the max-faces setting follows it.
        faceunity.fuSetup(baseData, null, DigestBlob.buildBlob());
        faceunity.fuSetMaxFaces(1);
    }

    public int renderToImage(int imageFormat, byte[] image, int width, int height, int frameId) {
        // An imageFormat of 17 selects the NV21 renderer; every other value renders as I420.
        return imageFormat == 17 ? faceunity.fuRenderToNV21Image(image, width, height, frameId, this.faceItems, 0) : faceunity.fuRenderToI420Image(image, width, height, frameId, this.faceItems, 0);
    }

    public int renderToTexture(int textureId, int width, int height, int frameId) {
        return faceunity.fuRenderToTexture(textureId, width, height, frameId, this.faceItems, 0);
    }

    public int renderDualInput(byte[] image, int textureId, int width, int height, int frameId) {
        // Passes the camera byte buffer and the texture together, unlike the single-input
        // renderToImage and renderToTexture.
        return faceunity.fuDualInputToTexture(image, textureId, 3, width, height, frameId, this.faceItems);
    }

    public void release() {
        Trace.beginSection("FaceUnity.release");
        // Items are destroyed before the device-lost call and the EGL release, so nothing outlives
        // the context it was made in. The stored handles are left as they are.
        faceunity.fuDestroyAllItems();
        faceunity.fuOnDeviceLost();
        if (this.eglCreated) {
            faceunity.fuReleaseEGLContext();
        }
        Trace.endSection();
    }

    public void setBeautyItem(int itemHandle) {
        this.beautyItemHandle = itemHandle;
        this.faceItems[0] = itemHandle;
        this.ready = true;
    }

    public void setEffectItem(int itemHandle, int rotation) {
        if (itemHandle != 0) {
            faceunity.fuItemSetParam(itemHandle, "isAndroid", 1.0);
            // The native angle is mirrored, so rotation 90 becomes 270 and rotation 0 becomes 360.
            faceunity.fuItemSetParam(itemHandle, "rotationAngle", 360 - rotation);
        }

        // Setting the same handle again keeps it alive, and passing 0 empties the slot while
        // destroying the previous item.
        if (this.effectItemHandle != 0 && this.effectItemHandle != itemHandle) {
            faceunity.fuDestroyItem(this.effectItemHandle);
        }

        this.effectItemHandle = itemHandle;
        this.faceItems[1] = itemHandle;
    }

    @Deprecated
    public void setLegacyMode(boolean enabled) {
    }

    public void setMagicItem(int itemHandle, int rotation, int flip) {
        Log.i("FaceUnity", "setMagicItem: " + itemHandle);
        if (itemHandle != 0) {
            faceunity.fuItemSetParam(itemHandle, "isAndroid", 1.0);
            faceunity.fuItemSetParam(itemHandle, "rotationAngle", 360 - rotation);
            // A flip of 0 sets both axis flips to 0.0; any non-zero value sets both to 1.0.
            faceunity.fuItemSetParam(itemHandle, "loc_y_flip", flip == 0 ? 0.0 : 1.0);
            faceunity.fuItemSetParam(itemHandle, "loc_x_flip", flip == 0 ? 0.0 : 1.0);
        }

        // Same replacement rule as the effect slot: destroy the old handle only when it is
        // non-zero and differs from the new one.
        if (this.magicItemHandle != 0 && this.magicItemHandle != itemHandle) {
            faceunity.fuDestroyItem(this.magicItemHandle);
        }

        this.magicItemHandle = itemHandle;
        this.faceItems[2] = itemHandle;
    }
}
