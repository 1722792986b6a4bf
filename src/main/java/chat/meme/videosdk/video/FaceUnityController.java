/*
 * Drives a FaceUnityRenderer from the GL thread of a bound GLSurfaceView. bindSurface registers a
 * listener on the application-wide FaceEffectManager and starts the beauty and effect-path loads.
 * Each load callback hands the new item handle to the renderer inside view.queueEvent, and the
 * beauty callback then queues the magic load, so magic follows beauty. renderFrame pushes the
 * manager's parameters into the beauty item and renders each camera frame with an increasing frame
 * index. setCameraParams stores rotation and flip and reapplies them to the current magic item,
 * and release detaches the listener before freeing the renderer on the GL thread.
 */
package chat.meme.videosdk.video;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.opengl.GLSurfaceView;

public class FaceUnityController {
    private FaceEffectManager effectManager;
    private FaceUnityRenderer renderer;
    /**
     * Last rotation and flip passed to setCameraParams, kept so a magic item that loads later gets
     * the same values.
     */
    private int rotationAngle;
    private int flipFlag;
    private GLSurfaceView surfaceView;
    /**
     * Handle of the latest loaded magic item; it is written by the load callback and read later
     * inside a queued GL event.
     */
    private int magicItemId;
    /**
     * Frame counter handed to the renderer, reset to 0 on each bindSurface.
     */
    private int frameIndex;

    public FaceUnityController(Context context) {
        // Flip starts at 1, so a magic item loaded before any setCameraParams call gets both flip
        // params set to 1.0.
        this.flipFlag = 1;
        this.setupManagers(context);
    }

    private void setupManagers(Context context) {
        this.renderer = new FaceUnityRenderer(context);
        // The manager is always keyed on the Application: an Activity supplies its own, and any
        // other context supplies getApplicationContext() cast to Application.
        if (context instanceof Activity) {
            this.effectManager = FaceEffectManager.getInstance(((Activity) context).getApplication());
        } else {
            this.effectManager = FaceEffectManager.getInstance((Application) context.getApplicationContext());
        }

    }

    /**
     * Does nothing until a surface is bound. Because the runnable reads magicItemId when it runs,
     * it applies whichever magic handle is current at that moment.
     */
    private void updateMagicItem(int rotation, int flip) {
        if (this.surfaceView != null) {
            this.surfaceView.queueEvent(new Runnable() {
                public void run() {
                    if (FaceUnityController.this.renderer != null) {
                        FaceUnityController.this.renderer.setMagicItem(FaceUnityController.this.magicItemId, rotation, flip);
                    }

                }
            });
        }
    }

    public int renderFrame(byte[] image, int textureId, int width, int height) {
        if (this.effectManager != null && this.renderer != null) {
            this.effectManager.applyParams(this.renderer.getBeautyItemHandle());
        }
        // The post-increment gives the first frame after bindSurface index 0, the next index 1,
        // and so on.
        return this.renderer.renderDualInput(image, textureId, width, height, this.frameIndex++);
    }

    /**
     * Only when both renderer and manager exist does it reset the frame counter, install the
     * listener and start loading; the view is stored either way so later updates can queue GL
     * events on it.
     */
    public void bindSurface(final GLSurfaceView view) {
        this.surfaceView = view;
        if (this.renderer != null && this.effectManager != null) {
            this.frameIndex = 0;
            this.effectManager.setListener(new FaceEffectManager.FaceEffectListener() {
                public void onBaseDataLoaded(final byte[] baseData, byte[] extraData) {
                    if (view != null) {
                        view.queueEvent(() -> {
                            if (FaceUnityController.this.renderer != null) {
                                FaceUnityController.this.renderer.initialize(true, baseData);
                            }

                            // Runs after initialize on the GL thread, asking the manager for
                            // another base data load.
                            FaceUnityController.this.effectManager.queueBaseDataLoad();
                        });
                    }

                }

                public void onBeautyItemLoaded(final int itemHandle) {
                    if (view != null) {
                        view.queueEvent(() -> {
                            if (FaceUnityController.this.renderer != null) {
                                FaceUnityController.this.renderer.setBeautyItem(itemHandle);
                            }

                            if (FaceUnityController.this.effectManager != null) {
                                // Chaining the magic load here means magic loading never starts
                                // before the beauty item is in the renderer.
                                FaceUnityController.this.effectManager.queueMagicLoad();
                            }

                        });
                    }

                }

                public void onNewEffectItemLoaded(final int itemHandle) {
                    if (view != null) {
                        view.queueEvent(() -> {
                            if (FaceUnityController.this.renderer != null) {
                                // Effect items always get rotation 0, unlike magic items, which
                                // use the stored camera rotation.
                                FaceUnityController.this.renderer.setEffectItem(itemHandle, 0);
                            }

                        });
                    }

                }

                public void onNewMagicItemLoaded(int itemHandle) {
                    // No queueEvent here: updateMagicItem does the GL-thread hop with the stored
                    // rotation and flip.
                    FaceUnityController.this.magicItemId = itemHandle;
                    FaceUnityController.this.updateMagicItem(FaceUnityController.this.rotationAngle, FaceUnityController.this.flipFlag);
                }
            });
            // These two calls start the load chains; the callbacks above only fire once the
            // listener is already set.
            this.effectManager.queueBeautyLoad();
            this.effectManager.queueEffectPathLoad();
        }

    }

    public void release() {
        if (this.effectManager != null) {
            // Clearing the listener first stops later load callbacks from queueing work against a
            // renderer that is being released.
            this.effectManager.setListener(null);
        }

        if (this.renderer != null) {
            final FaceUnityRenderer boundRenderer = this.renderer;
            if (this.surfaceView != null) {
                // Runs on the GL thread after events already queued there.
                this.surfaceView.queueEvent(boundRenderer::release);
            } else {
                boundRenderer.release();
            }
        }

    }

    /**
     * Arguments arrive as (flip, rotation); VideoSdkInkeV2 passes the camera id as flip, so camera
     * id 0 turns both magic-item flips off and any other id turns them on.
     */
    public void setCameraParams(int flip, int rotation) {
        this.rotationAngle = rotation;
        this.flipFlag = flip;
        this.updateMagicItem(rotation, flip);
    }
}
