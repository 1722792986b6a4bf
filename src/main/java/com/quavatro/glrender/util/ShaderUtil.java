/*
 * Compiles a vertex and a fragment shader from their sources and links them into one GLES 2
 * program, whose handle createProgram returns. loadShader compiles a single stage and deletes it
 * again if compilation fails, so createProgram never has to clean up a shader that loadShader
 * rejected. Every call must run on a thread with a current GL context.
 */
package com.quavatro.glrender.util;

import android.opengl.GLES20;
import android.util.Log;

/**
 * Part of the native video engine's GL renderer (a renderer, not rebuilt): compiles and links a
 * GLES 2 program. Returns 0 when either shader or the link fails.
 */
public class ShaderUtil {
    private static final String TAG = "ShaderUtil";

    public static int createProgram(String vertexSource, String fragmentSource) {
        int vertex = loadShader(GLES20.GL_VERTEX_SHADER, vertexSource);
        if (vertex == 0) {
            return 0;
        }
        int fragment = loadShader(GLES20.GL_FRAGMENT_SHADER, fragmentSource);
        if (fragment == 0) {
            // The vertex shader already compiled, so it is deleted here; otherwise it would stay
            // allocated with nothing owning it.
            GLES20.glDeleteShader(vertex);
            return 0;
        }
        int program = GLES20.glCreateProgram();
        GLES20.glAttachShader(program, vertex);
        GLES20.glAttachShader(program, fragment);
        GLES20.glLinkProgram(program);
        int[] status = new int[1];
        GLES20.glGetProgramiv(program, GLES20.GL_LINK_STATUS, status, 0);
        // Deleting attached shaders only marks them; GL frees them once the program is deleted, so
        // a linked program keeps working and nothing else has to track them.
        GLES20.glDeleteShader(vertex);
        GLES20.glDeleteShader(fragment);
        // On a failed link the info log is written before the program is deleted, since the log
        // cannot be read after that.
        if (status[0] != GLES20.GL_TRUE) {
            Log.e(TAG, "link failed: " + GLES20.glGetProgramInfoLog(program));
            GLES20.glDeleteProgram(program);
            return 0;
        }
        return program;
    }

    private static int loadShader(int type, String source) {
        int shader = GLES20.glCreateShader(type);
        GLES20.glShaderSource(shader, source);
        GLES20.glCompileShader(shader);
        int[] compiled = new int[1];
        GLES20.glGetShaderiv(shader, GLES20.GL_COMPILE_STATUS, compiled, 0);
        // A status of 0 means compilation failed; the log is read before the shader is deleted.
        if (compiled[0] == 0) {
            Log.e(TAG, "compile failed: " + GLES20.glGetShaderInfoLog(shader));
            GLES20.glDeleteShader(shader);
            return 0;
        }
        return shader;
    }
}
