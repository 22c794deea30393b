/*
 * Shader material that drives the wallpaper's uniforms from Param objects persisted in
 * SharedPreferences. The constructor builds the Params and indexes drawables whose names start
 * with "t" as textures. setShaders looks up uniform locations, and each useProgram uploads six
 * floats and advances the time value. LoadTheme and SetParams write preset values through the
 * Params, and GetParams reloads them. Three checkbox preferences stay in step with the basStar,
 * timeMax and moveOnTouch Params in both directions, via the prefSet methods and onPrefChange.
 */
package com.zalmedex.free;

import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.opengl.GLES20;
import android.view.MotionEvent;

import java.lang.reflect.Field;
import java.util.ArrayList;

import rajawali.BaseObject3D;
import rajawali.materials.AMaterial;
import rajawali.materials.TextureManager;

public class ShaderMaterial extends AMaterial {
	private Renderer mRnd;
	public SharedPreferences mPref;
    public ArrayList<Integer> mTextureArray;
    /**
     * Touch point as a fraction of the surface size, sent to the uMouse uniform.
     */
    float mouseX;
    float mouseY;
	Param textureParam;
    Param rotC1Param;
    Param rotC2Param;
    Param blurParam;
    Param stepParam;
    Param timeParam;
    Param basStarParam;
    Param moveOnTouchParam;
    Param timeMaxParam;
    /**
     * Surface size in pixels, set by Renderer.onSurfaceChanged; it is zero until then.
     */
    float width=0;
    float height=0;
    private Field[] fields;
    private final String CLS = this.getClass().getSimpleName();
    private float touch;
    protected int mouseHandle;
    public boolean ispriview;
    public ShaderMaterial(Renderer rndr,SharedPreferences pref) {
        super(rndr.vertexShader,rndr.fragmentShader, true);
		mRnd = rndr;
		mPref=pref;
        loadTextureArrayID();
        textureParam=new Param(this,"tex");
        rotC1Param=new Param(this,"uRotC1");
        // Ranges and scale are assigned after each Param constructor has already run Get with the
        // default scale 1. Until the next Get or Set, value therefore holds the raw stored number.
        rotC1Param.maxValue=4;
        rotC1Param.minValue=-4;
        rotC1Param.speedDivisor=100;
        rotC1Param.scale=100;
        rotC2Param=new Param(this,"uRotC2");
        rotC2Param.maxValue=4;
        rotC2Param.minValue=-4;
        rotC2Param.speedDivisor=100;
        rotC2Param.scale=100;
        blurParam=new Param(this,"uBlur");
        blurParam.minValue=1;
        stepParam=new Param(this,"uStep");
        stepParam.minValue=-5000;
        stepParam.maxValue=5000;
        stepParam.scale=100;
        timeParam=new Param(this,"uTime");
        timeParam.minValue=0.009f;
        timeParam.maxValue=0.25f;
        timeParam.speedDivisor=100;
        timeParam.increment=0.005f;
        // Time is reset to its minimum and written back on every construction.
        timeParam.Set(timeParam.minValue);
        basStarParam=new Param(this,"uasstar");
        basStarParam.minValue=0;
        basStarParam.maxValue=1;
        moveOnTouchParam=new Param(this,"uontouchmove");
        moveOnTouchParam.minValue=0;
        moveOnTouchParam.maxValue=1;
        timeMaxParam=new Param(this,"utimemax");
        timeMaxParam.minValue=0;
        timeMaxParam.maxValue=1;

    }
    private void loadTextureArrayID() {
        mTextureArray = new ArrayList<Integer>(); // create arraylist
        fields = R.drawable.class.getFields(); // get reference to a "R.drawable" class.
        for (Field field : fields) { // loop all fields and filter out bitmap images
            // Any drawable whose name starts with "t" counts as a texture, and its index is its
            // position in the order getFields returns.
            if (field.getName().startsWith("t")) { // check that bitmap
                try {
                    mTextureArray.add(field.getInt(null)); // add bitmap id to arraylist
                } 
                catch (IllegalArgumentException e) {
                    e.printStackTrace();
                }
                catch (IllegalAccessException e) {
                    e.printStackTrace();
                }
            }
        }
    }
    public Bitmap GetBitmapFromRes(int id){
        Bitmap bmp=null;
    	Bitmap.Config mAlpha = Bitmap.Config.ARGB_8888;
		BitmapFactory.Options mOpt = new BitmapFactory.Options();
		mOpt.inPreferredConfig = mAlpha;
		mOpt.inDither=false;
        mOpt.inScaled=false;
		
        try {
            // An out-of-range index throws from get and is caught, so the result is null and the
            // caller falls back to index 0.
            bmp = BitmapFactory.decodeResource(mRnd.res,mTextureArray.get(id) , mOpt);
        }
        catch (Exception e) {
            e.printStackTrace();
        }
        return bmp;
    }
    public void SetTexture( BaseObject3D obj){
        int desiredTex= Math.round(textureParam.Get());
        Bitmap bmp=GetBitmapFromRes(desiredTex);
		if(bmp==null){
			bmp= GetBitmapFromRes(0);
		}
    	try {
			// Old textures are cleared first so the object carries only the new one. On any
			// failure, theme 0 is loaded instead.
			obj.getTextureInfoList().clear();
			TextureManager texM =mRnd.getTextureManager();
			int textur = texM.addTexture(bmp,TextureManager.TextureType.DIFFUSE,false);
		     obj.addTexture(textur);
		     textureParam.Set(desiredTex);
		}
		catch(Exception e) {		
			e.printStackTrace();
            LoadTheme(0);
		}
        
    }
		public void NextTex( BaseObject3D obj){
        textureParam.Set(textureParam.Get()+1);
		// Wraps past either end; with 5 textures, next from 4 gives 0 and previous from 0 gives 4.
		if(Math.round(textureParam.Get())>=mTextureArray.size()){
			textureParam.Set(0);
		}
        SetTexture(obj);
	}
	public void PrevTex( BaseObject3D obj){
        textureParam.Set(textureParam.Get()-1);
        if(Math.round(textureParam.Get())<0){
			textureParam.Set(mTextureArray.size()-1);
		}
		SetTexture(obj);

	}
		

