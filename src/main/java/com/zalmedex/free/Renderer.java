/*
 * Wallpaper renderer that reads the fragment and vertex shader text from raw resources, XORing
 * each byte with the package name's bytes. It then draws one textured plane with a ShaderMaterial
 * in front of a 2D camera. Surface callbacks reload saved parameters and the texture and apply the
 * fps preference. Touches pass through a GestureDetector for double taps and then on to the
 * material.
 */
package com.zalmedex.free;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.preference.PreferenceManager;
import android.view.GestureDetector;
import android.view.MotionEvent;

import java.io.IOException;
import java.io.InputStream;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

import rajawali.Camera2D;
import rajawali.primitives.Plane;
import rajawali.renderer.RajawaliRenderer;

public class Renderer extends RajawaliRenderer {

	public ShaderMaterial mmat;
	private Plane plane;
	public String fragmentShader;
	public String vertexShader;
	private InputStream rawStream;
	public Resources res;
	public Renderer(Context context) {
		super(context);
		// shader sources are stored XOR-ed with the package name
		byte[] sh = context.getPackageName().getBytes();
		gestureDetector = new GestureDetector(context, new GestureListener());
		setSharedPreferences(PreferenceManager.getDefaultSharedPreferences(context));
		res = getContext().getResources();
		rawStream = res.openRawResource(R.raw.shader_material_fragment);
		try {
				 // The buffer is sized from available() and filled by a single read call.
				 byte[] b = new byte[rawStream.available()];
				 rawStream.read(b);
				 for(int i=0 ; i<b.length ; i++){
					 // The key repeats over the data: byte i uses key byte i modulo the key
					 // length, so a 20-byte key reuses its byte 0 at index 20.
					 b[i]=(byte) (b[i]^ sh[i % sh.length]);
				 }
				 fragmentShader =  new String(b);
			}
	     		   catch (IOException e)
	     		   {
	     		       e.printStackTrace();
	     		   }
		 rawStream = res.openRawResource(R.raw.shader_material_vertex);
		try {
        	
			 byte[] b = new byte[rawStream.available()];
			 rawStream.read(b);
			 for(int i=0 ; i<b.length ; i++){
				 b[i]=(byte) (b[i]^ sh[i % sh.length]);
			 }
			 vertexShader =  new String(b);
		}
     		   catch (IOException e)
     		   {
     		       e.printStackTrace();
     		   }
		 
	}

	@Override
	protected void initScene() {
		float mWidth = 0;
		float mHeight = 0;
		
		/* set camera */
		Camera2D ort = new Camera2D();
		setCamera(ort);
		
		Ratio ratio = new Ratio(mContext);
		// Adding the aspect difference enlarges the plane. For a 1080x1920 portrait screen,
		// widthRatio is 0.5625, heightRatio is 1 and diff is 0.4375, giving mHeight 1.4375 and
		// mWidth 1.0.
		mHeight = ratio.heightRatio + ratio.diff;
		mWidth = ratio.widthRatio + ratio.diff;
		plane = new Plane(mHeight,mWidth,1,1);
		plane.setPosition(0,0,1);
		mCamera.setPosition(0, 0, 10);
		/* make shader material */

		mmat = new ShaderMaterial(this, preferences);
		// The texture key has scale 1, so -1 here means it was never stored, and the first run
		// then saves theme 0.
		if(mmat.textureParam.Get()==-1){
			mmat.LoadTheme(0);
		}
		plane.setMaterial(mmat);
		mmat.SetTexture(plane);
		mmat.setMouse(0.5f, 0.5f);
		/* add plane */
		this.addChild(plane);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * rajawali.renderer.RajawaliRenderer#onDrawFrame(javax.microedition.khronos
	 * .opengles.GL10)
	 */
	public void onDrawFrame(GL10 glUnused) {
		super.onDrawFrame(glUnused);
		mmat.setMouse();
	}

	public void onSurfaceCreated(GL10 gl, EGLConfig config) {
		super.onSurfaceCreated(gl, config);
		// On the real wallpaper, each new surface writes theme 0's values to preferences, so
		// GetParams then reads those. In preview, GetParams reads whatever is already stored.
		if(!mWallpaperEngine.isPreview()){
			mmat.LoadTheme(0);
		}
		mmat.GetParams();
		mmat.SetTexture(plane);
		
	}

	public void onSurfaceChanged(GL10 gl, int width, int height) {
		super.onSurfaceChanged(gl, width, height);
		// The fps preference is stored as a string and parsed here, defaulting to 60.
		setFrameRate(Integer.valueOf(preferences.getString("fps", "60")));
		mmat.height = height;
		mmat.width = width;
	}
    GestureDetector gestureDetector;
	public void onTouchEvent(MotionEvent event) {
        if(mWallpaperEngine.isPreview()){
        	mmat.ispriview=true;
        }
        else{
        	mmat.ispriview=false;	
        }
        gestureDetector.onTouchEvent(event);
		mmat.onTouchEvent(event);
	}
	
	class GestureListener extends GestureDetector.SimpleOnGestureListener {

        private GestureListener()
        {

        }

        public boolean onDown(MotionEvent e) {
            // Returning true from onDown keeps the detector tracking the gesture, which double-tap
            // detection needs.
            return true;
        }
        
        public boolean onDoubleTap(MotionEvent e)
        {
            float x = e.getX();
            float y = e.getY();
            // Stores the tap as a fraction of the surface size; for example, x 540 on a 1080-wide
            // surface gives 0.5.
            mmat.setMouse(x/mmat.width, y/mmat.height);
            return true;
        }



    }
	public void onOffsetsChanged(float xOffset, float yOffset,
			float xOffsetStep, float yOffsetStep, int xPixelOffset,
			int yPixelOffset) {
		super.onOffsetsChanged(xOffset, yOffset, xOffsetStep, yOffsetStep,
				xPixelOffset, yPixelOffset);
	}

}
