/*
 * Holds the GL state for drawing a textured full-screen quad: vertex data in a direct buffer,
 * program and attribute handles, matrices and a texture id. Static helpers compile a shader and
 * turn any pending GL error into an exception.
 */
package o;

import android.opengl.GLES20;
import android.opengl.Matrix;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

public final class GlQuadRenderer {
    // Each vertex: x, y, z, u, v
    private static final float[] QUAD_VERTICES = new float[]{
            -1f, -1f, 0f, 0f, 0f,
            1f, -1f, 0f, 1f, 0f,
            -1f, 1f, 0f, 0f, 1f,
            1f, 1f, 0f, 1f, 1f
    };

    int aPositionHandle;
    int aTextureHandle;
    int uMatrixHandle;
    int uTextureHandle;
    int programHandle;
    FloatBuffer vertexBuffer;

    float[] projectionMatrix;
    float[] viewMatrix;
    int textureId;
    int state;

    public GlQuadRenderer(int surfaceRotation) {
        this.projectionMatrix = new float[16];
        this.viewMatrix = new float[16];
        this.textureId = -12345;
        this.state = 0;
        // 20 floats at 4 bytes each give an 80-byte direct buffer; GL needs direct memory in
        // native byte order.
        this.vertexBuffer = ByteBuffer.allocateDirect(QUAD_VERTICES.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
        // Rewinds to 0 after the bulk put so readers start at the first vertex rather than the
        // end.
        this.vertexBuffer.put(QUAD_VERTICES).position(0);
        // The view matrix starts as identity; the projection matrix stays all zeros until set
        // elsewhere.
        Matrix.setIdentityM(this.viewMatrix, 0);
    }

    static int loadShader(int type, String source) {
        int glCreateShader = GLES20.glCreateShader(type);
        checkGlError("glCreateShader type=" + type);
        GLES20.glShaderSource(glCreateShader, source);
        GLES20.glCompileShader(glCreateShader);
        int[] compiled = new int[1];
        // 35713 = GL_COMPILE_STATUS
        GLES20.glGetShaderiv(glCreateShader, 35713, compiled, 0);
        // Returns 0 on compile failure after deleting the shader, so callers must treat 0 as
        // failure.
        if (compiled[0] != 0) {
            return glCreateShader;
        }
        GLES20.glDeleteShader(glCreateShader);
        return 0;
    }

    public static void checkGlError(String op) {
        int error = GLES20.glGetError();
        // Any value other than GL_NO_ERROR (0) aborts with the operation label and raw error code.
        if (error != 0) {
            throw new RuntimeException(op + ": glError " + error);
        }
    }
}
