/*
 * Stand-in for the Rajawali engine's AMaterial, not the engine itself: compiles its two shaders
 * into the GLES20 program mProgram and uses it.
 */
package rajawali.materials;

import android.opengl.GLES20;

public class AMaterial {
	protected int mProgram;
	protected String mVertexShader;
	protected String mFragmentShader;

	public AMaterial(String vertexShader, String fragmentShader, boolean isAnimated) {
		mVertexShader = vertexShader;
		mFragmentShader = fragmentShader;
	}

	public void reload() {
		setShaders(mVertexShader, mFragmentShader);
	}

	public void setShaders(String vertexShaderCode, String fragmentShaderCode) {
		mProgram = GLES20.glCreateProgram();
		GLES20.glAttachShader(mProgram, loadShader(GLES20.GL_VERTEX_SHADER, vertexShaderCode));
		GLES20.glAttachShader(mProgram, loadShader(GLES20.GL_FRAGMENT_SHADER, fragmentShaderCode));
		GLES20.glLinkProgram(mProgram);
	}

	private int loadShader(int type, String code) {
		int shader = GLES20.glCreateShader(type);
		GLES20.glShaderSource(shader, code);
		GLES20.glCompileShader(shader);
		return shader;
	}

	public void useProgram() {
		GLES20.glUseProgram(mProgram);
	}
}
