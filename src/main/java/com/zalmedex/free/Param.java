/*
 * A single float setting mirrored to SharedPreferences under its key. Set stores the raw number
 * and keeps value as raw divided by scale, while Get reloads the raw number and rescales it. The
 * prefs reference is static, so every instance shares the last non-null one handed in.
 */
package com.zalmedex.free;

import android.content.SharedPreferences;

public class Param
{
	protected static SharedPreferences prefs;
	protected String key;
	protected int handle;
	protected float value;
	protected float minValue=0;
	protected float maxValue=100 ;
	protected float speedDivisor=1 ;
	protected float increment=1 ;
	protected float scale=1 ;
	protected boolean pressed=false;
	public Param(ShaderMaterial material, String keyPref){
		value=minValue;
		key=keyPref;
		if(material.mPref!=null){
			prefs=material.mPref;
		}
		value=Get();
	}
	public void Set(float newValue){
		value=newValue/scale;
		if(prefs!=null){
			SharedPreferences.Editor ed=prefs.edit();		
			ed.putFloat(key,newValue);
			ed.commit();
		}
	}
	public float Get(){
			// A missing key yields -1, which Get then divides by scale.
			value=prefs.getFloat(key, -1);
			if(value==0){
			}
			else{
				value=value/scale;
			}
		return value;
	}
	public void SetPref(SharedPreferences pref){
		prefs=pref;
	}
	public void ValueUp(){
		value=value+increment;
	}
	public void ValueDown(){
		if(value>minValue){
			value=value-increment;
		}
	}
	public float SpeedUp(){
		float s=(maxValue-minValue)/speedDivisor;
		if(value>minValue){
			value=value-s;
		}
		else{
			value=minValue;
		}
		return value;
	}
}