	public void onTouchEvent(MotionEvent event){
		// With moveOnTouch on, the point follows the finger. Otherwise, outside preview, the point
		// is restored from the mouseX/mouseY stored by a double tap.
		if(moveOnTouch){
			mouseX = event.getX() / width;
			mouseY = event.getY() / height;
		}
		if(!ispriview  ){
			if(!moveOnTouch){
                mouseX = mPref.getFloat("mouseX",0.5f);
				mouseY = mPref.getFloat("mouseY",0.5f);
			}
		}
		if(event.getAction()==MotionEvent.ACTION_DOWN){
			ActionDown(event);
		}
		if(event.getAction()==MotionEvent.ACTION_UP){
			ActionUp(event);
		}
	}
	public void ActionDown(MotionEvent event){
		touch=1;
		timeParam.pressed=true;
		// With timeMax on, a press makes the time step jump to its maximum of 0.25, and useProgram
		// lets it decay after release.
		if(timeMax){
			timeParam.increment=timeParam.maxValue;
		}
	}
	public void ActionUp(MotionEvent event){
		touch=-1;
		timeParam.pressed=false;
	}
	
	@Override
	public void useProgram() {
		super.useProgram();
		// Time wraps to 0 once it reaches speedDivisor, which is 100 for timeParam.
		if(timeParam.value>=timeParam.speedDivisor){
			timeParam.value=0;
		}
		// While not pressed, the step shrinks by minValue each frame. From 0.25 this takes 27
		// frames and ends at about 0.007. The initial step of 0.005 is already below 0.009, so it
		// stays unchanged.
		if(timeParam.increment>timeParam.minValue && ! timeParam.pressed){
			timeParam.increment-=timeParam.minValue;
		}
        GLES20.glUniform1f(basStarParam.handle, basStarParam.value);
        GLES20.glUniform1f(timeParam.handle, timeParam.value);
        GLES20.glUniform1f(stepParam.handle, stepParam.value);
        GLES20.glUniform1f(rotC1Param.handle, rotC1Param.value);
        GLES20.glUniform1f(rotC2Param.handle, rotC2Param.value);
        GLES20.glUniform1f(blurParam.handle, blurParam.value);
        // Advances after the upload, so the shader sees this frame's value and the next call sees
        // the stepped one.
        timeParam.ValueUp();
	}
public void setHandle(Param param) {

	// A key with no matching active uniform gets location -1, and GL ignores glUniform calls on
	// location -1.
	param.handle = GLES20.glGetUniformLocation(mProgram, param.key);
}
	@Override
	public void setShaders(String vertexShaderCode, String fragmentShaderCode) {
		super.setShaders(vertexShaderCode, fragmentShaderCode);
			// Only these six Params and uMouse map to uniforms; texture, moveOnTouch and timeMax
			// are used on the CPU side only.
			mouseHandle = GLES20.glGetUniformLocation(mProgram, "uMouse");
        	setHandle(timeParam);
        	setHandle(blurParam);
            setHandle(rotC1Param);
            setHandle(rotC2Param);
            setHandle(stepParam);
            setHandle(basStarParam);
	}
	public void setMouse(){
		GLES20.glUniform2f(mouseHandle, mouseX, mouseY);
	}
	public void setMouse(float x, float y) {
		// Persisting the point lets onTouchEvent restore it when moveOnTouch is off.
		SharedPreferences.Editor edit=mPref.edit();
		edit.putFloat("mouseX",x);
		edit.putFloat("mouseY",y);
		edit.commit();
		mouseX = x;
		mouseY = y;
		GLES20.glUniform2f(mouseHandle, mouseX, mouseY);

	}
    boolean basStar;
    final String basStarKey="chbasstar";
	public void prefSetChbasstar(float visible){
		// Any nonzero value, including -1 from a missing key, counts as on. Writing a changed
		// boolean fires a registered listener such as Preferences, which leads back to
		// onPrefChange.
		if(visible==0){
			basStar=false;
		}
		else{
			basStar=true;
		}
		mPref.edit().putBoolean(basStarKey, basStar).commit();
	}
    boolean timeMax;
    final String timeMaxKey="chbutimemax";
    public void prefSetchbutimemax(float visible){
		
		if(visible==0){
			timeMax=false;
		}
		else{
			timeMax=true;
		}
		mPref.edit().putBoolean(timeMaxKey, timeMax).commit();
	}


