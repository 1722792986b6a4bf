/*
 * Render surface that can replace the video frame with a solid fill. While the black flag is set,
 * each frame is cleared to opaque black. While only the color flag is set, each frame is cleared
 * to the stored RGB. With neither flag set, the parent draws the frame normally.
 */
package com.quavatro.meelivevideo.p2pchat.engine;

import android.content.Context;

import io.agora.rtc.video.ViEAndroidGLES20;

import javax.microedition.khronos.opengles.GL10;

public class AgoraSurface extends ViEAndroidGLES20 {
    private static final String TAG = "AgoraSurface";

    private boolean mDrawBlack;
    private boolean mDrawColor;

    private float mRed;
    private float mGreen;
    private float mBlue;

    public AgoraSurface(Context context) {
        super(context);
    }

    public AgoraSurface(Context context, boolean deviceInfo, int r_w, int r_h) {
        super(context, deviceInfo, r_w, r_h);
    }

    public void drawBlackScreen(boolean flag) {
        mDrawBlack = flag;
    }

    public void drawColor(boolean flag, float red, float green, float blue) {
        mDrawColor = flag;
        mRed = red;
        mGreen = green;
        mBlue = blue;
    }

    @Override
    public void onDrawFrame(GL10 gl) {
        // The black flag wins over the color flag. Both paths clear the colour and depth buffers
        // with alpha fixed at 1.
        if (mDrawBlack) {
            gl.glClearColor(0.0f, 0.0f, 0.0f, 1.0f);
            gl.glClear(GL10.GL_COLOR_BUFFER_BIT | GL10.GL_DEPTH_BUFFER_BIT);
        } else if (mDrawColor) {
            gl.glClearColor(mRed, mGreen, mBlue, 1.0f);
            gl.glClear(GL10.GL_COLOR_BUFFER_BIT | GL10.GL_DEPTH_BUFFER_BIT);
        } else {
            super.onDrawFrame(gl);
        }
    }
}
