// Stand-in for serenegiant's GL utilities (com.serenegiant.glutils), not served: an EGL14 display and
// context, and window surfaces made from a Surface / SurfaceTexture / SurfaceHolder that can be made current
// and swapped.
package com.serenegiant.glutils;

import android.opengl.EGL14;
import android.opengl.EGLConfig;
import android.opengl.EGLContext;
import android.opengl.EGLDisplay;
import android.opengl.EGLExt;
import android.opengl.EGLSurface;

public class EGLBase {
    /** A context that a new EGLBase shares objects with. */
    public static class IContext {
        final EGLContext context;

        IContext(EGLContext context) {
            this.context = context;
        }
    }

    /** A window surface of this EGLBase. */
    public class IEglSurface {
        private EGLSurface surface;

        IEglSurface(EGLSurface surface) {
            this.surface = surface;
        }

        public void makeCurrent() {
            if (!EGL14.eglMakeCurrent(display, surface, surface, context)) {
                throw new IllegalStateException("eglMakeCurrent failed: 0x" + Integer.toHexString(EGL14.eglGetError()));
            }
        }

        public void swap() {
            EGL14.eglSwapBuffers(display, surface);
        }

        public void release() {
            if (surface != null && surface != EGL14.EGL_NO_SURFACE) {
                EGL14.eglMakeCurrent(display, EGL14.EGL_NO_SURFACE, EGL14.EGL_NO_SURFACE, EGL14.EGL_NO_CONTEXT);
                EGL14.eglDestroySurface(display, surface);
            }
            surface = EGL14.EGL_NO_SURFACE;
        }
    }

    private static final int EGL_RECORDABLE_ANDROID = 0x3142;

    private EGLDisplay display;
    private EGLContext context;
    private EGLConfig config;

    public static EGLBase createFrom(int maxClientVersion, IContext sharedContext, boolean withDepthBuffer,
                                     int stencilBits, boolean isRecordable) {
        // This stub always builds an EGL14 base; the library picks its EGL10 version when EGL14 is
        // unavailable or the shared context came from EGL10.
        return new EGLBase(maxClientVersion, sharedContext, withDepthBuffer, stencilBits, isRecordable);
    }

    private EGLBase(int maxClientVersion, IContext shared, boolean withDepthBuffer, int stencilBits, boolean isRecordable) {
        display = EGL14.eglGetDisplay(EGL14.EGL_DEFAULT_DISPLAY);
        int[] version = new int[2];
        if (display == EGL14.EGL_NO_DISPLAY || !EGL14.eglInitialize(display, version, 0, version, 1)) {
            throw new IllegalStateException("EGL display unavailable");
        }
        // When ES3 is asked for and no ES3 config matches, this stub throws below; serenegiant's
        // EGLBase14 instead retries with an ES2 config and context.
        int renderable = maxClientVersion >= 3 ? EGLExt.EGL_OPENGL_ES3_BIT_KHR : EGL14.EGL_OPENGL_ES2_BIT;
        int[] attribs = {
                EGL14.EGL_RENDERABLE_TYPE, renderable,
                EGL14.EGL_RED_SIZE, 8, EGL14.EGL_GREEN_SIZE, 8, EGL14.EGL_BLUE_SIZE, 8, EGL14.EGL_ALPHA_SIZE, 8,
                EGL14.EGL_DEPTH_SIZE, withDepthBuffer ? 16 : 0,
                EGL14.EGL_STENCIL_SIZE, Math.max(0, stencilBits),
                isRecordable ? EGL_RECORDABLE_ANDROID : EGL14.EGL_NONE, 1,
                EGL14.EGL_NONE};
        EGLConfig[] configs = new EGLConfig[1];
        int[] count = new int[1];
        if (!EGL14.eglChooseConfig(display, attribs, 0, configs, 0, 1, count, 0) || count[0] == 0) {
            throw new IllegalStateException("no EGL config");
        }
        config = configs[0];
        int[] contextAttribs = {EGL14.EGL_CONTEXT_CLIENT_VERSION, maxClientVersion >= 3 ? 3 : 2, EGL14.EGL_NONE};
        context = EGL14.eglCreateContext(display, config, shared != null ? shared.context : EGL14.EGL_NO_CONTEXT, contextAttribs, 0);
        if (context == EGL14.EGL_NO_CONTEXT) {
            throw new IllegalStateException("eglCreateContext failed: 0x" + Integer.toHexString(EGL14.eglGetError()));
        }
    }

    public IContext getContext() {
        return new IContext(context);
    }

    /** surface: a Surface, SurfaceTexture or SurfaceHolder. */
    public IEglSurface createFromSurface(Object surface) {
        EGLSurface s = EGL14.eglCreateWindowSurface(display, config, surface, new int[]{EGL14.EGL_NONE}, 0);
        if (s == null || s == EGL14.EGL_NO_SURFACE) {
            throw new IllegalStateException("eglCreateWindowSurface failed: 0x" + Integer.toHexString(EGL14.eglGetError()));
        }
        return new IEglSurface(s);
    }

    public void release() {
        if (display != null && display != EGL14.EGL_NO_DISPLAY) {
            EGL14.eglMakeCurrent(display, EGL14.EGL_NO_SURFACE, EGL14.EGL_NO_SURFACE, EGL14.EGL_NO_CONTEXT);
            if (context != null && context != EGL14.EGL_NO_CONTEXT) {
                EGL14.eglDestroyContext(display, context);
            }
            EGL14.eglTerminate(display);
        }
        display = EGL14.EGL_NO_DISPLAY;
        context = EGL14.EGL_NO_CONTEXT;
    }
}