    boolean moveOnTouch;
    final String moveOnTouchKey="chbmoveontouch";
    public void prefSetchbmoveontouch(float visible){
		
		if(visible==0){
			moveOnTouch=false;
		}
		else{
			moveOnTouch=true;
		}
		mPref.edit().putBoolean(moveOnTouchKey, moveOnTouch).commit();
	}
	public void onPrefChange(SharedPreferences prefs,String key) {
		if (key.equals(basStarKey)) {


     		if(prefs.getBoolean(key, false)){
     			basStarParam.Set(1);
     		}
     		else{
     			basStarParam.Set(0);
     		}
		}
     	if (key.equals(timeMaxKey)) {
     		// Defaults differ here: basStar falls back to off, while timeMax and moveOnTouch fall
     		// back to on.
     		if(prefs.getBoolean(key, true)){
     			timeMaxParam.Set(1);
     		}
     		else{
     			timeMaxParam.Set(0);
     		}
     	}
     	if (key.equals(moveOnTouchKey)) {

     		if(prefs.getBoolean(key, true)){
     			moveOnTouchParam.Set(1);
     		}
     		else{
     			moveOnTouchParam.Set(0);
     		}
     	}
     

	}
	public void LoadTheme(int theme){
		int index=theme;
		// Negative themes clamp to 0, and unknown ones use the same values as theme 0.
		if(index<0){index=0;}
		switch(index){
		case 0:SetParams(0f, 1f, 1f, 55f, 73f, 116f);
		break;
		case 1:SetParams(6f, 0f, 1f, 48f, 53f, 85f);
		break;
		case 2:SetParams(1f, 0f, 1f, 44f, 37f, -121f);
		break;
		case 3:SetParams(0f, 1f, 1f, 44f, 37f, -121f);
		break;
		case 4:SetParams(5f, 1f, 1f, 44f, 37f, -121f);
		break;
		case 5:SetParams(0f, 0f, 1f, 55f, 31f, -152f);
		break;
		case 6:SetParams(5f, 1f, 2f, 59f, 60f, -156f);
		break;
		case 7:SetParams(1f, 1f, 2f, -35f, 68f, 118f);
		break;
		default:
			SetParams(0f, 1f, 1f, 55f, 73f, 116f);
		}

        // Mirrors the just-set Params into the checkbox booleans so the settings screen matches
        // the theme.
        prefSetChbasstar(basStarParam.Get());
        prefSetchbutimemax(timeMaxParam.Get());
        prefSetchbmoveontouch(moveOnTouchParam.Get());
        
	}
	public void SetParams(float texture,float basStarValue,float blur, float step,float rotC1,float rotC2){
		textureParam.Set(texture);
		basStarParam.Set(basStarValue);
		blurParam.Set(blur);
		stepParam.Set(step);
		rotC1Param.Set(rotC1);
		rotC2Param.Set(rotC2);

		// These two are not part of the preset. Each is rewritten with its own stored float, so a
		// missing key becomes -1.
		moveOnTouchParam.Set(mPref.getFloat(moveOnTouchParam.key, -1));
		timeMaxParam.Set(mPref.getFloat(timeMaxParam.key,-1));
	}
	public void GetParams(){
     
		textureParam.Get();
		rotC1Param.Get();
		rotC2Param.Get();
		basStarParam.Get();
		blurParam.Get();
		stepParam.Get();
		timeMaxParam.Get();
		moveOnTouchParam.Get();
        // After the reload, the checkbox booleans are rewritten to match the Params.
        prefSetChbasstar(basStarParam.Get());
        prefSetchbutimemax(timeMaxParam.Get());
        prefSetchbmoveontouch(moveOnTouchParam.Get());
	}
}
