/*
 * Stand-in for the Rajawali engine's BaseObject3D, not the engine itself: it keeps a position,
 * a material and the GL ids of its textures, and draws with that material through GLES20.
 */
package rajawali;

import android.opengl.GLES20;

import java.util.ArrayList;

import rajawali.materials.AMaterial;

public class BaseObject3D {
	protected float x, y, z;
	protected AMaterial material;
	protected ArrayList<Integer> textures = new ArrayList<Integer>();

	public void setPosition(float x, float y, float z) {
		this.x = x;
		this.y = y;
		this.z = z;
	}

	/**
	 * Builds the material's shaders, so a subclass's setShaders sees what its constructor made.
	 */
	public void setMaterial(AMaterial material) {
		this.material = material;
		material.reload();
	}

	public ArrayList<Integer> getTextureInfoList() {
		return textures;
	}

	public void addTexture(int textureId) {
		textures.add(textureId);
	}

	public void render() {
		material.useProgram();
		for (int i = 0; i < textures.size(); i++) {
			GLES20.glActiveTexture(GLES20.GL_TEXTURE0 + i);
			GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textures.get(i));
		}
		GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);
	}
}
