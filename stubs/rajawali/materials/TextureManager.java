/*
 * Stand-in for the Rajawali engine's TextureManager, not the engine itself: uploads a bitmap as a
 * GLES20 texture and returns its id.
 */
package rajawali.materials;

import android.graphics.Bitmap;
import android.opengl.GLES20;
import android.opengl.GLUtils;

public class TextureManager {
	public enum TextureType {
		DIFFUSE
	}

	public int addTexture(Bitmap texture, TextureType textureType, boolean mipmap) {
		int[] ids = new int[1];
		GLES20.glGenTextures(1, ids, 0);
		GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, ids[0]);
		GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
		GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
		GLUtils.texImage2D(GLES20.GL_TEXTURE_2D, 0, texture, 0);
		return ids[0];
	}
}
