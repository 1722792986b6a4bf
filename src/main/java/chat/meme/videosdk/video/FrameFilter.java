package chat.meme.videosdk.video;

import android.opengl.GLES11Ext;
import android.opengl.GLES20;
import android.opengl.Matrix;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

/**
 * Draws one texture over the whole current viewport, turned by a multiple of 90 degrees and
 * optionally mirrored. An oes filter reads a camera (external OES) texture, the other a plain 2D
 * texture. Must be made and used on the thread that owns the GL context.
 */
public class FrameFilter {
    private static final String VERTEX_SHADER =
            "uniform mat4 uMatrix;\n"
            + "attribute vec4 aPosition;\n"
            + "attribute vec2 aTexCoord;\n"
            + "varying vec2 vTexCoord;\n"
            + "void main() {\n"
            + "    gl_Position = uMatrix * aPosition;\n"
            + "    vTexCoord = aTexCoord;\n"
            + "}\n";
    private static final String FRAGMENT_2D =
            "precision mediump float;\n"
            + "varying vec2 vTexCoord;\n"
            + "uniform sampler2D uTexture;\n"
            + "void main() {\n"
            + "    gl_FragColor = texture2D(uTexture, vTexCoord);\n"
            + "}\n";
    private static final String FRAGMENT_OES =
            "#extension GL_OES_EGL_image_external : require\n"
            + "precision mediump float;\n"
            + "varying vec2 vTexCoord;\n"
            + "uniform samplerExternalOES uTexture;\n"
            + "void main() {\n"
            + "    gl_FragColor = texture2D(uTexture, vTexCoord);\n"
            + "}\n";
    private static final float[] VERTICES = {-1f, -1f, 1f, -1f, -1f, 1f, 1f, 1f};
    private static final float[] TEX_COORDS = {0f, 0f, 1f, 0f, 0f, 1f, 1f, 1f};

    private final boolean oes;
    private final int program;
    private final int positionLoc;
    private final int texCoordLoc;
    private final int matrixLoc;
    private final int textureLoc;
    private final FloatBuffer vertexBuffer = asBuffer(VERTICES);
    private final FloatBuffer texCoordBuffer = asBuffer(TEX_COORDS);
    private final float[] matrix = new float[16];
    private int rotation;
    private boolean flipX;
    private boolean flipY;

    public FrameFilter(boolean oes) {
        this.oes = oes;
        this.program = ShaderProgram.createProgram(VERTEX_SHADER, oes ? FRAGMENT_OES : FRAGMENT_2D);
        this.positionLoc = GLES20.glGetAttribLocation(program, "aPosition");
        this.texCoordLoc = GLES20.glGetAttribLocation(program, "aTexCoord");
        this.matrixLoc = GLES20.glGetUniformLocation(program, "uMatrix");
        this.textureLoc = GLES20.glGetUniformLocation(program, "uTexture");
    }

    static FloatBuffer asBuffer(float[] values) {
        FloatBuffer buffer = ByteBuffer.allocateDirect(values.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
        buffer.put(values).position(0);
        return buffer;
    }

    /** Degrees, turned counter-clockwise. */
    public void setRotation(int rotation) {
        this.rotation = rotation;
    }

    public void setFlip(boolean flipX, boolean flipY) {
        this.flipX = flipX;
        this.flipY = flipY;
    }

    public void draw(int textureId) {
        Matrix.setIdentityM(matrix, 0);
        Matrix.rotateM(matrix, 0, rotation, 0f, 0f, 1f);
        Matrix.scaleM(matrix, 0, flipX ? -1f : 1f, flipY ? -1f : 1f, 1f);
        int target = oes ? GLES11Ext.GL_TEXTURE_EXTERNAL_OES : GLES20.GL_TEXTURE_2D;
        GLES20.glUseProgram(program);
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
        GLES20.glBindTexture(target, textureId);
        GLES20.glUniform1i(textureLoc, 0);
        GLES20.glUniformMatrix4fv(matrixLoc, 1, false, matrix, 0);
        GLES20.glEnableVertexAttribArray(positionLoc);
        GLES20.glVertexAttribPointer(positionLoc, 2, GLES20.GL_FLOAT, false, 8, vertexBuffer);
        GLES20.glEnableVertexAttribArray(texCoordLoc);
        GLES20.glVertexAttribPointer(texCoordLoc, 2, GLES20.GL_FLOAT, false, 8, texCoordBuffer);
        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);
        GLES20.glDisableVertexAttribArray(positionLoc);
        GLES20.glDisableVertexAttribArray(texCoordLoc);
        GLES20.glBindTexture(target, 0);
        GLES20.glUseProgram(0);
    }
}
