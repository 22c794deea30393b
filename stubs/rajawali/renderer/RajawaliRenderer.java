/*
 * Stand-in for the Rajawali engine's renderer, not the engine itself: it holds the scene (camera,
 * children, textures, frame rate), builds it with initScene() on the first surface and draws
 * each child through GLES20.
 */
package rajawali.renderer;

import android.content.Context;
import android.content.SharedPreferences;
import android.opengl.GLES20;
import android.service.wallpaper.WallpaperService;
import android.view.MotionEvent;

import java.util.ArrayList;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

import rajawali.BaseObject3D;
import rajawali.Camera2D;
import rajawali.materials.TextureManager;

public class RajawaliRenderer {
	protected Context mContext;
	protected SharedPreferences preferences;
	/** The wallpaper engine that draws this renderer; set by Wallpaper.WallpaperEngine. */
	public WallpaperService.Engine mWallpaperEngine;
	protected Camera2D mCamera;
	protected ArrayList<BaseObject3D> children = new ArrayList<BaseObject3D>();
	protected TextureManager textureManager = new TextureManager();
	protected int frameRate = 60;
	private boolean sceneBuilt;

	public RajawaliRenderer(Context context) {
		mContext = context;
	}

	public Context getContext() {
		return mContext;
	}

	public void setSharedPreferences(SharedPreferences preferences) {
		this.preferences = preferences;
	}

	public void setCamera(Camera2D camera) {
		mCamera = camera;
	}

	public void addChild(BaseObject3D child) {
		children.add(child);
	}

	public TextureManager getTextureManager() {
		return textureManager;
	}

	public void setFrameRate(int frameRate) {
		this.frameRate = frameRate;
	}

	public int getFrameRate() {
		return frameRate;
	}

	/** Builds the scene, once, when the first surface is created. */
	protected void initScene() {
	}

	public void onSurfaceCreated(GL10 gl, EGLConfig config) {
		if (!sceneBuilt) {
			sceneBuilt = true;
			initScene();
		}
	}

	public void onSurfaceChanged(GL10 gl, int width, int height) {
		GLES20.glViewport(0, 0, width, height);
	}

	public void onDrawFrame(GL10 gl) {
		GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
		for (BaseObject3D child : children) {
			child.render();
		}
	}

	public void onOffsetsChanged(float xOffset, float yOffset, float xOffsetStep, float yOffsetStep,
			int xPixelOffset, int yPixelOffset) {
	}

	public void onTouchEvent(MotionEvent event) {
	}
}
